/*
 * Part of the ad SDK stand-ins (Mintegral, Sigmob, Meishu, iQiyi), no SDK class: the plain
 * placeholder that a stand-in's show puts up, and the main-looper hand-off of its callbacks.
 */
package adstub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A click on the placeholder is a click on the ad; its child tagged "close" closes it. */
public class StubAdView extends FrameLayout {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public StubAdView(Context context, String text, Runnable onClick, Runnable onClose) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTag("close");
        close.setOnClickListener(v -> {
            dismiss();
            if (onClose != null) {
                onClose.run();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
        });
    }

    /** Runs on the main looper, as the SDK's callbacks do. */
    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static boolean isEmpty(String id) {
        return TextUtils.isEmpty(id);
    }

    /** Puts the placeholder over the activity's content; false when there is no activity. */
    public boolean showFullScreen(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return true;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
