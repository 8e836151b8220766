/*
 * Size calculations for image decoding. The code picks a target size for a view, a float scale to
 * fit or crop a source into that size, and an integer decode sample size. Sample sizes are capped
 * so that no decoded side exceeds a maximum texture size, which is read once from GL in the static
 * block. computeSampleSize passes its result through adjustSampleSize, which raises the value
 * until both sides fit within that limit.
 */
package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * 图片大小调整
 *
 */
public final class ImageSizeUtils {

    private static final int defaultMaxTextureSize = 2048;

    private static ImageSize maxTextureSize;

    static {
        final int[] maxTextureSizeArray = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSizeArray, 0);
        // The array slot starts at 0, so if the GL query writes nothing, the larger value, 2048,
        // is used as the limit.
        int max = Math.max(maxTextureSizeArray[0], defaultMaxTextureSize);
        maxTextureSize = new ImageSize(max, max);
    }

    private ImageSizeUtils() {
    }

    /**
     * 获取目标尺寸
     *
     */
    public static ImageSize resolveTargetSize(ImageAware imageAware, ImageSize defaultImageSize) {
        int width = imageAware.getWidth();
        int height = imageAware.getHeight();

        // A width or height of 0 or less, as from an unmeasured view, falls back to the matching
        // side of the default size.
        if (width <= 0) {
            width = defaultImageSize.getWidth();
        }

        if (height <= 0) {
            height = defaultImageSize.getHeight();
        }

        return new ImageSize(width, height);
    }

    /**
     * 计算缩放率
     *
     */
    public static float computeScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOfTwoScale) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        float widthScale = (float) srcWidth / targetWidth;
        float heightScale = (float) srcHeight / targetHeight;

        int destWidth;
        int destHeight;
        // This branch fixes the width to the target. Example: a 400x200 source and a 100x100
        // target give widthScale 4 and heightScale 2. With FIT_INSIDE, the destination is 100 wide
        // and 200/4 = 50 high.
        if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            destWidth = targetWidth;
            destHeight = (int) (srcHeight / widthScale);
        } else {
            destWidth = (int) (srcWidth / heightScale);
            destHeight = targetHeight;
        }

        // Without power-of-two scaling, only a shrink of both sides returns a scale, so images are
        // never enlarged. In the example above, the result is 100/400 = 0.25. Otherwise the method
        // returns 1, meaning no change.
        if ((!powerOfTwoScale && destWidth < srcWidth && destHeight < srcHeight) || (powerOfTwoScale && destWidth != srcWidth && destHeight != srcHeight)) {
            return (float) destWidth / srcWidth;
        }
        return 1;
    }


    /**
     * 计算缩放采样率
     *
     */
    public static int computeSampleSize(ImageSize imageSize, ImageSize viewSize, ViewScaleType viewScaleType,
                                        boolean powerOfTwoScale) {
        int imgWidth = imageSize.getWidth();
        int imgHeight = imageSize.getHeight();
        int viewWidth = viewSize.getWidth();
        int viewHeight = viewSize.getHeight();

        int scale = 1;
        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOfTwoScale) {
                    int halfWidth = imgWidth / 2;
                    int halfHeight = imgHeight / 2;
                    // Example: a 1000x800 image in a 100x100 view. The halves are 500x400, and
                    // scale goes 1, 2, 4, 8 until 62 and 50 are both within the view. The decoded
                    // image is 125x100, still at least the view size.
                    while ((halfWidth / scale) > viewWidth || (halfHeight / scale) > viewHeight) {
                        scale *= 2;
                    }
                } else {
                    // Integer division: 1000/100 = 10 and 800/100 = 8 give 10. A view side of 0
                    // throws ArithmeticException.
                    scale = Math.max(imgWidth / viewWidth, imgHeight / viewHeight);
                }
                break;
            case CROP:
                if (powerOfTwoScale) {
                    int halfWidth = imgWidth / 2;
                    int halfHeight = imgHeight / 2;
                    // CROP uses && so doubling stops as soon as either side would fall to the view
                    // size, which keeps both sides at least as large as the view.
                    while ((halfWidth / scale) > viewWidth && (halfHeight / scale) > viewHeight) {
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(imgWidth / viewWidth, imgHeight / viewHeight);
                }
                break;
        }

        // Integer division gives 0 when the image is smaller than the view, so the value is raised
        // to 1.
        if (scale < 1) {
            scale = 1;
        }
        scale = adjustSampleSize(imgWidth, imgHeight, scale, powerOfTwoScale);
        return scale;
    }


    /**
     * 计算最大的采样率
     *
     */
    public static int computeMaxSampleSize(ImageSize imageSize) {
        int width = imageSize.getWidth();
        int height = imageSize.getHeight();
        int maxWidth = maxTextureSize.getWidth();
        int maxHeight = maxTextureSize.getHeight();

        // Each side is rounded up. Example: a width of 5000 with a limit of 2048 gives ceil(2.44)
        // = 3.
        return Math.max((int) Math.ceil((float) width / maxWidth), (int) Math.ceil((float) height / maxHeight));
    }

    private static int adjustSampleSize(int srcWidth, int srcHeight, int sampleSize, boolean powerOfTwoScale) {
        int maxWidth = maxTextureSize.getWidth();
        int maxHeight = maxTextureSize.getHeight();

        // Example: a width of 5000, a limit of 2048 and a start value of 1. Power-of-two scaling
        // goes 2 (2500), then 4 (1250). Stepping by one goes 2, then 3 (1666).
        while ((srcWidth / sampleSize) > maxWidth || (srcHeight / sampleSize) > maxHeight) {
            sampleSize = powerOfTwoScale ? sampleSize * 2 : sampleSize + 1;
        }
        return sampleSize;
    }
}
