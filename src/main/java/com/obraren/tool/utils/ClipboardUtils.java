/*
 * Wraps the system ClipboardManager, obtained by a decrypted service name, to write one plain-text
 * clip or read the text of the first item. Both methods do nothing, or return "", when the manager
 * is unavailable.
 */
package com.obraren.tool.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obraren.step_obraren.StringDecryptor;

public class ClipboardUtils {

    /**
     * 复制到剪切板
     */
    public static void copyText(Context context, CharSequence label, CharSequence text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        if (cmb != null) {
            // setPrimaryClip replaces whatever clip is currently on the clipboard.
            cmb.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /**
     * 获取剪切板内容
     *
     * @return 剪切板的item.getText，若无内容，则返回""
     */
    public static CharSequence getText(Context context) {
        CharSequence text = "";
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        if (cmb == null) {
            return text;
        }
        ClipData data = cmb.getPrimaryClip();
        if (data != null && data.getItemCount() > 0) {
            ClipData.Item item = data.getItemAt(0);
            if (item != null) {
                // An item holding only a URI or an intent has null text, and that null is returned
                // as is.
                text = item.getText();
            }
        }
        return text;
    }

}
