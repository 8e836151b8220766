/*
 * Converts between dip and pixel units and scales sizes for layout, using display metrics and a
 * design size held in static fields, and composes, crops and encodes bitmaps. init (or ensureInit,
 * which calls it at most once per successful init) fills density, display size and touch slop,
 * then readRealScreenSize adds the full screen size and orientation, so every getter and converter
 * returns defaults until a Context has been passed. Design size is separate state set only through
 * setDesignSize, and scaleByDesignWidth, scaleByDesignHeight and isDesignPortrait depend on it.
 * The bitmap helpers are stateless and share drawableToBitmap and composeMask.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.obraren.step_obraren.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class BitmapUtils
{
    public static final int STROKE_THIN = 1;
    public static final int STROKE_MEDIUM = 2;

    /**
     * Both offsets stay -1 until setScreenOffsets is called; nothing else in this class writes
     * them.
     */
    private static int screenOffsetY = -1;
    private static int screenOffsetX = -1;

    public static float density = 1.0f;
    public static float scaledDensity = 0f;
    public static int touchSlop = 15;
    public static int densityDpi = 0;

    public static int displayWidth = 0;
    public static int displayHeight = 0;

    public static int cachedWidth = 0;
    public static int cachedHeight = 0;

    public static int orientation = 0;
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static int extraWidth = 0;
    private static int extraHeight = 0;

    /**
     * These stay -1 until setDesignSize, so scaleByDesignWidth and scaleByDesignHeight return
     * negative sizes before then, and isDesignPortrait returns false.
     */
    private static int designWidth = -1;    // 当前能够精确指定的设计尺寸
    private static int designHeight = -1;   // 当前能够精确指定的设计尺寸
    private static float widthScale = 1f;
    private static float heightScale = 1f;    // 对应的高度缩放系数

    private static boolean initialized = false;

    public static void ensureInit(Context context){
        if(initialized)
            return;
        init(context);
    }

    /**
     * A null Context or one without Resources leaves every field untouched and initialized false,
     * so a later ensureInit will retry.
     */
    public static void init(Context ctx) {
        if(ctx == null || ctx.getResources() == null)
            return;

        initialized = true;

        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        densityDpi = metrics.densityDpi;

        // Picks the 480x800 reference in portrait and 800x480 in landscape; these locals are used
        // only for the scale factors below.
        boolean isLandscape = displayWidth > displayHeight;
        int designHeight = isLandscape ? 480 : 800;
        int designWidth = isLandscape ? 800 : 480;

        // 整数除法得到的缩放系数
        widthScale = displayWidth / designWidth;
        // For example, a 1080x1920 portrait display gives 1080/480 = 2 and 1920/800 = 2, while a
        // 720x1280 display gives 1 and 1.
        heightScale = displayHeight / designHeight;

        // 读取系统的触摸阈值，失败时保留默认值15
        try {
            ViewConfiguration vc = ViewConfiguration.get(ctx);
            if (vc != null)
                touchSlop = vc.getScaledTouchSlop();
        } catch (Error ignored) {}

        readRealScreenSize(ctx);
    }

    public static int scaleByDesignHeight(float factor) {
        // For example, with designHeight 800 and factor 0.1 this returns 80; the cast truncates
        // toward zero.
        return (int) (designHeight * factor);
    }

    public static int scaleByDesignWidth(float factor) {
        return (int) (designWidth * factor);
    }

    public static int scaleProportional(float designSize, float designOther, float otherSize) {
        // Keeps the ratio of a design size to its paired dimension: designSize 100, designOther
        // 480, otherSize 1080 gives 100 * 2.25 = 225.
        return (int) (designSize * (otherSize / designOther));
    }

    public static float dipToPx(float dip)
    {
        return dip * density;
    }

    /**
     * 0.5上取整
     */
    public static int dipToPxRounded(float dip)
    {
        // Adding 0.5 before the cast rounds halves up for positive values: 10 dip at density 2.75
        // is 27.5, giving 28; dipToPxTruncated would give 27.
        return (int) (dip * density + 0.5f);
    }

    public static int dipToPxTruncated(float dip) {
        return (int) (dip * density);
    }

    public static int pxToDip(float px)
    {
        // Rounds the same way as dipToPxRounded, while pxToDipInt truncates instead.
        return (int) (px / density + 0.5f);
    }

    public static int pxToDipInt(float px)
    {
        return (int) (px / density);
    }

    public static BitmapDrawable composeMaskWithDrawable(Context context, Bitmap bg, Drawable mask) {
        try {
            // A BitmapDrawable contributes its own bitmap directly; any other drawable is rendered
            // at its intrinsic size by drawableToBitmap.
            Bitmap mb = mask != null 
                    ? (mask instanceof BitmapDrawable 
                            ? ((BitmapDrawable) mask).getBitmap() 
                            : drawableToBitmap(mask))
                    : null;
            return composeMask(context, bg, mb);
        } catch(Exception ignored) {
            return null;
        }
    }

    /**
     * Compose two drawables into a bitmap drawable
     * @param context Context
     * @param top drawable used as the background
     * @param bottom drawable used as the mask
     * @return drawable
     */
    public static BitmapDrawable composeDrawables(Context context, Drawable top, Drawable bottom) {
        try {
            Bitmap tb = top != null
                    ? (top instanceof BitmapDrawable
                    ? ((BitmapDrawable) top).getBitmap()
                    : drawableToBitmap(top))
                    : null;

            Bitmap bb = bottom != null
                    ? (bottom instanceof BitmapDrawable
                    ? ((BitmapDrawable) bottom).getBitmap()
                    : drawableToBitmap(bottom))
                    : null;

            // tb is passed as the background and bb as the mask, so a null bottom drawable makes
            // the result null.
            return composeMask(context, tb, bb);
        } catch(Exception ignored) {
            return null;
        }
    }

    /**
     * The box is cropped to a square, scaled to the mask's size and then masked.
     * @param mask 用于覆盖的遮罩图片
     * @param box 背景图
     * @return 背景图上套一个mask形成的新图片
     */
    public static BitmapDrawable composeMask(Context context, Bitmap box, Bitmap mask)
    {
        // The mask's size fixes the output size, so without a mask there is nothing to compose.
        if(mask == null) return null;

        try {
            // create compose bitmap
            int width = mask.getWidth();
            int height = mask.getHeight();
            Bitmap compose = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas composeCanvas = new Canvas(compose);

            // draw box
            if(box != null) {
                int w = box.getWidth();
                int h = box.getHeight();
                if (w == 0 || h == 0) return null;

                int x = 0;
                int y = 0;
                float scale;
                Matrix matrix = new Matrix();

                // Crops the longer side equally from both ends to a centered square and scales the
                // square to the mask's height (landscape box) or width. For example, a 200x100 box
                // with a 50x50 mask crops x 50..150 and scales by 0.5 to 50x50.
                if (w > h)
                {
                    x = (w - h) / 2;
                    scale = height / (float) h;
                }
                else
                {
                    y = (h - w) / 2;
                    scale = width / (float) w;
                }

                matrix.postScale(scale, scale);
                Bitmap clipped = Bitmap.createBitmap(box, x, y, w - 2 * x, h - 2
                        * y, matrix, true);

                // Centers the scaled square horizontally and aligns it to the bottom edge; the max
                // keeps the offset at 0 when the square is larger than the mask.
                x = Math.max(0, (width - clipped.getWidth()) / 2);
                y = Math.max(0, height - clipped.getHeight());

                if(!clipped.isRecycled())
                    composeCanvas.drawBitmap(clipped, x, y, null);
            }

            // draw mask
            Paint paint = new Paint();
            // DST_IN keeps what is already drawn only where the mask has alpha and scales it by
            // the mask's alpha, so areas the mask leaves transparent become transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            if(!mask.isRecycled())
                composeCanvas.drawBitmap(mask, 0, 0, paint);

            return new BitmapDrawable(context.getResources(), compose);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG carries no alpha channel, so transparent pixels do not survive the round
                // trip through decodeBase64Bitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Null when the bitmap is null or compression failed with an IOException.
        return result;
    }

    public static Bitmap decodeBase64Bitmap(String base64string) {
        byte[] bitmapArray = Base64.decode(base64string, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image it can decode.
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    public static Bitmap toCircle(Bitmap bitmap) {
        // 为了方便计算直接把宽、高取最小值作为圆的直径，多余的区域裁掉
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 原始图像截取区域
        float left = 0;
        float top = 0;
        float right, bottom;

        float r = 0;

        // Portrait or square images use the top square (not centered); landscape images use the
        // horizontally centered square. For example, 300x200 gives left 50, right 250, r 100 and a
        // 200x200 result.
        if (width <= height) {
            left = 0;
            right = width;
            top = 0;
            bottom = width;
            // Integer division: an odd width of 101 gives r 50, so the circle is one pixel
            // narrower than the target.
            r = width / 2;
        }
        else {
            left = (width - height) / 2;
            right = width - left;
            top = 0;
            bottom = height;
            r = height / 2;
            width = height;
        }

        // 定义容器
        Bitmap target = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);

        Paint paint = new Paint();
        Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        // bottom equals the square's side in both branches, so the source square is drawn at its
        // own size.
        Rect dst = new Rect(0, 0, (int) bottom, (int) bottom);
        RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // 先画圆，再以SRC_IN绘制原图
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(r, r, r,paint);
        // After the circle is drawn, SRC_IN paints the image only where the circle already has
        // pixels, leaving the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return target;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if(drawable == null)
            return null;

        if(drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();

        // Drawables with no intrinsic size report -1, which makes createBitmap throw
        // IllegalArgumentException and this method return null.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        Bitmap bitmap = null;
        try {
            // Uses the cheaper RGB_565 format only for drawables that report themselves opaque,
            // and ARGB_8888 otherwise so transparency is kept.
            bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        }
        catch (OutOfMemoryError | IllegalArgumentException ignored) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void applyThinStroke(TextView textView)
    {
        applyStroke(textView, STROKE_THIN);
    }

    public static void applyMediumStroke(TextView textView)
    {
        applyStroke(textView, STROKE_MEDIUM);
    }

    public static void applyStroke(TextView textView, int width)
    {
        // Negative widths are clamped to 0. FILL_AND_STROKE strokes the glyph outlines as well as
        // filling them, so larger widths draw thicker text.
        if (width < 0)
            width = 0;
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(width);
    }

    public static void applyHeavyStroke(TextView textView)
    {
        // Widths 3 and 4 here extend the thin (1) and medium (2) constants.
        applyStroke(textView, 3);
    }

    public static void applyBoldStroke(TextView textView)
    {
        applyStroke(textView, 4);
    }

    public static void setScreenOffsets(int offsetX, int offsetY)
    {
        screenOffsetX = offsetX;
        screenOffsetY = offsetY;
    }

    public static int getScreenOffsetX()
    {
        return screenOffsetX;
    }

    public static int getScreenOffsetY()
    {
        return screenOffsetY;
    }

    public static int getDisplayWidth() {
        return displayWidth;
    }

    public static int getDisplayHeight() {
        return displayHeight;
    }

    public static int getScreenWidth()
    {
        return screenWidth;
    }

    public static int getScreenHeight()
    {
        return screenHeight;
    }

    public static int getExtraWidth()
    {
        return extraWidth;
    }

    public static int getExtraHeight()
    {
        return extraHeight;
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    /**
     * 设置展示设计尺寸
     */
    public static void setDesignSize(int width, int height) {
        designWidth = width;
        designHeight = height;
    }

    private static Method realSizeMethod;
    private static Method fallbackMethod;
    private static Class displayClass;

    private static void readRealScreenSize(Context context) {
        if(context != null) {
            // Looks up the window service, the Display class and a Display method that fills a
            // Point by reflection; the class is resolved once and reused.
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            try {
                if(displayClass == null)
                    displayClass = Class.forName(StringDecoder.decode(""));

                Point point = new Point();
                Method method = displayClass.getMethod(StringDecoder.decode(""), Point.class);
                method.invoke(display, point);
                screenWidth = point.x;
                screenHeight = point.y;
                // The extras are how much the full screen exceeds the size reported by the display
                // metrics read in init.
                extraWidth = screenWidth - displayWidth;
                extraHeight = screenHeight - displayHeight;
            }
            catch (Exception e) {
                // Any reflection failure falls back to the metrics size, so the screen and display
                // sizes then match.
                screenWidth = displayWidth;
                screenHeight = displayHeight;
                extraHeight = 0;

            }
        }

        orientation = computeOrientation();
    }

    public static int computeOrientation() {
        // Returns 1 only when the full screen width exceeds the metrics width, otherwise 2.
        return screenWidth > displayWidth ? 1 : 2;
    }

    public static boolean isDesignPortrait() {
        return designWidth < designHeight;
    }

    public static int scaleByHeight(int height) {
        // A factor of 0 or 1 returns the input unchanged; with factor 2, 30 becomes 60.
        return heightScale == 0 || heightScale == 1 ? height : (int) (height * heightScale);
    }

    public static int scaleByWidth(int width) {
        return widthScale == 0 || widthScale == 1 ? width : (int) (width * widthScale);
    }

    public static float easeOutInterpolate(float initial, float target, float value) {
        float remaining = 1 - value;
        // Cubic ease-out: the fraction covered is 1 - (1 - value)^3, so value 0 returns initial, 1
        // returns target, and 0.5 covers 0.875 of the distance.
        float step = (target - initial) * (1 - remaining * remaining * remaining);
        initial += step;
        return initial;
    }
}
