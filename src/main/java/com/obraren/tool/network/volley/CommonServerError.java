/*
 * Error for a business failure reported by the server. The message goes to VolleyError, while
 * code, errorCode and toastMsg are set afterwards and read 0, 0 and null until then.
 */
package com.obraren.tool.network.volley;

import com.android.volley.VolleyError;

/**
 * 服务器返回业务失败时的错误，带错误码与提示信息
 */
public class CommonServerError extends VolleyError {
    private int code;
    private int errorCode;
    private String toastMsg;

    public CommonServerError(String message) {
        super(message);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }
}
