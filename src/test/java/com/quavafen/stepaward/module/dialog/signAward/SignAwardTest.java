package com.quavafen.stepaward.module.dialog.signAward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.base.beans.sign.SignInShowAdBean;
import com.quavafen.stepaward.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SignAwardTest {

    /**
     * The sign reward dialog's presenter asks the SDK's server for the double-reward ad (POST) and
     * for the close ad by its type (GET, the type ends the path). The answers come AES-encrypted
     * with a hidden (empty) key, so they cannot be read and the dialog is never told to show either.
     */
    @Test
    public void signAwardAsksTheServerForTheDoubleAndTheCloseAd() throws Exception {
        List<Object> calls = new ArrayList<>();
        SignAwardView view = new SignAwardView() {
            public void showDoubleView() { calls.add("double"); }
            public void showCloseAdView(SignInShowAdBean s, boolean isVideo) { calls.add(s); }
            public void finishRefresh() { }
            public void finishLoadMore() { }
            public void showEmpty() { }
            public void showError() { }
        };
        try (TestServer server = SdkTestSupport.server("{}")) {
            SignAwardPresenter presenter = new SignAwardPresenter(RuntimeEnvironment.getApplication(), view);
            presenter.requestDoubleAd();
            TestServer.Request doubleAd = server.received.poll(10, TimeUnit.SECONDS);
            assertEquals("POST", doubleAd.method);

            presenter.requestCloseAd(true);
            TestServer.Request closeAd = server.received.poll(10, TimeUnit.SECONDS);
            assertEquals("GET", closeAd.method);
            assertEquals("/3", closeAd.path);

            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(calls.isEmpty());
        }
    }
}
