/*
 * Immutable holder for one API response: a numeric code, a message, header strings and extra
 * values. The constructor keeps the given maps as they are, and the getters return those same
 * maps, so any change to them is seen by every holder.
 */
package unnamed;

import java.util.HashMap;

/**
 * api返回结果
 *
 */
public class ApiResult {
    private final int code;
    private final String message;
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> extras;

    public ApiResult(int code, String message, HashMap<String, String> headers, HashMap<String, Object> extras) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.extras = extras;
    }

    public int getCode() {
        return code;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public String getMessage() {
        return message;
    }
}
