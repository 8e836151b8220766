/*
 * Text helpers: URL encoding and decoding that fall back to the input on failure, checking and
 * cleaning with patterns from StringDecryptor, greedy character-level line wrapping for a
 * TextView, and masking of all but the first and last character. setWrappedText runs cleanText on
 * the text before splitting it, and setTextAutoWrap passes width 0 so the view's own width is
 * measured.
 */
package com.quavafen.stepaward.base.utils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obraren.step_obraren.StringDecryptor;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2 {

    public static String urlEncode(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        try {
            // Null or empty input is returned as is, and so is the input when encoding throws.
            return URLEncoder.encode(url, StringDecryptor.decryptStringAlt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String urlDecode(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        try {
            // A regex replacement runs before decoding; if decoding then throws, the replaced
            // string is returned, not the original.
            url = url.replaceAll(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            url = URLDecoder.decode(url, StringDecryptor.decryptStringAlt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static boolean matchesPattern(String content) {
        String pString = StringDecryptor.decryptStringAlt("");
        Pattern p = Pattern.compile(pString);
        Matcher m = p.matcher(content);
        // matches() requires the whole string to fit the pattern, not just a part of it; null
        // content throws.
        return m.matches();
    }

    public static String cleanText(String text) {
        // The four replacements run in this order, each on the previous output, before a final
        // pattern is removed and the result trimmed; null text throws.
        text = text.replaceAll(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        text = text.replaceAll(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        text = text.replaceAll(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        text = text.replaceAll(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));

        String regEx = StringDecryptor.decryptStringAlt("");
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        return m.replaceAll("").trim();
    }

    public static void setTextAutoWrap(final TextView textView, String text) {
        setWrappedText(textView, text, 0);
    }

    public static void setWrappedText(final TextView textView, String text, int width) {
        String cleanedText = cleanText(text);
        Paint paint = textView.getPaint();
        // Width 0 means measure: the raw text is laid out unconstrained, and its width minus
        // horizontal padding becomes the limit. A nonzero width is used as given.
        if (width == 0) {
            textView.setText(text);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(widthMeasureSpec, widthMeasureSpec);
            width = textView.getMeasuredWidth();
            width -= textView.getPaddingLeft() + textView.getPaddingRight();
        }
        // If no positive width results, the raw, uncleaned text is shown unwrapped.
        if ((int) width <= 0) {
            textView.setText(text);
            return;
        }
        // Carriage returns are dropped; each piece that fits is kept whole, and any other piece is
        // broken character by character.
        String[] texts = cleanedText.replaceAll("\r", "").split("\n");
        final StringBuilder result = new StringBuilder();
        for (String orig : texts) {
            float textWidth = paint.measureText(orig);
            if (textWidth <= width) {
                result.append(orig);
            } else {
                float oldWidth = 0;
                for (int i = 0; i != orig.length(); i += 1) {
                    char c = orig.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(c));
                    oldWidth += charWidth;
                    // 单个字符比宽度还宽时独占一行，不再重试
                    if (oldWidth <= width || oldWidth == charWidth) {
                        result.append(c);
                    } else {
                        // 超出宽度时换行，并重新处理当前字符
                        result.append("\n");
                        // Stepping back one makes the loop's increment revisit the same character
                        // on the new line. With width 100 and 30-pixel characters, three
                        // characters total 90 and the fourth makes 120, so a newline goes in and
                        // that character starts the next line at 30. The oldWidth == charWidth
                        // test places a character wider than the line alone, so the loop cannot
                        // repeat forever.
                        i -= 1;
                        oldWidth = 0;
                    }
                }
            }
            result.append("\n");
        }
        // Every piece got a trailing newline; the last one is removed unless the cleaned text
        // ended with a newline, so empty cleaned text ends up empty.
        if (cleanedText.endsWith("\n") == false) {
            result.deleteCharAt(result.length() - 1);
        }
        textView.setText(result.toString());
    }

    /**
     * 脱敏文字
     */
    public static String maskMiddle(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        int length = text.length();
        // Texts of 1 or 2 characters have no middle and are returned unchanged.
        if (length < 3) {
            return text;
        }

        StringBuffer maskStr = new StringBuffer();
        maskStr.append(String.valueOf(text.charAt(0)));
        // Appends the StringDecryptor mask once per middle character: for "abcde" the result is
        // 'a', three masks, then 'e'.
        for (int i = 0; i < length - 2; i++) {
            maskStr.append(String.valueOf(StringDecryptor.decryptStringAlt("")));
        }
        maskStr.append(String.valueOf(text.charAt(length - 1)));
        return maskStr.toString();
    }
}
