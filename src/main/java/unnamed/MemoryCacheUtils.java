/*
 * Keys have the form uri_WIDTHxHEIGHT, built by buildCacheKey. The other helpers find or remove
 * cache entries whose keys start with a given prefix, or order keys by the part before the last
 * underscore.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Utilities for working with the keys of a {@link BitmapMemoryCache}.
 */
public final class MemoryCacheUtils {

    private MemoryCacheUtils() {
    }

    /**
     * Remove keys that begin wth the target
     */
    public static void removeByPrefix(String target, BitmapMemoryCache cache) {
        // Matching keys are collected first and removed in a second loop, so the cache is not
        // changed while its keys are iterated.
        List<String> keysToRemove = new ArrayList<>();
        for (String key : cache.keys()) {
            if (key.startsWith(target)) {
                keysToRemove.add(key);
            }
        }
        for (String key : keysToRemove) {
            cache.remove(key);
        }
    }

    /**
     * Finds matching keys
     */
    public static List<String> keysWithPrefix(String target, BitmapMemoryCache cache) {
        List<String> keys = new ArrayList<String>();
        for (String key : cache.keys()) {
            if (key.startsWith(target)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * 按照图片缓存key的url部分进行排序
     */
    public static Comparator<String> prefixComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                // Compares only the text before the last "_", for example "a_b_100x200" becomes
                // "a_b"; a key with no "_" makes substring(0, -1) throw
                // StringIndexOutOfBoundsException.
                int lastUnderLine1 = key1.lastIndexOf(KEY_SEPARATOR);
                String prefix1 = key1.substring(0, lastUnderLine1);
                int lastUnderLine2 = key2.lastIndexOf(KEY_SEPARATOR);
                String prefix2 = key2.substring(0, lastUnderLine2);
                return prefix1.compareTo(prefix2);
            }
        };
    }

    public static List<Bitmap> bitmapsWithPrefix(String target, BitmapMemoryCache cache) {
        List<Bitmap> result = new ArrayList<>();
        for (String key : cache.keys()) {
            if (key.startsWith(target)) {
                // A bitmap is added for every matching key, in the order the cache returns its
                // keys.
                result.add(cache.get(key));
            }
        }
        return result;
    }

    private static final String SIZE_SEPARATOR = "x";
    private static final String KEY_SEPARATOR = "_";

    public static String buildCacheKey(String imageUri, ImageSize targetSize) {

        return new StringBuilder(imageUri).append(KEY_SEPARATOR).append(targetSize.getWidth()).append(SIZE_SEPARATOR)
                .append(targetSize.getHeight()).toString();
    }

}
