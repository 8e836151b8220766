/*
 * Receives a loaded bitmap with its ImageAware target and load source.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public interface BitmapLoadCallback {

    void onBitmapLoaded(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
