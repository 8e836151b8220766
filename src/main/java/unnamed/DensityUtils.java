/*
 * Converts between dp and pixels using the system display density. The static methods read the
 * density on every call, while an instance captures it once in its constructor. Pixel results
 * round to the nearest integer by adding 0.5 before truncation: for example, 10dp at density 2.75
 * gives (int)(27.5 + 0.5) = 28.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtils {
    public float density;

    public DensityUtils()
    {
        this.density = Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(float dpValue)
    {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dpValue * density + 0.5F);
    }


    public static float pxToDp(int px)
    {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (float)px / density;
    }

    public int toPixels(float dp)
    {
        return (int)(dp * this.density + 0.5F);
    }

    public float toDp(int pixels)
    {
        return (float)pixels / this.density;
    }
}
