package unnamed;

import com.quavafen.stepaward.business.utils.PreferenceUtils;

/**
 * The user's privacy choice that a web page reports: agreed or not, and the privacy level.
 */
public class PrivacyHelper {

    private static final String KEY_AGREED = "privacy_agreed";
    private static final String KEY_LEVEL = "privacy_level";

    public static void setAgreed(boolean agreed) {
        PreferenceUtils.putBoolean2(KEY_AGREED, agreed);
    }

    public static boolean isAgreed() {
        return PreferenceUtils.getBoolean2(KEY_AGREED);
    }

    public static void setPrivacyLevel(int level) {
        PreferenceUtils.putInt2(KEY_LEVEL, level);
    }
}
