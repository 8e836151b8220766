/*
 * Serves both as the request entry point and as the builder it returns. get and lookup each create
 * a fresh builder holding the address, so parameters and headers from one request never leak into
 * another. The fresh builder collects them, then wraps everything in an ApiResult and hands it to
 * NetworkManager, always with the POST method code whatever the entry name.
 */
package unnamed;

import com.obraren.tool.network.core.HttpClient;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

/**
 * 默认的请求构建：收集参数与请求头，交给 {@link NetworkManager} 以 POST 发出
 */
public class NetRequestBuilder implements RequestApi, RequestBuilder2 {
    private static final int METHOD_POST = 2;

    private String url;
    private final HashMap<String, Object> params = new HashMap<>();
    private final HashMap<String, String> headers = new HashMap<>();

    /**
     * Returns a new builder rather than this one, so the entry object itself stays empty.
     */
    @Override
    public RequestBuilder2 get(String url) {
        NetRequestBuilder builder = new NetRequestBuilder();
        builder.url = url;
        return builder;
    }

    @Override
    public RequestBuilder2 lookup(String url) {
        return get(url);
    }

    @Override
    public RequestBuilder2 addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder2 addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * Passes a null HttpClient, leaving the choice of client to NetworkManager.
     */
    @Override
    public <T> Cancellable request(IResponse<T> response) {
        return requestWithMethod(null, response);
    }

    @Override
    public <T> Cancellable requestWithMethod(HttpClient method, IResponse<T> response) {
        // The method is fixed to METHOD_POST for every request built here.
        ApiResult apiResult = new ApiResult(METHOD_POST, url, headers, params);
        return NetworkManager.getInstance().send(method, apiResult, response);
    }
}
