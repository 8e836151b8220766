/*
 * Tests strings against patterns and a keyword, all obtained through
 * StringDecryptor.decryptStringAlt at call time, and each regex is compiled anew on every call.
 * isFullMatch and isFullMatchOther need the whole string to match, while containsPattern accepts a
 * match anywhere. isBlankIgnoringPattern deletes every match and reports whether only whitespace
 * is left. logDiagnostics writes the trimmed length and each check's result at error level.
 */
package com.quavafen.stepaward.business.utils;

import android.text.TextUtils;
import android.util.Log;

import com.obraren.step_obraren.StringDecryptor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {

    /**
     * A null str throws NullPointerException from Pattern.matcher; the other checks also
     * dereference str, so callers must pass a non-null string.
     */
    public static boolean isFullMatch(String str) {
        Pattern pattern = Pattern.compile(StringDecryptor.decryptStringAlt(""));
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isFullMatchOther(String str) {
        Pattern pattern = Pattern.compile(StringDecryptor.decryptStringAlt(""));
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean containsPattern(String str) {
        Pattern pattern = Pattern.compile(StringDecryptor.decryptStringAlt(""));
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    public static boolean containsKeyword(String str) {
        return str.contains(StringDecryptor.decryptStringAlt(""));
    }

    public static boolean isBlankIgnoringPattern(String str) {
        Pattern pattern = Pattern.compile(StringDecryptor.decryptStringAlt(""));
        Matcher matcher = pattern.matcher(str);
        // trim() runs after replaceAll, so whitespace left between removed matches still counts as
        // blank; TextUtils.isEmpty then sees either "" or the remaining text.
        String content = matcher.replaceAll("").trim();
        return TextUtils.isEmpty(content);
    }

    @Deprecated
    public static void logDiagnostics(String content) {
        Log.e(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + content.trim().length());
        Log.e(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + isFullMatch(content));
        Log.e(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + isFullMatchOther(content));
        Log.e(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + containsPattern(content));
        Log.e(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + isBlankIgnoringPattern(content));
        Log.e(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + containsKeyword(content));
    }
}
