/*
 * Keeps login data in PreferenceUtils' second store: login saves the token and account,
 * saveUserInfo stores the user object as JSON, and clear removes every key.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.utils.PreferenceUtils;

/**
 * The signed-in user on the device: token, account and the last user info; cleared on logout.
 */
public class UserInfoStorage {

    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_ACCOUNT = "user_account";
    private static final String KEY_PASSWORD = "user_password";
    private static final String KEY_USER_INFO = "user_info";

    public static void saveLoginInfo(String token, String account, String password) {
        // The token goes through saveToken so both paths write the same key.
        saveToken(token);
        PreferenceUtils.putString2(KEY_ACCOUNT, account);
        PreferenceUtils.remove2(KEY_PASSWORD);
    }

    public static void saveToken(String token) {
        PreferenceUtils.putString2(KEY_TOKEN, token);
    }

    public static String getToken() {
        return PreferenceUtils.getString2(KEY_TOKEN);
    }

    /**
     * The account the user logged in with; empty when logged out.
     */
    public static String getUserId() {
        return PreferenceUtils.getString2(KEY_ACCOUNT);
    }

    /**
     * Reads the same account key as getUserId, so both return the same value.
     */
    public static String getUserName() {
        return PreferenceUtils.getString2(KEY_ACCOUNT);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // A null user is stored as an empty string, not removed; fastjson serialises a present
        // one.
        PreferenceUtils.putString2(KEY_USER_INFO, userInfo == null ? "" : JSON.toJSONString(userInfo));
    }

    public static void clear() {
        // Only delegates, so both entry points remove the same four keys.
        clearUserInfo();
    }

    public static void clearUserInfo() {
        PreferenceUtils.remove2(KEY_TOKEN);
        PreferenceUtils.remove2(KEY_ACCOUNT);
        PreferenceUtils.remove2(KEY_PASSWORD);
        PreferenceUtils.remove2(KEY_USER_INFO);
    }
}
