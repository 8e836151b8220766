package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 广告加载器缓存接口
 */

public interface AdLoaderCache2 extends AdLoaderRegistry3 {
    String logTag = StringDecryptor.decryptStringAlt("");


    /**
     * 广告加载器缓存中是否具备指定的广告加载器
     */
    boolean contains(String key);

    /**
     * 把广告加载器加入缓存中
     *
     * @param key           缓存key
     * @param adLoader      加载器
     */
    void put(String key, AdLoader adLoader);

    /**
     * 删除缓存中的广告加载器
     *
     * @param key 缓存key
     */
    void remove(String key);

    /**
     * 获取缓存中的广告加载器，但不会删除广告加载器
     *
     * @param key 缓存Key
     * @return 广告加载器
     */
    AdLoader peek(String key);

    /**
     * 替换Key对应的加载器
     */
    void replace(String key, AdLoader adLoader);

    /**
     * 获取缓存中的广告加载器
     *
     * @param key 缓存Key
     * @return 广告加载器
     */
    AdLoader get(String key);
}
