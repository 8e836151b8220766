/*
 * Provides screen metrics and dp-to-pixel conversion from the context's display metrics.
 */
package unnamed;

import android.content.Context;

public final class ScreenUtils2 {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, double dpValue) {
        // 通过获取屏幕的像素密度
        final float density = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * density + 0.5);
    }
}
