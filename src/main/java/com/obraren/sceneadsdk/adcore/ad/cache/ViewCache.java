/*
 * Keeps views by string tag behind weak references, so the cache never holds a view alive by
 * itself. cacheView stores, getView reads back, and release clears every reference and then nulls
 * the map. After release, cacheView does nothing and getView returns null, so an instance cannot
 * be reused.
 */
package com.obraren.sceneadsdk.adcore.ad.cache;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ViewCache {

    private Map<String, WeakReference<? extends View>> views = new HashMap<>();


    public void release() {
        if (views == null || views.isEmpty()) {
            return;
        }

        for (Map.Entry<String, WeakReference<? extends View>> entry : views.entrySet()) {
            WeakReference<? extends View> ref = entry.getValue();
            if (ref != null) {
                ref.clear();
            }
        }
        views.clear();
        views = null;
    }

    public <T extends View> void cacheView(String tag, T view) {
        if (views == null) {
            return;
        }

        WeakReference<? extends View> ref = views.get(tag);
        // A new reference replaces the old one only if none exists, the old view was collected, or
        // a different view is passed. Caching the same view twice keeps the existing entry.
        if (ref == null || ref.get() == null || ref.get() != view) {
            ref = new WeakReference<>(view);
            views.put(tag, ref);
        }
    }

    /**
     * 注意,这里返回的view仍不能保证一定有效，使用的地方尽量考虑空判断
     */
    public View getView(String tag) {
        if (views == null) {
            return null;
        }

        WeakReference<? extends View> ref = views.get(tag);
        return ref == null ? null : ref.get();
    }

}
