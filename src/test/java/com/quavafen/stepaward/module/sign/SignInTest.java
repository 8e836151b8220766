/*
 * Drives the two sign-in presenters, the sign page's and the sign dialog's, against a local
 * TestServer and records what each tells its view. Each fake view appends one marker per callback
 * to a list, so tests assert on order as well as content. awaitMain waits until enough markers
 * have arrived, and each test sets the server body before the fetch it triggers.
 */
package com.quavafen.stepaward.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.quavafen.stepaward.TestServer;
import com.quavafen.stepaward.module.dialog.sign.SignInBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private Context app;
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The default "{}" body is replaced by each test through setBody before any request is
        // made.
        server = TestServer.start(app, TestServer.ok("{}"));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** What the sign page was told, in order. */
    static class PageView implements SignView {
        /**
         * Markers in call order. A null showSignData is stored as "noData", so it cannot be
         * mistaken for a data object, and the remind flag is stored as a boxed Boolean.
         */
        final List<Object> calls = new ArrayList<>();

        public void showSignData(SignResponseData data) { calls.add(data == null ? "noData" : data); }
        public void loadRewardDialog(SignDialogRewardResData data) { calls.add(data); }
        public void loadRewardDialogFail() { calls.add("rewardFail"); }
        public void updateSignRemindStatus(boolean isRemind) { calls.add(isRemind); }
        /**
         * Refresh, empty and error callbacks are not recorded, so no test can assert on them.
         */
        public void finishRefresh() { }
        public void finishLoadMore() { }
        public void showEmpty() { }
        public void showError() { }
    }

    @Test
    public void signPageShowsDataAndAsksForTheWaitingReward() throws Exception {
        server.setBody(TestServer.ok("{\"signCountToday\":1,\"signCount\":3,\"coinState\":1}"));
        PageView view = new PageView();
        new SignPresenter(app, view).fetchSignData("task");
        // Three markers are expected: the parsed data, the outcome of the reward request, and a
        // later showSignData(null).
        TestServer.awaitMain(() -> view.calls.size() >= 3);

        SignResponseData data = (SignResponseData) view.calls.get(0);
        assertEquals(3, data.getSignCount());
        assertEquals(1, data.getCoinState());
        // coinState 1: the reward is asked for; its route is a hidden (empty) URL, so it fails
        assertEquals("rewardFail", view.calls.get(1));
        assertEquals("noData", view.calls.get(2));
        // The server saw one request body in total, so the reward request never reached it.
        assertEquals(1, server.bodies().size());
    }

    @Test
    public void signPageWithoutRewardOrServerTellsTheViewSo() throws Exception {
        // With coinState 0 the presenter still calls loadRewardDialogFail straight after the data,
        // as the second marker shows.
        server.setBody(TestServer.ok("{\"signCountToday\":1,\"signCount\":3,\"coinState\":0}"));
        PageView view = new PageView();
        SignPresenter presenter = new SignPresenter(app, view);
        presenter.fetchSignData("task");
        TestServer.awaitMain(() -> view.calls.size() >= 2);
        assertEquals(0, ((SignResponseData) view.calls.get(0)).getCoinState());
        assertEquals("rewardFail", view.calls.get(1));

        // A raw body not built with TestServer.ok: the presenter reports the reward failure and
        // then showSignData(null), with no data object at all.
        server.setBody("{\"\":false}");
        view.calls.clear();
        presenter.fetchSignData("task");
        TestServer.awaitMain(() -> view.calls.size() >= 2);
        // Comparing whole lists checks both the order and that nothing else was recorded.
        assertEquals(List.of("rewardFail", "noData"), view.calls);
    }

    /** What the sign dialog was told. */
    static class DialogView implements com.quavafen.stepaward.module.dialog.sign.SignView {
        /**
         * Dialog callbacks in call order; the close-icon flag is stored as a boxed Boolean.
         */
        final List<Object> calls = new ArrayList<>();

        public void signInData(SignInBean signInData) { calls.add(signInData); }
        public void signInDataFail() { calls.add("dataFail"); }
        public void doubleSuccess() { calls.add("double"); }
        public void doubleFail() { calls.add("doubleFail"); }
        public void setCloseIcon(boolean showIcon) { calls.add(showIcon); }
        public void finishRefresh() { }
        public void finishLoadMore() { }
        public void showEmpty() { }
        public void showError() { }
    }

    @Test
    public void signDialogReadsCloseIconConfigAndGuideFlag() throws Exception {
        DialogView view = new DialogView();
        com.quavafen.stepaward.module.dialog.sign.SignPresenter presenter =
                new com.quavafen.stepaward.module.dialog.sign.SignPresenter(app, view);
        // the flag's key is hidden (empty), as is its JSON value's key
        server.setBody(TestServer.ok("{\"\":true}"));
        presenter.loadCloseIconConfig();
        TestServer.awaitMain(() -> !view.calls.isEmpty());
        // A list holding only true means setCloseIcon was called exactly once, with true.
        assertEquals(List.of(true), view.calls);

        // the sign-in data route is a hidden (empty) URL: the request fails
        view.calls.clear();
        presenter.loadSignInData();
        TestServer.awaitMain(() -> !view.calls.isEmpty());
        assertEquals(List.of("dataFail"), view.calls);

        // The guide starts enabled, and disableSignGuide turns it off for the same presenter.
        assertTrue(presenter.isSignGuideEnabled());
        presenter.disableSignGuide();
        assertFalse(presenter.isSignGuideEnabled());
    }
}
