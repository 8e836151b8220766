/*
 * Holds image request settings built through ImageOptionsBuilder and read by ImageLoader's
 * applyOptions and loadGif; it has no setters. The builder starts each field at a value
 * applyOptions treats as unset: 0 for ints and resource ids, -1 for quality, timeout, thumbnail
 * and sizeMultiplier, and null for objects. build() copies the builder's current field values into
 * a new instance, so later builder calls don't change options already built, and the builder can
 * be reused.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class ImageOptions {

    private int width;
    private int height;
    private int priority;
    private int cacheStrategy;
    private int quality;
    private int timeout;
    private boolean retryOnFail;
    private Key signature;
    private int transformType;
    private float thumbnailSize;
    private int errorImage;
    private int placeholderImage;
    private Drawable error;
    private Drawable placeholder;
    private boolean animate;
    private boolean keepAspect;
    private boolean fadeIn;
    private float thumbnail;
    private float sizeMultiplier;
    private DownsampleStrategy downsample;
    private DecodeFormat format;
    private Resources.Theme theme;

    /**
     * Private, so instances come only from ImageOptionsBuilder.build().
     */
    private ImageOptions(ImageOptionsBuilder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.priority = builder.priority;
        this.cacheStrategy = builder.cacheStrategy;
        this.quality = builder.quality;
        this.timeout = builder.timeout;
        this.errorImage = builder.errorResId;
        this.placeholderImage = builder.placeholderResId;
        this.error = builder.error;
        this.placeholder = builder.placeholder;
        this.animate = builder.animate;
        this.retryOnFail = builder.retryOnFail;
        this.keepAspect = builder.keepAspect;
        this.fadeIn = builder.fadeIn;
        this.thumbnail = builder.thumbnail;
        this.sizeMultiplier = builder.sizeMultiplier;
        this.downsample = builder.downsample;
        this.format = builder.format;
        this.theme = builder.theme;
        this.signature = builder.signature;
        this.transformType = builder.transformType;
    }

    public boolean isKeepAspect() {
        return keepAspect;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAnimate() {
        return animate;
    }

    public int getQuality() {
        return quality;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }

    public Drawable getError() {
        return error;
    }

    public int getHeight() {
        return height;
    }

    public DecodeFormat getFormat() {
        return format;
    }

    public boolean isRetryOnFail() {
        return retryOnFail;
    }

    public Key getSignature() {
        return signature;
    }

    public int getTransformType() {
        return transformType;
    }

    public Drawable getPlaceholder() {
        return error;
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public Resources.Theme getTheme() {
        return theme;
    }

    public int getErrorResId() {
        return errorImage;
    }

    public int getPlaceholderResId() {
        return placeholderImage;
    }

    /**
     * -1 when unset; otherwise the fraction of full size that ImageLoader requests as a thumbnail.
     */
    public float getThumbnail() {
        return thumbnail;
    }

    public DownsampleStrategy getDownsample() {
        return downsample;
    }

    public int getPriority() {
        return priority;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    /**
     * Fluent builder in which each setter stores one value and returns this for chaining. Calls
     * may come in any order and the last one wins. The three transform setters share one field, so
     * setCenterCrop().setFitCenter() ends as FIT_CENTER.
     */
    public static final class ImageOptionsBuilder {
        private int width;
        private int height;
        /**
         * 0 lies inside the allowed 0 to 100 range, so -1 marks quality as unset.
         */
        private int quality = -1;
        private int timeout = -1;
        /**
         * 0 means unset; ImageLoader passes any other value through toPriority, which turns codes
         * other than 1, 3 and 4 into NORMAL.
         */
        private int priority;
        /**
         * 0, or any code outside 5 to 9, keeps Glide's default disk cache strategy.
         */
        private int cacheStrategy;
        private boolean retryOnFail;
        private int transformType;
        private Key signature;
        private int errorResId;
        private int placeholderResId;
        private Drawable error;
        private Drawable placeholder;
        /**
         * Defaults to true, while the other boolean flags default to false.
         */
        private boolean animate = true;
        private boolean fadeIn;
        private boolean keepAspect;
        /**
         * -1 marks both floats as unset; the setter annotations allow 0 to 1.0.
         */
        private float thumbnail = -1;
        private float sizeMultiplier = -1;
        private DownsampleStrategy downsample;
        private DecodeFormat format;
        private Resources.Theme theme;

        public ImageOptionsBuilder setFadeIn(boolean fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        public ImageOptionsBuilder setCenterCrop() {
            this.transformType = ImageOptionCodes.CENTER_CROP;
            return this;
        }

        public ImageOptionsBuilder setFormat(@NonNull DecodeFormat format) {
            this.format = format;
            return this;
        }

        public ImageOptionsBuilder setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageOptionsBuilder setCircleCrop() {
            this.transformType = ImageOptionCodes.CIRCLE_CROP;
            return this;
        }

        public ImageOptionsBuilder setPlaceholderResId(@DrawableRes int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        /**
         * ImageLoader applies these only when both are positive; a zero or negative in either, as
         * in setSize(300, -1), leaves the size unchanged.
         */
        public ImageOptionsBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public ImageOptionsBuilder setErrorResId(@DrawableRes int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public ImageOptionsBuilder setAnimate(boolean animate) {
            this.animate = animate;
            return this;
        }

        public ImageOptionsBuilder setSignature(@NonNull Key key) {
            this.signature = key;
            return this;
        }

        public ImageOptionsBuilder setKeepAspect(boolean aspect) {
            this.keepAspect = aspect;
            return this;
        }

        public ImageOptionsBuilder setDownsample(@NonNull DownsampleStrategy strategy) {
            this.downsample = strategy;
            return this;
        }

        public ImageOptionsBuilder setFitCenter() {
            this.transformType = ImageOptionCodes.FIT_CENTER;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new ImageOptions holding the builder's
         * current values.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }

        public ImageOptionsBuilder setQuality(@IntRange(from = 0, to = 100) int quality) {
            this.quality = quality;
            return this;
        }

        public ImageOptionsBuilder setSizeMultiplier(@FloatRange(from = 0, to = 1.0) float sizeMultiplier) {
            this.sizeMultiplier = sizeMultiplier;
            return this;
        }

        /**
         * Expects an ImageOptionCodes CACHE_* value, from 5 to 9.
         */
        public ImageOptionsBuilder setCacheStrategy(@NonNull int cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        public ImageOptionsBuilder setThumbnail(@FloatRange(from = 0, to = 1.0) float size) {
            this.thumbnail = size;
            return this;
        }

        public ImageOptionsBuilder setRetryOnFail(boolean retryOnFail) {
            this.retryOnFail = retryOnFail;
            return this;
        }

        public ImageOptionsBuilder setTheme(@Nullable Resources.Theme theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Passed to Glide's RequestOptions.timeout, which takes milliseconds; the default of -1
         * keeps Glide's own timeout.
         */
        public ImageOptionsBuilder setTimeout(@IntRange(from = 0) int timeout) {
            this.timeout = timeout;
            return this;
        }

        public ImageOptionsBuilder setError(Drawable error) {
            this.error = error;
            return this;
        }

        /**
         * Expects an ImageOptionCodes PRIORITY_* value; 0 keeps Glide's default priority.
         */
        public ImageOptionsBuilder setPriority(@NonNull int priority) {
            this.priority = priority;
            return this;
        }
    }
}
