package unnamed;

import com.obraren.tool.network.core.HttpClient;
import com.obraren.tool.network.response.IResponse;

public interface RequestBuilder2 {

    RequestBuilder2 addParam(String key, Object value);

    RequestBuilder2 addHeader(String key, String value);

    <T> Cancellable request(IResponse<T> response);

    <T> Cancellable requestWithMethod(HttpClient method, IResponse<T> response);
}
