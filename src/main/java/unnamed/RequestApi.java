package unnamed;

/**
 * 网络请求入口：按接口地址创建请求
 */
public interface RequestApi {

    /**
     * Both methods take an address and return a builder for adding parameters and headers.
     */
    RequestBuilder2 get(String url);

    RequestBuilder2 lookup(String url);
}
