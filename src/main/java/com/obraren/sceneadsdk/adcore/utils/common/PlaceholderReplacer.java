/*
 * Substitutes a reward-unit placeholder and an app-name placeholder in strings and TextViews, and
 * maps numeric codes to fixed texts. The reward unit is resolved once and kept in a static cache
 * that both reward replacements read. It comes from the SDK's ad params if set, then from a
 * product-id match, then a default. The app name is likewise cached after the first lookup. The
 * placeholders, fallback units and code texts come from StringDecryptor.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecryptor;

public class PlaceholderReplacer {

    public static final String REWARD_UNIT_PLACEHOLDER = StringDecryptor.decryptStringAlt("");
    public static final String APP_NAME_PLACEHOLDER = StringDecryptor.decryptStringAlt("");
    private static String cachedAppName;
    /**
     * Public and static, so any caller can preset it; any non-empty value short-circuits
     * getRewardUnit2.
     */
    public static String cachedRewardUnit;
    public static String textFor15100 = StringDecryptor.decryptStringAlt("");
    public static String textFor14000 = StringDecryptor.decryptStringAlt("");
    public static String textFor15000 = StringDecryptor.decryptStringAlt("");
    public static String textFor0To1499 = StringDecryptor.decryptStringAlt("");
    public static String textFor17400 = StringDecryptor.decryptStringAlt("");

    /**
     * 替换文本中的奖励单位占位符（静态方法）。
     *
     * @param text 原始文本
     * @return 替换后的文本
     */
    public static String replaceRewardUnit(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        // replaceAll treats the placeholder as a regular expression and the unit as a replacement
        // string, in which $ and backslash have special meaning.
        return text.replaceAll(REWARD_UNIT_PLACEHOLDER, getRewardUnit2());
    }

    /**
     * 获取奖励单位的方法。
     *
     * @return 奖励单位的字符串
     */
    public static String getRewardUnit2() {
        // 检查缓存中是否存在奖励单位
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            return cachedRewardUnit;
        }

        String prdid = SceneAdSdk.getPrdid();
        String unit = StringDecryptor.decryptStringAlt(""); // 默认值
        String rewardUnit;
        // A non-empty reward unit from the ad params wins. Otherwise a prdid equal to one fixed
        // value picks a second unit, and failing both the default remains.
        if (SceneAdSdk.getAdParams() != null) {
            rewardUnit = SceneAdSdk.getAdParams().getRewardUnit();
        } else {
            rewardUnit = "";
        }
        if (!TextUtils.isEmpty(rewardUnit)) {
            unit = rewardUnit;
        } else if (StringDecryptor.decryptStringAlt("").equals(prdid)) {
            unit = StringDecryptor.decryptStringAlt("");
        }

        // 缓存奖励单位
        cachedRewardUnit = unit;
        // The chosen unit, even the default, has just been cached, so later changes to the ad
        // params are not seen.
        return unit;
    }

    public static String mapCodeToText(String code) {
        String text = code;

        // Null or whitespace-only codes skip parsing and come back as given.
        if (!StringUtils.isTrimEmpty(code)) {
            try {
                int codeNum = Integer.parseInt(code);
                // Ranges are tested in this order; e.g. "14200" gives textFor14000 and "-1" gives
                // textFor0To1499. A code outside every range, or one that is not an integer, is
                // returned unchanged, and a parse failure is printed.
                if (14000 <= codeNum && codeNum <= 14499) {
                    text = textFor14000;
                } else if (15100 <= codeNum && codeNum <= 15999) {
                    text = textFor15100;
                } else if (-1 <= codeNum && codeNum <= 1499) {
                    text = textFor0To1499;
                } else if (15000 <= codeNum && codeNum <= 15099) {
                    text = textFor15000;
                } else if (17400 <= codeNum && codeNum <= 17499) {
                    text = textFor17400;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return text;
    }
    public static boolean isSpecialCode() {
        boolean isSpecial = false;
        try {
            // A null or non-numeric prdid throws NumberFormatException, which is caught and leaves
            // the result false.
            int codeNum = Integer.valueOf(SceneAdSdk.getPrdid());
            if (14000 <= codeNum && codeNum <= 14499) {
               isSpecial = true;
            }
        } catch (NumberFormatException e) {
            // 非数字时忽略
        }

        return isSpecial;
    }

    /**
     * 替换 TextView 中的奖励单位占位符（直接操作 TextView）。
     *
     * @param textView 目标 TextView
     */
    public static void replaceRewardUnitInView(TextView textView) {
        if (textView == null) {
            return;
        }
        CharSequence text = textView.getText();
        // Only plain String text is rewritten; Spanned or other CharSequence content is left as
        // is.
        if (text instanceof String) {
            textView.setText(((String) text).replaceAll(REWARD_UNIT_PLACEHOLDER, getRewardUnit2()));
        }
    }

    /**
     * 替换文本中的 App 名称占位符（静态方法）。
     *
     * @param context 上下文
     * @param text 原始文本
     * @return 替换后的文本
     */
    public static String replaceAppName(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return text;
        }

        // The name is looked up once and then reused for every later context. An empty lookup
        // result makes the next call try again.
        if (TextUtils.isEmpty(cachedAppName)) {
            cachedAppName = AppUtils.getAppName(context, context.getPackageName());
        }
        return text.replaceAll(APP_NAME_PLACEHOLDER, cachedAppName);
    }
}
