package unnamed

import com.obraren.tool.utils.MmkvStore

/**
 * The news widget's store (MMKV): the cached hot-news JSON and its fetch time, whether the
 * news widget is on and whether the step widget was added.
 */
object NewsCacheStore {
    private const val NEWS_JSON = "news_widget_hot_news"
    private const val FETCH_TIME = "news_widget_fetch_time"
    private const val NEWS_ENABLED = "news_widget_enabled"
    private const val WIDGET_ADDED = "step_widget_added"

    @JvmStatic
    fun isEnabled(): Boolean = MmkvStore.getBoolean(NEWS_ENABLED)

    @JvmStatic
    fun setEnabled(value: Boolean) {
        MmkvStore.putBoolean(NEWS_ENABLED, value)
    }

    @JvmStatic
    fun isCacheEnabled(): Boolean = MmkvStore.getBoolean(WIDGET_ADDED)

    @JvmStatic
    fun setWidgetAdded(value: Boolean) {
        MmkvStore.putBoolean(WIDGET_ADDED, value)
    }

    @JvmStatic
    fun saveCachedNews(json: String) {
        MmkvStore.putString(NEWS_JSON, json)
    }

    @JvmStatic
    fun loadCachedJson(): String? = MmkvStore.getString(NEWS_JSON, null)

    @JvmStatic
    fun getHotNewsJson(): String? = loadCachedJson()

    @JvmStatic
    fun lastFetchTime(): Long = MmkvStore.getLong(FETCH_TIME, 0L)

    @JvmStatic
    fun saveFetchTime(time: Long) {
        MmkvStore.putLong(FETCH_TIME, time)
    }
}
