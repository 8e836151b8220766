/*
 * Builds a GradientDrawable with the same radius on every corner, either filled solid with the
 * color or drawn as a transparent outline in that color.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Creates rounded {@link GradientDrawable} shapes.
 */
public class ShapeDrawables {
    public static GradientDrawable createRoundedShape(int radius, int color, boolean fillShape, int borderWidth) {
        float radiusF = radius;
        // The eight values are an x and a y radius for each of the four corners.
        float[] outerRadii = new float[]{radiusF, radiusF, radiusF, radiusF, radiusF, radiusF, radiusF, radiusF};

        GradientDrawable roundedDrawable = new GradientDrawable();
        roundedDrawable.setCornerRadii(outerRadii);
        roundedDrawable.setColor(fillShape ? color : Color.TRANSPARENT);
        // A filled shape gets stroke width 0, while an outline uses borderWidth: radius 8 and
        // width 2 give a 2-pixel border around 8-pixel corners.
        roundedDrawable.setStroke(fillShape ? 0 : borderWidth, color);
        return roundedDrawable;
    }
}
