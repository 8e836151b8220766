/*
 * Two methods only record events; the third also returns a block decision for the request it
 * describes.
 */
package unnamed;

/**
 * 广告请求过滤器：接收请求事件，并判断某次请求是否应被拦截
 */
public interface StatReporter {

    void reportSimpleEvent(String adId, String eventType, String context);

    void reportEvent(String adId, String eventType, String context, int limitType, String positionIds);

    /**
     * @return 大于0表示请求被拦截（拦截原因），否则为0
     */
    int reportEventResult(String adId, String eventType, String context, boolean handler, boolean descriptor);
}
