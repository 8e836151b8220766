package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public interface AdLoaderCache extends AdLoaderRegistry3 {

    /**
     * 缓存广告加载器
     * @param slotId    广告id
     * @param adLoader  广告加载器实例
     */
    void cacheLoader(String slotId, AdLoader adLoader);

    /**
     * 获取广告加载器
     * @param slotId    广告id
     */
    AdLoader getLoader(String slotId);

    /**
     * 检查广告加载器
     * @param slotId    广告id
     */
    boolean hasLoader(String slotId);

    /**
     * 查找广告加载器
     * @param slotId    广告id
     */
    AdLoader findLoader(String slotId);

    /**
     * 删除指定的广告缓存
     * @param slotId    广告id
     */
    void removeLoader(String slotId);

    /**
     * 替换广告缓存
     * @param slotId    广告id
     * @param adLoader  广告加载器实例
     */
    void replaceLoader(String slotId, AdLoader adLoader);
}
