/*
 * Keeps process-wide display state in static fields and offers unit conversions, scaling and
 * bitmap helpers built on it. initDisplayMetrics, or ensureInitialized on its first successful
 * run, copies the context's DisplayMetrics into these fields and computes width and height scale
 * factors against a fixed 480x800 portrait or 800x480 landscape reference. It then calls
 * updateDisplaySize, which reads the full display size by reflection and derives the size
 * differences and the orientation. Until then the dp/px helpers use the system density from the
 * static block, and the scale helpers see a factor of 1.0. The bitmap methods use none of this
 * state: they crop, mask, round and encode bitmaps, and many of them turn failures into null.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.res.Resources;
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

import com.obraren.step_obraren.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class DisplayUtils {
	public static final int BOLD_LEVEL_LOW = 1;
	public static final int BOLD_LEVEL_MEDIUM = 2;
	
	// Window pixel sizes from DisplayMetrics; they stay 0 until initDisplayMetrics runs.
	public static int heightPixels;
	public static int widthPixels;
	public static int densityDpi;
	
	public static int spareValue;
	public static int unitMode;
	public static int orientation;
	// Starts at 1, is replaced by the system density in the static block, and is replaced again by
	// the context's density on initialization.
	public static float density = 1f;
    public static float scaledDensity;
    // Both stay -1 until setDesignSize is called, so scaleByDesignWidth and scaleByDesignHeight
    // return the negated, truncated value until then.
    private static int designWidth = -1;
	private static int designHeight = -1;
    // Window size divided by the reference size, for example 1080 / 480 = 2.25 for a
    // 1080-pixel-wide portrait window; 1.0 makes the scale helpers return their input unchanged.
    private static float widthScale = 1.0f;
    private static float heightScale = 1.0f;
	private static int screenWidth;
	private static int screenHeight;
	// Full display size minus window size, for example 2340 - 2208 = 132 pixels of height.
	private static int widthDiff;
	private static int heightDiff;
    
    private static Method realSizeMethod;
	private static Class displayClass;
    private static Method sizeMethod;
    
    // Set only when initDisplayMetrics gets a context with resources; ensureInitialized skips all
    // work once it is true.
    private static boolean initialized = false;
    // Both stay -1 until setTextLimits stores them.
    private static int textHeightLimit = -1;
    private static int textWidthLimit = -1;
    // Kept at 15 when the ViewConfiguration lookup fails or returns null.
    public static int touchSlop = 15;
    
    static {
    	if (Resources.getSystem() != null) { 
    		density = Resources.getSystem().getDisplayMetrics().density;
    	}
    }
	
	public static void setTextLimits(int widthLimit, int heighLimit){
		textHeightLimit = heighLimit;
		textWidthLimit = widthLimit;
	}
	
    public static int getTextWidthLimit() {
    	return textWidthLimit;
    }
    
    public static int getTextHeightLimit() {
    	return textHeightLimit;
    }


    // Truncates the product, so 14 at a scale of 2.25 gives 31.5, which becomes 31; a scale of 0
    // or 1 returns the size unchanged.
    public static int scaleTextSize(int textSize) {
    	if (widthScale != 0.0F && widthScale != 1.0F) {
    		textSize = (int) (widthScale * textSize);
    	}
    	return textSize;
    }
    
	public static void setDesignSize(int designWidth, int designHeight) {
		DisplayUtils.designWidth = designWidth;
		DisplayUtils.designHeight = designHeight;
	}
	
	public static int dpToPxInt(float dp) {
		return (int) (dp * density);
	}
    
	public static float dpToPx(float dp){
		return dp * density;
	}
	
	public static int getHeightDiff() {
		return heightDiff;
	}

	// Ease-out cubic from indexBegin at progress 0 to indexEnd at progress 1; for example 0 to 100
	// at progress 0.5 gives (1 - 0.125) * 100 = 87.5.
	public static float interpolateEaseOutCubic(float indexBegin, float indexEnd, float progress) {
		float f = 1.0F - progress;
		float f2 = indexEnd;
		float f3 = indexBegin;
		return (1.0F - f * f * f)*(f2 - f3) + f3;
	}
	
	public static void setTextBoldLow(TextView textView) {
    	applyTextBold(textView, BOLD_LEVEL_LOW);
    }
	
    public static void setTextBoldMedium(TextView textView) {
    	applyTextBold(textView, BOLD_LEVEL_MEDIUM);
    }
    
    public static void setTextBoldHigh(TextView textView) {
    	applyTextBold(textView, BOLD_LEVEL_MEDIUM + 1);
    }
    
    public static void setTextBoldMax(TextView textView) {
    	applyTextBold(textView, BOLD_LEVEL_MEDIUM * 2);
    }
    
    // Thickens glyphs by also stroking them, with a stroke width in pixels equal to the level, so
    // the high and max variants use 3 and 4; negative levels are clamped to 0.
    public static void applyTextBold(TextView paramTextView, int level) {
		if (level < 0) {
			level = 0;
		}
		paramTextView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		paramTextView.getPaint().setStrokeWidth(level);
    }
    
    // Truncates toward zero; the Rounded variants add 0.5 first, so 10 dp at density 2.75 gives
    // 27.5, which becomes 28 rather than 27.
    public static int pxToDp(float pixels) {
    	return (int) (pixels / density);
    }
    
    public static int dpToPxRounded(float dp) {
    	return (int) (dp * density + 0.5f);
    }
    public static int pxToDpRounded(float dp) {
    	return (int) (dp / density + 0.5f);
    }
    
    public static int getHeightPixels() {
		return heightPixels;
	}

    public static int getDesignWidth() {
        return designWidth;
    }
    
	public static int getDesignHeight(){
		return designHeight;
	}
	
	public static int getWidthPixels() {
		return widthPixels;
	}
	
	public static void ensureInitialized(Context context) {
		if (initialized) {
			return;
		}
		initDisplayMetrics(context);
	}

	// Order matters: widthPixels and heightPixels must be set before updateDisplaySize, which
	// subtracts them from the full display size.
	public static void initDisplayMetrics(Context context) {
		if (context != null && context.getResources() != null) {
			initialized = true;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			density = displayMetrics.density;
			scaledDensity = displayMetrics.scaledDensity;
			widthPixels = displayMetrics.widthPixels;
			heightPixels = displayMetrics.heightPixels;
			densityDpi = displayMetrics.densityDpi;
			// For a 1080x2208 portrait window, widthScale = 1080 / 480 = 2.25 and heightScale =
			// 2208 / 800 = 2.76.
			boolean landscape = widthPixels > heightPixels;
			int designHeight = landscape ? 480 : 800;
			int designWidth = landscape ? 800 : 480;
            widthScale = (float) widthPixels / designWidth;
			heightScale = (float) heightPixels / designHeight;
            
			// Only Errors are swallowed here, leaving the default slop in place; a
			// RuntimeException would still propagate to the caller.
			try{
				ViewConfiguration cfg = ViewConfiguration.get(context);
				if (cfg != null) {
					touchSlop = cfg.getScaledTouchSlop();
				}
				
			}catch(Error e){		
			}
			updateDisplaySize(context);
		}
	}
	
	// On any reflection failure the full size falls back to the window size and heightDiff becomes
	// 0.
	private static void updateDisplaySize(Context context) {
		if (context != null) {
			 WindowManager wm = (WindowManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
			 Display display = wm.getDefaultDisplay();
			 
			try {
				// The looked-up Class is cached in a static field, so later calls skip
				// Class.forName.
				if (displayClass == null) {
					displayClass = Class.forName(StringDecryptor.decryptStringAlt(""));
				}
				// Reads the full display size into the point via reflection
				Point point = new Point();
				displayClass.getMethod(StringDecryptor.decryptStringAlt(""), Point.class)
						.invoke(display, point);
				screenWidth = point.x;
				screenHeight = point.y;
				
				widthDiff = screenWidth - widthPixels;
				heightDiff = screenHeight - heightPixels;
			} catch (Exception e) {
				screenWidth = widthPixels;
				screenHeight = heightPixels;
				heightDiff = 0;
			}
		}
		// Runs even when the context is null, using whatever screenWidth already holds.
		orientation = computeOrientation();
	}
	

	public static int getScreenHeight(){
		return screenHeight;
	}

	public static int getScreenWidth(){
		return screenWidth;
	}

	
	public static int getWidthDiff() {
		return widthDiff;
	}
	
	// Returns 1 when the full display is wider than the window, for example 2340 > 2208; otherwise
	// it returns 2.
	public static int computeOrientation() {
		return screenWidth > widthPixels ? 1 : 2;
	}
	

	// Compares the values stored by setDesignSize rather than the screen size; with both still at
	// -1 it returns false.
	public static boolean isWidthSmaller() {
		return designWidth < designHeight;
	}

	// Returns null for a null mask or any exception; a mask that is not a BitmapDrawable is first
	// rendered into a bitmap at its intrinsic size.
	public static BitmapDrawable createMaskedDrawableFromDrawable(
			Context context, Bitmap source, Drawable mask) {
		BitmapDrawable drawable = null;
		if (mask == null)
			return null;
		try {
			Bitmap maskBmp = null;
			if (mask instanceof BitmapDrawable) {
				maskBmp = ((BitmapDrawable) mask).getBitmap();
			} else
				maskBmp = drawableToBitmap(mask);
			
			drawable = createMaskedDrawable(context, source, maskBmp);
		} catch (Exception e) {
		}
		return drawable;
	}


	// draw1 becomes the picture and draw2 the mask, so a null draw2 always yields null.
	public static BitmapDrawable createBlendedDrawable(Context context,
			Drawable draw1, Drawable draw2) {
		try {
			Bitmap bmp1 = null;
			if (draw1 != null) {
				if (draw1 instanceof BitmapDrawable) {
					bmp1 = ((BitmapDrawable) draw1).getBitmap();
				} else {
					bmp1 = drawableToBitmap(draw1);
				}
			}
			Bitmap bmp2 = null;
			if (draw2 != null) {
				if (draw2 instanceof BitmapDrawable) {
					bmp2 = ((BitmapDrawable) draw2).getBitmap();
				} else {
					bmp2 = drawableToBitmap(draw2);
				}
			}
			return createMaskedDrawable(context, bmp1, bmp2);
		} catch (Exception e) {
		}
		return null;
	}
	
	// The result has the mask's size. The source is cropped to its centered square, scaled to the
	// mask, aligned to the bottom edge and centered horizontally, and then cut to the mask's
	// shape.
	public static BitmapDrawable createMaskedDrawable(Context context,
			Bitmap source, Bitmap mask) {
		if (mask == null)
			return null;

		try {
			int bmpWidth = mask.getWidth();
			int bmpHeight = mask.getHeight();
			Bitmap result = Bitmap.createBitmap(bmpWidth, bmpHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);

			if (source != null) {
				int sourceWidth = source.getWidth();
				int sourceHeight = source.getHeight();
				if (sourceWidth == 0 || sourceHeight == 0) {
					return null;
				}

				Matrix m2 = new Matrix();
				int x;
				int y;
				float scale;

				// Crop the centered square of the source and scale it to the mask
				if (sourceWidth > sourceHeight) {
					// For example, a 300x200 source and a 100x100 mask give x = 50 and scale =
					// 0.5, so the 200x200 crop becomes 100x100.
					x = (sourceWidth - sourceHeight) / 2;
					scale = (float) bmpHeight / sourceHeight;
					y = 0;
				} else {
					y = (sourceHeight - sourceWidth) / 2;
					scale = (float) bmpWidth / sourceWidth;
					x = 0;
				}

				m2.postScale(scale, scale);

				source = Bitmap.createBitmap(source, x, y, sourceWidth - x * 2, sourceHeight - y * 2, m2, true);

				// For example, a 100x120 mask and a 200x300 source give a 100x100 square drawn at
				// y = 120 - 100 = 20 and x = 0.
				y = Math.max(0, bmpHeight - source.getHeight());
				x = Math.max(0, (bmpWidth - source.getWidth()) / 2);

				if (!source.isRecycled()) {
					canvas.drawBitmap(source, x, y, null);
				}
			}

			Paint paint = new Paint();
			// DST_IN keeps the already drawn pixels only where the mask has alpha, and scales them
			// by that alpha.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			if (!mask.isRecycled()) {
				canvas.drawBitmap(mask, 0, 0, paint);
			}

			// A null context throws here; the exception is caught, and the method returns null.
			return new BitmapDrawable(context.getResources(), result);
		} catch (Exception e) {
		}
		return null;
	}
	
	public static int scaleByHeightRatio(int value){
		if (heightScale != 0.0F && heightScale != 1.0F) {
			value = (int) (value * heightScale);
    	}
		return value;
	}
	
	public static int scaleByDesignWidth(float value) {
		return (int) (value * designWidth);
	}
	
	// Returns the width that keeps the aspect ratio at height maxSize; for example, 400x300 scaled
	// to 150 gives 200.
	public static int scaleProportional(float imageWidth, float imageHeight, float maxSize) {
		float scale = maxSize / imageHeight;
		return (int) (imageWidth * scale);
	}
	
	public static int scaleByDesignHeight(float value) {
		return (int) (value * designHeight);
	}

    
	// Wide bitmaps lose equal strips from both sides, while tall ones keep their top square.
	// center comes from integer division, so a 101-pixel square gets a 50-pixel radius.
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float center = 0.0f;
		float top = 0.0f;
		float left = 0.0f;

		float right = 0.0f;
		float bottom = 0.0f;
		int dst = 0;
		if (width <= height) {
			dst = width;
			center = width / 2;
			right = width;
			bottom = width;
		} else {
			dst = height;
			center = height / 2;
			left = (width - height) / 2;
			right = width - left;
			bottom = height;
		}

		Bitmap squareBmp = Bitmap.createBitmap(dst, dst,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(squareBmp);
		Paint paint = new Paint();
		Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		Rect dest = new Rect(0, 0, dst, dst);
		RectF rectF = new RectF(dest);

		paint.setAntiAlias(true);

		// Clears the canvas to transparent so that everything outside the circle stays see-through
		// after SRC_IN.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);

		canvas.drawCircle(center, center, center, paint);

		// SRC_IN draws the bitmap only where the grey circle already has alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dest, paint);
		return squareBmp;
	}

	// A BitmapDrawable returns its own bitmap rather than a new one. A non-positive intrinsic
	// size, such as the -1 many shape and colour drawables report, makes createBitmap throw; that
	// exception is caught, and the method returns null. Opaque drawables use RGB_565 at 2 bytes
	// per pixel.
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		Bitmap bmp = null;
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		try {
			if (drawable.getOpacity() != PixelFormat.OPAQUE) {
				bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			} else {
				bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			}
		} catch (OutOfMemoryError | IllegalArgumentException e) {
			return bmp;
		}
		Canvas canvas = new Canvas(bmp);
		// This overwrites the drawable's bounds as a side effect.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bmp;
	}
	
	// JPEG at quality 100 drops any alpha channel; Base64.DEFAULT inserts line breaks. A null
	// bitmap returns null.
	public static String bitmapToBase64(Bitmap bitmap) {

		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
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
		return result;
	}
	
    // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
    // returns null when the bytes are not a decodable image.
    public static Bitmap decodeBase64Bitmap(String base64Data) {
		byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
		}
	
}
