package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Shares a text: copies it for pasting and hands it to the system share sheet.
 */
public class ShareHelper {

    public static void saveShareText(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
        }
    }

    /**
     * @param shareType   the channel the page asks for
     * @param productName the product the text is about, the share sheet's title
     */
    public static void share(Context context, String shareType, String content, String productName) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(send, productName);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
