/*
 * Declares a contract for keeping AdLoader objects under string ids, with lookup, two insertion
 * methods, removal, a presence check and clearing, on top of what AdLoaderRegistry3 declares.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecryptor;

public interface AdLoaderRegistry2 extends AdLoaderRegistry3 {
    String CACHE_KEY = StringDecryptor.decryptStringAlt("");

    boolean isSameLoader(String amtAdStrategyId, String asId);

    AdLoader getLoader(String amtAdStrategyId);

    AdLoader removeLoaderById(String key);

    boolean hasLoader(String id);

    void putLoader2(String id, AdLoader loader);

    void putLoaderIfAbsent(String id, AdLoader loader);

    void clearLoader(String amtAdStrategyId);
}
