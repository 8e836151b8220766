/*
 * Shared part of the ad SDK stand-ins (GDT com.qq.e, CSJ com.bytedance.sdk.openadsdk, Kuaishou
 * com.kwad, Baidu com.baidu.mobads): the vendors' ad servers and their placeholder screens.
 * No network: a position fills unless it is marked as not filling; its price (eCPM, in cents) is
 * what was set for it, none otherwise. Loads answer on the main looper, as the SDKs do. A shown
 * ad is a plain placeholder view ("ad: <position>") with a close button ("close"). The bidding
 * win/loss notices that a network gets are kept per position.
 */
package adsdkstub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubAdServer {

    /** No price known for the ad. */
    public static final int NO_PRICE = -1;

    private static final Map<String, Integer> prices = new HashMap<>();
    private static final Map<String, String> noFill = new HashMap<>();
    private static final Map<String, List<String>> bidNotices = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    private static Application tracked;

    private StubAdServer() {
    }

    /** The position fills, at the given eCPM in cents. */
    public static synchronized void setFill(String positionId, int ecpmCents) {
        noFill.remove(positionId);
        prices.put(positionId, ecpmCents);
    }

    /** The position does not fill: loads fail with the message. */
    public static synchronized void setNoFill(String positionId, String message) {
        prices.remove(positionId);
        noFill.put(positionId, message);
    }

    public static synchronized void reset() {
        prices.clear();
        noFill.clear();
        bidNotices.clear();
    }

    /** The network hears how its ad of the position did in the app's bidding ("win ...", "loss ..."). */
    public static synchronized void bidNotice(String positionId, String notice) {
        bidNotices.computeIfAbsent(positionId, k -> new ArrayList<>()).add(notice);
    }

    /** @return the bidding notices the network heard for the position, in order */
    public static synchronized List<String> bidNotices(String positionId) {
        return new ArrayList<>(bidNotices.getOrDefault(positionId, new ArrayList<>()));
    }

    /** @return the error message of a position that does not fill, or null when it fills */
    public static synchronized String error(String positionId) {
        if (positionId == null || positionId.isEmpty()) {
            return "empty position id";
        }
        return noFill.get(positionId);
    }

    /** @return the eCPM in cents set for the position, or {@link #NO_PRICE} */
    public static synchronized int price(String positionId) {
        Integer price = prices.get(positionId);
        return price == null ? NO_PRICE : price;
    }

    public static void post(Runnable runnable) {
        main.post(runnable);
    }

    /** Keeps track of the resumed activity, where full-screen ads are put up. */
    public static void track(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (context instanceof Activity) {
            resumed = new WeakReference<>((Activity) context);
        }
        if (app == tracked || !(app instanceof Application)) {
            return;
        }
        tracked = (Application) app;
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** A plain placeholder view of an ad. */
    public static TextView placeholder(Context context, String label) {
        TextView view = new TextView(context);
        view.setText("ad: " + label);
        view.setContentDescription("ad: " + label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        view.setGravity(Gravity.CENTER);
        view.setMinimumHeight(100);
        return view;
    }

    /** Runs the action once the view is on a window (at once if it already is). */
    public static void whenAttached(View view, Runnable action) {
        if (view.isAttachedToWindow()) {
            post(action);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** What a full-screen placeholder reports. */
    public interface Screen {
        void onShow();

        void onClick();

        /** The video played to its end (reward ads: the reward is earned). */
        void onComplete();

        void onClose();
    }

    /**
     * Puts a full-screen placeholder over the activity (the given one, else the resumed one).
     *
     * @return false when there is no activity to show it on
     */
    public static boolean showFullScreen(Context context, String label, Screen screen) {
        Activity activity = context instanceof Activity ? (Activity) context : resumed.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.BLACK);
        TextView ad = placeholder(activity, label);
        ad.setOnClickListener(v -> screen.onClick());
        overlay.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("close");
        close.setContentDescription("close");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> {
            ViewGroup parent = (ViewGroup) overlay.getParent();
            if (parent != null) {
                parent.removeView(overlay);
                screen.onClose();
            }
        });
        overlay.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        post(() -> {
            screen.onShow();
            post(screen::onComplete);
        });
        return true;
    }

    /** Puts a close button on a placeholder; it removes the view and runs the action. */
    public static View closable(Context context, View ad, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -2));
        TextView close = new TextView(context);
        close.setText("close");
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            ViewGroup parent = (ViewGroup) frame.getParent();
            if (parent != null) {
                parent.removeView(frame);
            }
            onClose.run();
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }
}
