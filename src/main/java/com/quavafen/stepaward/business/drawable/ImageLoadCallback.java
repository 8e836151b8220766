/*
 * Both methods have empty bodies, so callers override only onGifReady or onResourceReady,
 * whichever they need.
 */
package com.quavafen.stepaward.business.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class ImageLoadCallback {

    public void onGifReady(GifDrawable resource) {

    }

    public void onResourceReady(Drawable resource) {
    }
}
