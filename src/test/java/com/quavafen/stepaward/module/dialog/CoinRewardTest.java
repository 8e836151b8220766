/*
 * Drives the reward presenters against a loopback server whose answer is swapped with setBody
 * before each request. Each fake view or listener appends its callbacks to calls, in order, so one
 * list shows what a presenter reported and in what sequence. awaitMain idles the main looper until
 * the list grows, because the answers arrive from network threads. Each test starts with a fresh
 * server that the app's host setting points at.
 */
package com.quavafen.stepaward.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.TestServer;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.module.dialog.coinAward.CoinAwardPresenter;
import com.quavafen.stepaward.module.dialog.coinAward.CoinAwardView;
import com.quavafen.stepaward.module.dialog.guide.show.WatchAdPresenter;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardListener;
import com.quavafen.stepaward.module.dialog.guide.start.UserInfoPresenter;
import com.quavafen.stepaward.module.dialog.videoReward.VideoRewardPresenter;
import com.quavafen.stepaward.module.dialog.videoReward.VideoRewardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoinRewardTest {

    private Context app;
    private TestServer server;
    /**
     * Shared by every fake view below and cleared between cases, so each assert sees only the
     * latest request's callbacks.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Started with the context so the app's requests reach this server.
        server = TestServer.start(app, TestServer.ok("{}"));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Records only the coin count and the toast text; the list-state callbacks are left empty.
     */
    private final CoinAwardView coinView = new CoinAwardView() {
        public void getVideoCoin(int coinCount) { calls.add(coinCount); }
        public void toast(String msg) { calls.add(msg); }
        public void finishRefresh() { }
        public void finishLoadMore() { }
        public void showEmpty() { }
        public void showError() { }
    };

    @Test
    public void coinAwardGivesTheVideoCoinsOrTheErrorTip() throws Exception {
        CoinAwardPresenter presenter = new CoinAwardPresenter(app, coinView);
        server.setBody(TestServer.ok("{\"coinCount\":66}"));
        // 66 coins come back as one getVideoCoin(66) call and no toast.
        presenter.loadCoinAward();
        TestServer.awaitMain(() -> !calls.isEmpty());
        assertEquals(List.of(66), calls);

        String tip = app.getString(R.string.coin_award_dialog_error_tip);
        calls.clear();
        // A count of 0 yields the error tip and no coin call.
        server.setBody(TestServer.ok("{\"coinCount\":0}"));
        presenter.loadCoinAward();
        TestServer.awaitMain(() -> !calls.isEmpty());
        assertEquals(List.of(tip), calls);

        calls.clear();
        // A refused answer, with the success flag false and no data, yields the same tip.
        server.setBody("{\"\":false}");
        presenter.loadCoinAward();
        TestServer.awaitMain(() -> !calls.isEmpty());
        assertEquals(List.of(tip), calls);
    }

    @Test
    public void videoRewardPostsTheCoinsThenFinishes() throws Exception {
        VideoRewardPresenter presenter = new VideoRewardPresenter(app, new VideoRewardView() {
            public void finishAddCoin() { calls.add("added"); }
            public void finishRefresh() { }
            public void finishLoadMore() { }
            public void showEmpty() { }
            public void showError() { }
        });
        server.setBody(TestServer.ok("{}"));
        // Posts 120 coins, with 3 and 7 as the other two values.
        presenter.requestAddCoin(120, 3, 7);
        TestServer.awaitMain(() -> !calls.isEmpty());
        assertEquals(List.of("added"), calls);
        // coin, reason and media go under hidden (empty) keys: the last one stands
        assertTrue(server.bodies().get(0), server.bodies().get(0).contains("7"));

        calls.clear();
        server.setBody("{\"\":false}");
        presenter.requestAddCoin(120, 3, 7);
        TestServer.awaitMain(() -> !calls.isEmpty());
        // A refused answer still ends with finishAddCoin, so the view closes either way.
        assertEquals(List.of("added"), calls);
    }

    @Test
    public void guideRewardWatchesTheAdAndReadsTheUsersCoins() throws Exception {
        // One body answers both the watch report and the user-info request; the latter reads the
        // coin field from it.
        server.setBody(TestServer.ok("{\"coin\":5000}"));
        GuideRewardListener listener = new GuideRewardListener() {
            public void finishWatchAd() { calls.add("watched"); }
            public void getCoin(UserInfo info) { calls.add(info.getCoin()); }
        };
        // WatchAdPresenter takes only a callback, passed here as the listener's finishWatchAd.
        new WatchAdPresenter(listener::finishWatchAd).startWatchAd();
        TestServer.awaitMain(() -> !calls.isEmpty());
        // Started after the watch has finished, so the order in calls is fixed.
        new UserInfoPresenter(app, listener).loadUserInfo();
        TestServer.awaitMain(() -> calls.size() >= 2);
        // The watch is recorded first, then the 5000 coins read from the answer.
        assertEquals(List.of("watched", 5000), calls);

        // a refused watch report still ends the watch
        calls.clear();
        server.setBody("{\"\":false}");
        new WatchAdPresenter(listener::finishWatchAd).startWatchAd();
        TestServer.awaitMain(() -> !calls.isEmpty());
        assertEquals(List.of("watched"), calls);
    }
}
