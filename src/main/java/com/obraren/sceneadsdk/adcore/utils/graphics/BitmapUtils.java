/*
 * Static helpers that draw bitmaps and drawables onto a Canvas (tile, stretch, center-inside,
 * center-crop), build new bitmaps (rounded, scaled, center-cropped, rotated, overlaid), decode
 * image files with power-of-two subsampling and a rotation read from the file, encode bitmaps as
 * PNG bytes, and resolve Uris to file paths. The class holds no mutable state, so each method
 * works only on its arguments. The canvas helpers that translate or scale wrap those steps in
 * save/restore, which leaves the caller's canvas as it was. decodeRotatedBitmap chains
 * readPictureDegree, decodeSampledBitmap and rotateBitmap, while getRealPathFromUri hands off to
 * getFilePath, which queries through getDataColumn.
 */
package com.obraren.sceneadsdk.adcore.utils.graphics;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.obraren.step_obraren.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 用于加工、读取图片的工具
 *
 */
public class BitmapUtils {

	/**
	 * Log tag for the messages scaleBitmapTo writes.
	 */
	private static final String TAG = StringDecryptor.decryptStringAlt("");

	/**
	 * Layout modes for drawDrawable; for a BitmapDrawable, any other value draws nothing.
	 */
	static final public int MODE_TILE = 0;
	static final public int MODE_STRETCH = 1;
	static final public int MODE_CENTER = 2;

