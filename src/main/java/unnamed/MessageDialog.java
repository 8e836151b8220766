/*
 * Wraps AlertDialog.Builder. The nested builder collects a title and a message, and build creates
 * the dialog without showing it, so the caller must call show.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with a title, closed by its button.
 */
public class MessageDialog {

    public static class Builder {

        private final Context context;
        private String title;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A title or message left unset is passed on as null. The OK button's listener dismisses
         * the dialog.
         */
        public AlertDialog build() {
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                    .create();
        }
    }
}
