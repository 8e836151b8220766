/*
 * Static helpers for views and contexts: clamping numbers to a range, checking whether a drawable
 * is missing or a zero-color ColorDrawable, detaching a view from its parent, finding the Activity
 * behind a Context, and checking a list for emptiness.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

import razerdp.basepopup.BasePopupSDK;

public class ViewUtils2 {
    public static float clampFloat(float value, float min, float max) {
        // Takes the lower of value and max, then the higher of that and min, so clampFloat(15, 0,
        // 10) gives 10; if min exceeds max, the result is always min.
        return Math.max(min, Math.min(value, max));
    }

    public static long clampLong(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static boolean isNullOrTransparent(Drawable drawable) {
        // Only a ColorDrawable whose color int is 0 counts as transparent; other drawable types
        // are not inspected.
        return drawable == null || (drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getColor() == 0);
    }

    /**
     * 从父容器移除自身
     */
    public static View removeFromParent(View view) {
        if (view == null) {
            return view;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        // Returns the same view so calls can be chained; a view whose parent is not a ViewGroup
        // stays attached.
        return view;
    }

    /**
     * 沿ContextWrapper链查找Activity，超过深度或找不到时返回栈顶Activity
     */
    public static Activity findActivity(Context context, int depth) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        int i = 0;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity;
            }
            // The depth check runs after the Activity test, so depth d allows d+1 unwraps: with
            // depth 0, both the context and its first base context are examined before the
            // fallback.
            if (i > depth) {
                return BasePopupSDK.getInstance().getTopActivity();
            }
            context = ((ContextWrapper) context).getBaseContext();
            i++;
        }
        // Also reached when the chain ends in a non-ContextWrapper, including a null base context.
        return BasePopupSDK.getInstance().getTopActivity();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() <= 0;
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static double clampDouble(double value, double min, double max) {
        return Math.max(min, Math.min(value, max));
    }
}
