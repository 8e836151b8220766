/*
 * When a bitmap finishes loading, it is wrapped in a drawable that paints it as a rounded
 * rectangle, and the drawable is set on the image target. The drawable fills a rounded rect with a
 * BitmapShader. On every bounds change it maps the bitmap's inset area onto the inset bounds, so
 * the image stretches to fill the view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class BitmapDisplayer implements BitmapLoadCallback {
    
    /** 圆角大小 */
    protected final int cornerRadius;
    
    /** 边距 */
    protected final int margin;
    
    
    /**
     * Same as the two-argument form with no margin.
     */
    public BitmapDisplayer(final int cornerRadius) {
        this(cornerRadius, 0);
    }
    
    public BitmapDisplayer(final int cornerRadius, final int margin) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;
    }
    
    /**
     * The rounded shape comes from drawRoundRect filled by the shader, not from clipping the
     * canvas.
     */
    public static class RoundedBitmapDrawable extends Drawable {
        
        protected final float cornerRadius;
        protected final int margin;
        
        protected final RectF rect = new RectF();
        protected final RectF bitmapRect;
        
        protected final BitmapShader shader;
        protected final Paint paint;
        
        
        public RoundedBitmapDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            this.cornerRadius = cornerRadius;
            this.margin = margin;
            
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The margin trims the source edges. A 100x80 bitmap with margin 5 gives (5,5,95,75).
            bitmapRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);
            
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }
        
        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        
        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Bounds 200x160 with margin 5 give rect (5,5,195,155). FILL scales each axis on its
            // own, so the aspect ratio is not kept. Until the first bounds change, rect is empty
            // and draw paints nothing.
            rect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
            
            Matrix matrix = new Matrix();
            matrix.setRectToRect(bitmapRect, rect, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(matrix);
        }
        
        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }
        
        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
        
        @Override
        public int getOpacity() {
            // Translucent, because the rounded corners and margin leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
        
    }
    
    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewTarget is accepted; any other target throws before a drawable is built.
        if (!(imageAware instanceof ImageViewTarget)) {
            throw new IllegalArgumentException(
                    "ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        
        RoundedBitmapDrawable d = new RoundedBitmapDrawable(bitmap, cornerRadius, margin);
        imageAware.setImageDrawable(d);
    }
}
