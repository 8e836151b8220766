/*
 * Fluent request builder where addParam and addHeader return the builder for chaining, and
 * request, execute or requestWithMethod send it and return a Cancellable.
 */
package unnamed;

import com.obraren.tool.network.core.HttpClient;
import com.obraren.tool.network.response.IResponse;

public interface RequestBuilder2 {

    RequestBuilder2 addParam(String key, Object value);

    RequestBuilder2 addHeader(String key, String value);

    <T> Cancellable request(IResponse<T> response);

    /** 与 request 相同，调用方多用此名 */
    default <T> Cancellable execute(IResponse<T> response) {
        return request(response);
    }

    <T> Cancellable requestWithMethod(HttpClient method, IResponse<T> response);
}
