/*
 * Image-load callback that always puts the loaded bitmap into the target and then, depending on
 * where the image came from, may fade in the wrapped view. Three flags choose which sources
 * (network, disc cache, memory cache) get the animation, and the one-argument constructor turns
 * all three on.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * 图片加载完成后的渐显动画回调
 *
 */
public class FadeInBitmapLoadCallback implements BitmapLoadCallback {

    private final int durationMillis;
    private final boolean animateFromNetwork;
    private final boolean animateFromDisc;
    private final boolean animateFromMemory;

    public FadeInBitmapLoadCallback(int durationMillis) {
        this(durationMillis, true, true, true);
    }

    public FadeInBitmapLoadCallback(int durationMillis, boolean animateFromNetwork, boolean animateFromDisc, boolean animateFromMemory) {
        this.durationMillis = durationMillis;
        this.animateFromNetwork = animateFromNetwork;
        this.animateFromDisc = animateFromDisc;
        this.animateFromMemory = animateFromMemory;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
        // The fade runs only when the flag for the reported source is set; any other LoadedFrom
        // value, or a source whose flag is false, shows the bitmap at once.
        if ((animateFromNetwork && loadedFrom == LoadedFrom.NETWORK) ||
                (animateFromDisc && loadedFrom == LoadedFrom.DISC_CACHE) ||
                (animateFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
            animate(imageAware.getWrappedView(), durationMillis);
        }
    }

    public static void animate(View imageView, int durationMillis) {
        // A null wrapped view skips the animation; otherwise alpha goes from 0 to 1 over
        // durationMillis, slowing toward the end.
        if (imageView != null) {
            AlphaAnimation fadeImage = new AlphaAnimation(0f, 1f);
            fadeImage.setDuration(durationMillis);
            fadeImage.setInterpolator(new DecelerateInterpolator());
            imageView.startAnimation(fadeImage);
        }
    }
}
