/*
 * Wraps Glide to load images into ImageView targets, preload them into the cache and resolve a
 * cached file path. Drawable loads pass an optional ImageOptions through applyOptions, which turns
 * each set field into a Glide RequestOptions entry. GIF loads use a fixed high priority and
 * automatic disk cache and read only the transform type. Listeners hand the loaded resource to an
 * optional ImageLoadCallback and return false, so Glide still sets the target itself; no state is
 * kept between calls.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        loadImageWithCallback(context, imageView, url, null, null);
    }

    public static void loadImageWithOptions(Context context, ImageView imageView, String url, ImageOptions options) {
        loadImageWithCallback(context, imageView, url, options, null);
    }

    /**
     * Both shorter overloads end here with null options, a null callback, or both;
     * Glide.with(context) ties the request to the lifecycle Glide derives from that context.
     */
    public static void loadImageWithCallback(Context context, ImageView imageView, String url,
                                             ImageOptions options, ImageLoadCallback callback) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(url);
        applyOptions(requestBuilder, options);

        requestBuilder.listener(new RequestListener<Drawable>() {
            // Returning false lets Glide go on with its normal failure handling, such as showing
            // an error drawable set in the options.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onResourceReady(resource);
                }
                // Returning false means the callback only observes; Glide still puts the drawable
                // into the ImageView.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Null options leave the request untouched. Each option has an "unset" sentinel that is
     * skipped: 0 for size, priority, cache strategy and resource ids, -1 for quality, timeout,
     * size multiplier and thumbnail, and null for objects. Width and height are applied only when
     * both are positive, so setSize(200, 0) is ignored.
     */
    private static void applyOptions(RequestBuilder requestBuilder, ImageOptions options) {
        if (options != null) {
            RequestOptions requestOptions = new RequestOptions();
            if (options.getWidth() > 0 && options.getHeight() > 0) {
                requestOptions.override(options.getWidth(), options.getHeight());
            }
            if (options.getPriority() != 0) {
                requestOptions.priority(toPriority(options.getPriority()));
            }
            // toDiskCacheStrategy returns null for any code outside 5 to 9, so an unknown code
            // such as 3 keeps Glide's default strategy.
            if (options.getCacheStrategy() != 0 && toDiskCacheStrategy(options.getCacheStrategy()) != null) {
                requestOptions.diskCacheStrategy(toDiskCacheStrategy(options.getCacheStrategy()));
            }
            if (options.getQuality() != -1) {
                requestOptions.encodeQuality(options.getQuality());
            }
            if (options.getTimeout() != -1) {
                requestOptions.timeout(options.getTimeout());
            }
            if (options.getErrorResId() != 0) {
                requestOptions.error(options.getErrorResId());
            }
            // When both a resource id and a Drawable are set for the error image (or the
            // placeholder), the Drawable call comes second and replaces the resource id in
            // RequestOptions.
            if (options.getError() != null) {
                requestOptions.error(options.getError());
            }
            if (options.getPlaceholderResId() != 0) {
                requestOptions.placeholder(options.getPlaceholderResId());
            }
            if (options.getPlaceholder() != null) {
                requestOptions.placeholder(options.getPlaceholder());
            }
            if (options.getSizeMultiplier() != -1) {
                requestOptions.sizeMultiplier(options.getSizeMultiplier());
            }
            if (options.getDownsample() != null) {
                requestOptions.downsample(options.getDownsample());
            }
            if (options.getFormat() != null) {
                requestOptions.format(options.getFormat());
            }
            if (options.getTheme() != null) {
                requestOptions.theme(options.getTheme());
            }
            if (options.getSignature() != null) {
                requestOptions.signature(options.getSignature());
            }
            // At most one transform is applied; a transformType of 0, left by a builder where no
            // transform setter was called, adds none.
            if (options.getTransformType() == ImageOptionCodes.CENTER_CROP) {
                requestOptions.centerCrop();
            } else if (options.getTransformType() == ImageOptionCodes.FIT_CENTER) {
                requestOptions.fitCenter();
            } else if (options.getTransformType() == ImageOptionCodes.CIRCLE_CROP) {
                requestOptions.circleCrop();
            }
            // thumbnail belongs to the RequestBuilder, not to RequestOptions, so it is set after
            // apply; a value such as 0.25f first loads a version at a quarter of full size.
            requestBuilder.apply(requestOptions);

            if (options.getThumbnail() != -1) {
                requestBuilder.thumbnail(options.getThumbnail());
            }
        }
    }

    /**
     * Maps ImageOptionCodes priorities to Glide priorities; PRIORITY_NORMAL and any unknown code
     * both become NORMAL.
     */
    private static Priority toPriority(int priority) {
        switch (priority) {
            case ImageOptionCodes.PRIORITY_HIGH:
                return Priority.HIGH;
            case ImageOptionCodes.PRIORITY_IMMEDIATE:
                return Priority.IMMEDIATE;
            case ImageOptionCodes.PRIORITY_LOW:
                return Priority.LOW;
            default:
                return Priority.NORMAL;
        }
    }

    /**
     * Returns null rather than a default for unknown codes, so applyOptions can skip the call.
     */
    private static DiskCacheStrategy toDiskCacheStrategy(int cacheStrategy) {
        switch (cacheStrategy) {
            case ImageOptionCodes.CACHE_ALL:
                return DiskCacheStrategy.ALL;
            case ImageOptionCodes.CACHE_AUTOMATIC:
                return DiskCacheStrategy.AUTOMATIC;
            case ImageOptionCodes.CACHE_DATA:
                return DiskCacheStrategy.DATA;
            case ImageOptionCodes.CACHE_NONE:
                return DiskCacheStrategy.NONE;
            case ImageOptionCodes.CACHE_RESOURCE:
                return DiskCacheStrategy.RESOURCE;
            default:
                return null;
        }
    }

    public static void loadResource(Context context, ImageView imageView, int resourceId) {
        Glide.with(context).load(resourceId).into(imageView);
    }

    public static void loadGifWithOptions(Context context, ImageView imageView, String url,
                                          ImageOptions imageOptions) {
        loadGif(context, imageView, url, imageOptions, null);
    }

    /**
     * The fixed HIGH priority and AUTOMATIC cache are set here. From ImageOptions only CENTER_CROP
     * or FIT_CENTER is read, and each also sets the ImageView's scale type to match; CIRCLE_CROP
     * and every other field are ignored.
     */
    public static void loadGif(Context context, ImageView imageView, String url, ImageOptions imageOptions,
                               ImageLoadCallback callback) {
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(context).asGif().load(url);
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        if (imageOptions != null) {
            if (imageOptions.getTransformType() == ImageOptionCodes.CENTER_CROP) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                requestOptions.centerCrop();
            } else if (imageOptions.getTransformType() == ImageOptionCodes.FIT_CENTER) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                requestOptions.fitCenter();
            }
        }
        requestBuilder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onGifReady(resource);
                }
                return false;
            }
        }).apply(requestOptions).into(imageView);
    }

    /**
     * Fetches and caches the image with the same options as a display load but with no target; the
     * options need to match because Glide's cache keys include size and transformations.
     */
    public static void preloadImage(Context context, String url, ImageOptions imageOptions) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        applyOptions(requestBuilder, imageOptions);
        requestBuilder.preload();
    }

    /**
     * Blocks the calling thread on Future.get until Glide finds or downloads the file, so it must
     * not run on the main thread. An interrupted or failed load prints a stack trace and returns
     * null.
     */
    public static String getCachedPath(Context context, String url) {
        Future<File> futureTarget = Glide.with(context).asFile().load(url).submit();
        try {
            File cacheFile = futureTarget.get();
            return cacheFile.getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }
}
