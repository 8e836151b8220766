/*
 * Image-loader display target backed by an ImageView. Width and height come from the ViewTarget
 * superclass, and when that reports zero or less they fall back to the view's maximum width or
 * height, read by reflection. The scale type is taken from the live view while it is still
 * referenced. Images are shown by setting a bitmap or a drawable, and any AnimationDrawable is
 * started.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

public class ImageViewTarget extends ViewTarget {
    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }
    public ImageViewTarget(ImageView imageView, boolean checkActualViewSize) {
        super(imageView, checkActualViewSize);
    }
    @Override
    public ImageView getWrappedView() {
        return (ImageView) super.getWrappedView();
    }
    @Override
    public int getHeight() {
        int height = super.getHeight();
        // The fallback applies only when the superclass gives no positive size and the view is
        // still referenced.
        if (height <= 0) {
            ImageView view = (ImageView) viewReference.get();
            if (view != null) {
                height = readMaxDimension(view, "mMaxHeight");
            }
        }
        return height;
    }
    @Override
    public int getWidth() {
        int width = super.getWidth();
        if (width <= 0) {
            ImageView view = (ImageView) viewReference.get();
            if (view != null) {
                width = readMaxDimension(view, "mMaxWidth");
            }
        }
        return width;
    }
    @Override
    public ViewScaleType getScaleType() {
        ImageView view = (ImageView) viewReference.get();
        if (view != null) {
            return ViewScaleType.fromImageView(view);
        }
        return super.getScaleType();
    }
    /**
     * Reads a private int field declared on ImageView; any exception is logged and yields 0, as do
     * values that are not positive or equal Integer.MAX_VALUE, so callers see those as no size.
     */
    private static int readMaxDimension(Object imageView, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(imageView);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            Logger3.logStackTrace(e);
        }
        return value;
    }
    @Override
    protected void displayDrawable(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
        // Setting an AnimationDrawable alone does not run it, so start() is called here.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
    @Override
    protected void displayBitmap(Bitmap bmp, View view) {
        ((ImageView) view).setImageBitmap(bmp);
    }
}
