/*
 * Logs in through LoginPresenter against the local test server. It checks that the answer's token
 * and the passed user id end up in UserInfoStorage, and that SettingPresenter's logout empties
 * both. The second test checks that a refused token login leaves the token empty. Result records
 * which callback fired, and each test waits on the main looper until one of its two fields
 * changes, because the presenter answers asynchronously.
 */
package com.quavafen.stepaward.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quavafen.stepaward.TestServer;
import com.quavafen.stepaward.module.setting.SettingPresenter;
import com.quavafen.stepaward.module.setting.SettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LoginCallback;
import unnamed.UserInfoStorage;

@RunWith(RobolectricTestRunner.class)
public class LoginLogoutTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * exitManyUser records nothing, so it would not end the waits below.
     */
    private static class Result implements LoginCallback {
        boolean success;
        String failure;

        @Override
        public void loginSuccess() {
            success = true;
        }

        @Override
        public void loginFail(String msg) {
            failure = msg;
        }

        @Override
        public void exitManyUser(SelectDeviceBean selectDevice) {
        }
    }

    @Test
    public void loginStoresTheUserAndLogoutClearsIt() throws Exception {
        try (TestServer server = TestServer.start(app, TestServer.ok("{\"token\":\"tok-1\"}"))) {
            Result result = new Result();
            new LoginPresenter(app, result).login("game", "open-id", "secret", "user-1", "");
            TestServer.awaitMain(() -> result.success || result.failure != null);
            // The message passed to loginFail becomes the assertion message, so a failed login
            // reports its reason.
            assertTrue(result.failure, result.success);
            // The token comes from the server's answer, "tok-1"; the user id is the fourth login
            // argument.
            assertEquals("tok-1", UserInfoStorage.getToken());
            assertEquals("user-1", UserInfoStorage.getUserId());

            boolean[] loggedOut = new boolean[1];
            new SettingPresenter(app, new SettingView() {
                @Override
                public void logoutSuccess() {
                    loggedOut[0] = true;
                }

                @Override
                public void logoutFail(String errorMsg) {
                }
            }).logout();
            // This is checked straight after logout() with no wait, so it holds only if logout
            // calls back before returning.
            assertTrue(loggedOut[0]);
            // After logout both values read as empty strings, not null.
            assertEquals("", UserInfoStorage.getToken());
            assertEquals("", UserInfoStorage.getUserId());
        }
    }

    @Test
    public void aRefusedLoginStoresNothing() throws Exception {
        try (TestServer server = TestServer.start(app, "{\"\":false}")) {
            Result result = new Result();
            new LoginPresenter(app, result).loginWithToken("tok-2", "user-2");
            TestServer.awaitMain(() -> result.success || result.failure != null);
            // The server's answer must end in loginFail, or at least not in loginSuccess.
            assertFalse(result.success);
            // Only the token is checked: the refused login must not keep the token it was given.
            assertEquals("", UserInfoStorage.getToken());
        }
    }
}
