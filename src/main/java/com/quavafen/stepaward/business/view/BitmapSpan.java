/*
 * Draws a bitmap in place of a run of text, scaled into a fixed box whose size is given in dp. The
 * text layout first asks getSize for the advance width. It then calls draw, which paints the whole
 * bitmap into a box whose left edge is at x and whose top sits one dp below the line top.
 */
package com.quavafen.stepaward.business.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.quavafen.stepaward.base.utils.DisplayUtils;

public class BitmapSpan extends ReplacementSpan {

    private Bitmap bitmap;
    private int height;
    private int width;
    /**
     * Shifts the box down from the line top. Both constructors set it to one dp.
     */
    private int verticalOffset;

    private RectF drawRect = new RectF();
    private Rect srcRect = new Rect();

    public BitmapSpan(Bitmap bitmap){
        height = DisplayUtils.dpToPxRounded(17);
        width = DisplayUtils.dpToPxRounded(17);
        verticalOffset = DisplayUtils.dpToPxRounded(1);
        this.bitmap = bitmap;
    }

    public BitmapSpan(Bitmap bitmap, int heightDp, int widthDp){
        height = DisplayUtils.dpToPxRounded(heightDp);
        width = DisplayUtils.dpToPxRounded(widthDp);
        verticalOffset = DisplayUtils.dpToPxRounded(1);

        this.bitmap = bitmap;
    }

    @Override
    public int getSize(Paint p, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Returns only the width and leaves fm untouched, so the line height comes from the
        // surrounding text rather than from the box height, and a tall box can spill past the
        // line.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Example: if 17 dp and 1 dp convert to 34 px and 2 px, then x=10 and top=0 give a box
        // from (10,2) to (44,36).
        drawRect.set(x, top + verticalOffset, x + width, top + verticalOffset + height);
        // The source rectangle covers the whole bitmap, so the bitmap is scaled to the box rather
        // than cropped, and its aspect ratio is not kept.
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Filtering and dithering smooth the scaled image. Both settings stay on the passed paint
        // after this call.
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(bitmap, srcRect, drawRect, paint);
    }
}