	/**
	 * Handles only BitmapDrawable and NinePatchDrawable, so any other Drawable type is skipped. A
	 * null or recycled bitmap is also skipped, so callers need not check for it.
	 */
	public static void drawDrawable(Canvas canvas, Drawable d, int mode, int left, int top, int right, int bottom, Paint paint) {
		if (d instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				switch (mode) {
					case MODE_CENTER:
						drawBitmapCenterInside(canvas, bitmap, left, top, right, bottom, paint);
						break;
					case MODE_STRETCH:
						drawBitmapStretch(canvas, bitmap, left, top, right, bottom, paint);
						break;
					case MODE_TILE:
						drawBitmapTiled(canvas, bitmap, left, top, right, bottom, paint);
						break;
				}
			}
		} else if (d instanceof NinePatchDrawable) {
			// A nine-patch stretches itself to its bounds, so mode has no effect here.
			d.setBounds(left, top, right, bottom);
			d.draw(canvas);
		}
	}

	/**
	 * A bitmap wider or taller than the box falls back to stretching: a 200x50 bitmap in a 100x100
	 * box is stretched, not tiled.
	 */
	public static void drawBitmapTiled(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
		if (bitmap.getWidth() > right - left
				|| bitmap.getHeight() > bottom - top) {
			drawBitmapStretch(canvas, bitmap, left, top, right, bottom, paint);
			return;
		}
		// The rect starts at 0,0 and the canvas is translated instead, so the REPEAT shader's
		// tiles begin at the box's top-left corner rather than at the canvas origin.
		Rect dst = new Rect(0, 0, right - left, bottom - top);
		BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		// The caller's shader is saved and put back so the passed Paint does not keep tiling on
		// later draws.
		Shader lastShader = paint.getShader();
		paint.setShader(bitmapShader);
		canvas.save();
		canvas.translate(left, top);
		canvas.drawRect(dst, paint);
		paint.setShader(lastShader);
		canvas.restore();
	}

	public static void drawBitmapStretch(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
		// The x and y scales are independent, so the aspect ratio is not kept: a 50x100 bitmap in
		// a 200x200 box is scaled 4x wide and 2x high.
		float xScale = (right - left) * 1.0f / bitmap.getWidth();
		float yScale = (bottom - top) * 1.0f / bitmap.getHeight();
		canvas.save();
		canvas.translate(left, top);
		canvas.scale(xScale, yScale);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
	}

	public static void drawBitmapCenterInside(Canvas canvas, Bitmap bmp, int left, int top, int right, int bottom, Paint paint) {
		int bmpw = bmp.getWidth();
		int bmph = bmp.getHeight();
		int w = right - left;
		int h = bottom - top;

		// 如果bmp太小，就不拉伸，保持图片自身大小
		canvas.save();
		// Only shrinks. A bitmap that fits in both directions is drawn at its natural size and
		// centered.
		if (bmpw > w || bmph > h) {
			// Comparing the aspects by cross-multiplying avoids float division. Box 300x100 with
			// bitmap 200x200 gives 60000 > 20000, so height limits: scale 0.5, drawn 100x100 and
			// shifted right by (300-100)/2 = 100.
			if (w * bmph > h * bmpw) {
				float scaleFactor = 1.0f * h / bmph;
				int drawableOriginW = (int) (bmpw * scaleFactor);
				int drawableOriginH = (int) (bmph * scaleFactor);
				canvas.translate(left + (w - drawableOriginW) / 2, top + (h - drawableOriginH) / 2);
				canvas.scale(scaleFactor, scaleFactor);
			} else {
				float scale = 1.0f * w / bmpw;
				int drawableOriginW = (int) (bmpw * scale);
				int drawableOriginH = (int) (bmph * scale);
				canvas.translate(left + (w - drawableOriginW) / 2, top + (h - drawableOriginH) / 2);
				canvas.scale(scale, scale);
			}
		} else {
			// Integer halving puts an odd leftover pixel on the right or bottom side.
			canvas.translate(left + (w - bmpw) / 2, top +
					(h - bmph) / 2);
		}
		canvas.drawBitmap(bmp, 0, 0, paint);
		canvas.restore();
	}


	/**
	 * Picks the larger scale so the bitmap covers the whole box, and the clip trims the overflow;
	 * unlike center-inside, this also enlarges small bitmaps.
	 */
	public static void drawBitmapCenterCrop(Canvas canvas, Bitmap bmp, int left, int top, int right, int bottom, Paint paint) {
		if (bmp == null) {
			return;
		}

		int bmpw = bmp.getWidth();
		int bmph = bmp.getHeight();
		int w = right - left;
		int h = bottom - top;


		canvas.save();

		// 只在目标区域内绘制
		canvas.clipRect(left, top, right, bottom);

		// Box 100x100 with bitmap 200x100 gives 10000 < 20000, so height decides: scale 1.0, drawn
		// 200x100 and translated left by 50, so the middle 100 columns show.
		if (w * bmph < h * bmpw) {
			float scaleFactor = 1.0f * h / bmph;
			int drawableOriginW = (int) (bmpw * scaleFactor);
			int drawableOriginH = (int) (bmph * scaleFactor);
			canvas.translate(left + (w - drawableOriginW) / 2, top + (h - drawableOriginH) / 2);
			canvas.scale(scaleFactor, scaleFactor);
		} else {
			float scale = 1.0f * w / bmpw;
			int drawableOriginW = (int) (bmpw * scale);
			int drawableOriginH = (int) (bmph * scale);
			canvas.translate(left + (w - drawableOriginW) / 2, top + (h - drawableOriginH) / 2);
			canvas.scale(scale, scale);
		}
		canvas.drawBitmap(bmp, 0, 0, paint);
		canvas.restore();
	}


	/**
	 * Maps an integer attribute, compared against ExifInterface rotation constants, to 90, 180 or
	 * 270. Any other value, and an IOException while opening the file, give 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;

		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(StringDecryptor.decryptStringAlt(""),
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Logs the result at error level on every call, including after an IOException.
		Log.e(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + degree);

		return degree;
	}

	/**
	 * The output is always bitmapWidth x bitmapHeight. When the source size differs, a centered
	 * source window is chosen so the image is cropped to fill the target.
	 */
	public static Bitmap createRoundedBitmap(Bitmap bitmap, float roundPx, int bitmapWidth, int bitmapHeight) {

		if (bitmap == null) {
			return bitmap;
		}

		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();
		Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
		if (srcWidth != bitmapWidth || srcHeight != bitmapHeight) {
			// A single uniform scale: fit by height first, and switch to width fit if that leaves
			// the width short. For a 400x200 source and a 100x100 target, 0.5 gives width 200 >=
			// 100, so it is kept; leftMove = 400 - 100/0.5 = 200, halved to 100, and topMove = 0,
			// so srcRect is 100,0,300,200.
			float xScale = bitmapHeight * 1.0f / srcHeight;
			if (srcWidth * xScale < bitmapWidth) {
				xScale = bitmapWidth * 1.0f / srcWidth;
			}
			float leftMove = srcWidth - bitmapWidth / xScale;
			leftMove = leftMove > 0 ? (int) leftMove / 2 : 0;
			float topMove = srcHeight - bitmapHeight / xScale;
			topMove = topMove > 0 ? (int) topMove / 2 : 0;
			srcRect.set((int) leftMove, (int) topMove, srcWidth - (int) leftMove, srcHeight - (int) topMove);
		}
		Bitmap output = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
		final RectF r = new RectF(rect);

		paint.setAntiAlias(true);
		// Clears to transparent, then draws an opaque rounded rect that acts as the mask; only its
		// alpha matters.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(r, roundPx, roundPx, paint);

		// SRC_IN keeps bitmap pixels only where the mask is opaque, which cuts the corners off.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, srcRect, rect, paint);
		return output;
	}

	/**
	 * 等比缩放图片以填满指定大小，超出的部分居中裁掉
	 *
	 * @param bitmap       原始图片
	 * @param targetWidth  宽
	 * @param targetHeight 高
	 * @return 处理后的图片
	 */
	public static Bitmap scaleCenterCropBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {

		// A null input is returned as null.
		if (bitmap == null) {
			return bitmap;
		}

		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();
		// A matching size returns the same object, so the caller cannot assume the result is a new
		// bitmap.
		if (srcWidth == targetWidth && srcHeight == targetHeight) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		// Fits by height first and widens to width fit if short, so both scaled sides reach the
		// target. For 300x200 into 100x100, 0.5 gives 150x100, with xOverflow 50, cropLeft 25 and
		// cropTop 0.
		float scale = targetHeight * 1.0f / srcHeight;
		if (srcWidth * scale < targetWidth) {
			scale = targetWidth * 1.0f / srcWidth;
		}
		matrix.postScale(scale, scale);
		float xOverflow = srcWidth * scale - targetWidth;
		// With no overflow on either axis, the scaled image is returned without a crop step.
		if (!(xOverflow > 0) && !(srcHeight * scale - targetHeight > 0)) {
			return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
		}
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
		// The cast binds before /2, so an overflow of 51.6 becomes 51 and then 25.
		int cropLeft = xOverflow > 0 ? (int) xOverflow / 2 : 0;
		float yOverflow = srcHeight * scale - targetHeight;
		int cropTop = yOverflow > 0 ? (int) yOverflow / 2 : 0;
		return Bitmap.createBitmap(scaledBitmap, cropLeft, cropTop, targetWidth, targetHeight);
	}

	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		//旋转图片 动作
		Matrix matrix = new Matrix();
		// createBitmap with a rotation matrix sizes the result to the rotated bounds, so 90 or 270
		// degrees swap width and height.
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * The sample size is chosen from the file's unrotated dimensions. A null decode is returned as
	 * is when degree is 0. Otherwise rotateBitmap fails on the null, the exception is caught, and
	 * null is returned.
	 */
	public static Bitmap decodeRotatedBitmap(String path, int reqWidth, int reqHeight) {
		try {
			int degree = BitmapUtils.readPictureDegree(path);
			final Bitmap bitmap = decodeSampledBitmap(path, reqWidth, reqHeight);
			if (degree == 0) {
				return bitmap;
			}
			final Bitmap rotateBitmap = rotateBitmap(degree, bitmap);
			return rotateBitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * PNG is lossless, so the quality value 100 has no effect. Any exception, such as from a null
	 * bitmap, yields null.
	 */
	public static byte[] bitmapToBytes(Bitmap bloadedReceivedImage) {
		byte[] imageBytes = null;

		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bloadedReceivedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
			imageBytes = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return imageBytes;
	}


	/**
	 * 根据绝对路径返回bitmap
	 */
	public static Bitmap decodeSampledBitmap(String pathName, int maxWidth, int mxaHeight) {
		// Decodes in two passes: a bounds-only decode reads the size, then a real decode uses the
		// chosen sample size.
		try {

			File file = new File(pathName);

			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inJustDecodeBounds = true; //不去真的解析图片，只是获取图片的头部信息，包含宽高等；
			try (FileInputStream in = new FileInputStream(file)) {
				BitmapFactory.decodeStream(in, null, options);
			}

			// 得到图片的宽，高
			int imgWidth = options.outWidth;
			int imgHeight = options.outHeight;

			//为了提高比较大的图片的显示效率
			int inSampleSize = 1;
			// Doubles inSampleSize only while another halving keeps both sides at or above the
			// requested size. For 4000x3000 with 1000x1000: at 1 the halves are 2000 and 1500, so
			// go to 2; at 2 they are 1000 and 750, so stop at 2, giving about 2000x1500.
			while (true) {

				if ((imgWidth / inSampleSize / 2 < maxWidth) || (imgHeight / inSampleSize / 2 < mxaHeight)) {
					break;

				}
				inSampleSize *= 2;
			}

			// A fresh Options object resets inJustDecodeBounds so pixels are decoded. The file is
			// reopened because the first pass used up its stream.
			options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize; //压缩一下图片，减小内存消耗；
			try (FileInputStream in = new FileInputStream(file)) {
				return BitmapFactory.decodeStream(in, null, options);
			}

		} catch (IOException e) {
			// A missing or unreadable file gives null.
			e.printStackTrace();
			return null;
		}
	}


	// 返回覆盖后的Drawable对象
	public static Drawable overlayDrawables(Context context, Drawable baseDrawable, Drawable overlayDrawable) {
		// The result takes the base drawable's intrinsic size, which must be positive for
		// createBitmap. The overlay is drawn at its own intrinsic size at the top-left and is
		// clipped if it is larger.
		final int baseHeight = baseDrawable.getIntrinsicHeight();
		final int baseWidth = baseDrawable.getIntrinsicWidth();

		final Bitmap bitmap = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		final int overlayHeight = overlayDrawable.getIntrinsicHeight();
		final int overlayWidth = overlayDrawable.getIntrinsicWidth();

		baseDrawable.setBounds(0, 0, baseWidth, baseHeight);
		baseDrawable.draw(canvas);

		overlayDrawable.setBounds(0, 0, overlayWidth, overlayHeight);
		overlayDrawable.draw(canvas);

		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		// Sets the display's density so the drawable's reported size follows the screen rather
		// than the default density.
		drawable.setTargetDensity(context.getResources().getDisplayMetrics());

		return drawable;
	}

	public static Drawable overlayDrawablesWithBadge(Context context, Drawable baseDrawable, Drawable overlayDrawable) {
		final int baseHeight = baseDrawable.getIntrinsicHeight();
		final int baseWidth = baseDrawable.getIntrinsicWidth();

		final Bitmap bitmap = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		final int overlayHeight = overlayDrawable.getIntrinsicHeight();
		final int overlayWidth = overlayDrawable.getIntrinsicWidth();

		baseDrawable.setBounds(0, 0, baseWidth, baseHeight);
		baseDrawable.draw(canvas);

		canvas.save();
		// Places the overlay's right edge PxUtils.dip2px(5.0f) in from the base's right edge, and
		// its top the same amount down from the top.
		canvas.translate(baseWidth - overlayWidth - PxUtils.dip2px(5.0f), PxUtils.dip2px(5.0f));
		overlayDrawable.setBounds(0, 0, overlayWidth, overlayHeight);
		overlayDrawable.draw(canvas);
		canvas.restore();

		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		drawable.setTargetDensity(context.getResources().getDisplayMetrics());

		return drawable;
	}

	/**
	 * Rounds the corners the same way as createRoundedBitmap, but with no scaling or cropping; the
	 * output has the input's size.
	 */
	public static Bitmap createRoundedBitmapSameSize(Bitmap bitmap, float roundPx) {

		if (bitmap == null) {
			return null;
		}

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF r = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(r, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}


	/**
	 * 缩放图片到倍率scale大小
	 *
	 * @param bitmap 原始图片
	 * @param scale  缩放倍率
	 * @return 缩放后的图片
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		// Sizes are truncated: 101x51 at 0.5 gives 50x25. A side that truncates to 0 makes
		// createScaledBitmap throw, which scaleBitmapTo catches, returning null.
		return scaleBitmapTo(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
	}


	/**
	 * 缩放图片到指定大小
	 *
	 * @param bitmap 原始图片
	 * @param w      宽
	 * @param h      高
	 * @return 缩放后的图片
	 */
	public static Bitmap scaleBitmapTo(Bitmap bitmap, int w, int h) {

		Bitmap bmpObj = null;

		if (bitmap == null) {
			Log.i(TAG, StringDecryptor.decryptStringAlt(""));
			return bmpObj;
		}
		// A matching size returns the input object. An OutOfMemoryError or any Exception while
		// scaling is logged and yields null.
		if (w != bitmap.getWidth() || h != bitmap.getHeight()) {
			try {
				bmpObj = Bitmap.createScaledBitmap(bitmap, w, h, true);
			} catch (OutOfMemoryError e) {
				Log.i(TAG, StringDecryptor.decryptStringAlt(""));
			} catch (Exception e) {
				Log.i(TAG, StringDecryptor.decryptStringAlt(""));
			}
		} else {
			bmpObj = bitmap;
		}

		return bmpObj;
	}

	public static void setCenterMatrix(Matrix matrix, int bmpWidth,
									   int bmpHeight, int left, int top, int right, int bottom) {

		// Scales by 1.01 times the box-to-bitmap ratio, and preScale applies that scale to points
		// before the translation. A 100x100 bitmap in box 0,0,200,200 gets scale 2.02 and covers
		// 202x202.
		float scaleX = (float) ((right - left) * 1.01 / bmpWidth);
		float scaleY = (float) ((bottom - top) * 1.01 / bmpHeight);
		matrix.setTranslate(left, top);
		matrix.preScale(scaleX, scaleY);
	}

	/**
	 * 获取真实的图片地址
	 *
	 * @param context 上下文
	 * @param uri     uri
	 * @return 图片路径
	 */
	public static String getRealPathFromUri(Context context, Uri uri) {
		// On KitKat and newer, the whole lookup goes to getFilePath. Older releases query the
		// content resolver directly for one column.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return getFilePath(context, uri);
		} else {
			if (uri != null) {
				String strUri = uri.toString();
				String subStrUri = strUri.substring(10, strUri.length());
				if (subStrUri.startsWith(StringDecryptor.decryptStringAlt(""))) {
					return null;
				}
			}
			String[] proj = {StringDecryptor.decryptStringAlt("")};
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			String path = null;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Only the first row is read; an empty result leaves path null.
					path = cursor.getString(cursor.getColumnIndex(proj[0]));
				}
				cursor.close();
			}

			return path;
		}
	}


	public static boolean isDownloadsDocument(Uri uri) {
		// Each of these four checks compares the Uri authority with one fixed string; a null
		// authority gives false.
		return StringDecryptor.decryptStringAlt("").equals(uri.getAuthority());
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		return StringDecryptor.decryptStringAlt("").equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return StringDecryptor.decryptStringAlt("").equals(uri.getAuthority());
	}

	public static boolean isGooglePhotosUri(Uri uri) {
		return StringDecryptor.decryptStringAlt("").equals(uri.getAuthority());
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getFilePath(final Context context, final Uri uri) {

		// The checks run in order: document Uris by provider authority, then other Uris by scheme.
		// The first match decides, and anything unmatched reaches the final null.
		final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {

			if (isExternalStorageDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				// The document id is split into a type and a remainder; split[1] requires the
				// separator to be present.
				final String[] split = docId.split(StringDecryptor.decryptStringAlt(""));
				final String type = split[0];

				// Only one type produces a path here; other types fall through to the final null.
				if (StringDecryptor.decryptStringAlt("").equalsIgnoreCase(type)) {
					return Environment.getExternalStorageDirectory() + StringDecryptor.decryptStringAlt("") + split[1];
				}
			} else if (isDownloadsDocument(uri)) {

				final String id = DocumentsContract.getDocumentId(uri);
				final Uri contentUri;
				try {
					contentUri = ContentUris.withAppendedId(
							Uri.parse(StringDecryptor.decryptStringAlt("")), Long.valueOf(id));
				} catch (NumberFormatException e) {
					// a prefixed id (newer Android) names no download row: no path to give
					return null;
				}

				return getDataColumn(context, contentUri, null, null);
			} else if (isMediaDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringDecryptor.decryptStringAlt(""));
				final String type = split[0];

				// If the type matches none of the three, contentUri stays null and is passed to
				// the query as null.
				Uri contentUri = null;
				if (StringDecryptor.decryptStringAlt("").equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecryptor.decryptStringAlt("").equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecryptor.decryptStringAlt("").equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				final String selection = StringDecryptor.decryptStringAlt("");
				// split[1] becomes the single selection argument, bound by the resolver rather
				// than joined into the selection text.
				final String[] selectionArgs = new String[]{
						split[1]
				};

				return getDataColumn(context, contentUri, selection, selectionArgs);
			}
		} else if (StringDecryptor.decryptStringAlt("").equalsIgnoreCase(uri.getScheme())) {
			// For one authority, the last path segment is returned directly without any query.
			if (isGooglePhotosUri(uri)) {
				return uri.getLastPathSegment();
			}

			return getDataColumn(context, uri, null, null);
		} else if (StringDecryptor.decryptStringAlt("").equalsIgnoreCase(uri.getScheme())) {
			// Another scheme returns the Uri's own path with no lookup.
			return uri.getPath();
		}
		return null;
	}


	/**
	 * Returns one column from the first row, or null when the cursor is null or empty. The finally
	 * block closes the cursor even when getColumnIndexOrThrow throws for a missing column.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection,
									   String[] selectionArgs) {
		Cursor cursor = null;
		final String column = StringDecryptor.decryptStringAlt("");
		final String[] projection = {
				column
		};

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				final int index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

}
