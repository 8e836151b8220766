/*
 * Process-wide singleton that shows one floating tip at a time over the top Activity. showTip
 * first removes any previous tip. It then inflates the tip layout with the Activity, fills in the
 * message and an icon (from a URL through Glide, or from a drawable resource), and adds the view
 * to the top Activity's window manager. The view is held only through a WeakReference. dismiss
 * removes the tip through the window manager of the context the view was inflated with and clears
 * the reference.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.base.R;
import com.obraren.tool.utils.ThreadUtils2;

import java.lang.ref.WeakReference;

public class FloatTipWindow {

    private static volatile FloatTipWindow instance;

    private WeakReference<View> tipViewRef;

    /**
     * Computed once when the class loads; with TOP gravity it is the tip's distance from the top
     * edge.
     */
    private static final int TIP_OFFSET_Y = SizeUtils.dp2px(100);

    private FloatTipWindow() {
    }

    private WindowManager.LayoutParams createLayoutParams() {

        // The tip never takes focus or touches, so input goes to the Activity beneath it.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSPARENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = TIP_OFFSET_Y;
        params.gravity = Gravity.START | Gravity.TOP;
        params.windowAnimations = 0;
        params.flags = flags;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        return params;
    }

    /**
     * An empty message shows nothing, and an image tip (localImage true) also requires a non-empty
     * URL; -1 for localResource means no drawable is set.
     */
    private void showTip(boolean localImage, CharSequence msg, String imgUrl, @DrawableRes int localResource) {

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (localImage && TextUtils.isEmpty(imgUrl)) {
            return;
        }

        // Removes the current tip before building a new one, so only one tip stays attached.
        dismiss();

        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        tipViewRef = new WeakReference<>(LayoutInflater.from(activity)
                .inflate(R.layout.huyi_window_video_tip, null));

        TextView tvMessage = tipViewRef.get().findViewById(R.id.tv_message);
        tvMessage.setText(msg);

        ImageView ivIcon = tipViewRef.get().findViewById(R.id.iv_icon);
        if (localImage) {
            Glide.with(activity).load(imgUrl).into(ivIcon);
        } else {
            if (localResource != -1) {
                ivIcon.setImageResource(localResource);
            }
        }

        // addView below receives its own newly created params, and those are the params the window
        // uses.
        tipViewRef.get().setLayoutParams(createLayoutParams());

        try {
            WindowManager manager = getTopWindowManager();
            if (manager == null) {
                return;
            }
            manager.addView(tipViewRef.get(), createLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FloatTipWindow getInstance() {
        if (instance == null) {
            synchronized (FloatTipWindow.class) {
                if (instance == null) {
                    instance = new FloatTipWindow();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the window service of the current top Activity by the decrypted service name;
     * returns null when no Activity is on top.
     */
    private WindowManager getTopWindowManager() {

        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return null;
        }

        WindowManager windowManager = (WindowManager) activity.getSystemService(StringDecryptor.decryptStringAlt(""));
        return windowManager;
    }

    public void dismiss() {

        if (tipViewRef == null) {
            return;
        }

        // the tip leaves the window of the activity that it was added to
        WindowManager manager = tipViewRef.get() == null ? null
                : (WindowManager) tipViewRef.get().getContext().getSystemService(StringDecryptor.decryptStringAlt(""));

        // Removes the view only when it still exists and is attached; removal exceptions are
        // printed, not thrown.
        if (tipViewRef.get() != null && tipViewRef.get().getParent() != null && manager != null) {
            try {
                manager.removeView(tipViewRef.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tipViewRef.clear();

        ThreadUtils2.removeMainCallbacks(this::dismiss);
    }

    /**
     * 显示url指定的图片提示
     */
    public void showImageTip(CharSequence msg, String url) {
        // Shows a tip whose icon Glide loads from the URL into the icon view.
        showTip(true, msg, url, -1);
    }

    /**
     * 显示icon提示
     */
    public void showIconTip(CharSequence msg, @DrawableRes int localIcon) {
        // Passes an empty URL; the icon comes from the drawable resource, unless it is -1.
        showTip(false, msg, "", localIcon);
    }
}
