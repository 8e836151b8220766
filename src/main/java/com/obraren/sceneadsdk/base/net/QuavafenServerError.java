/*
 * VolleyError that carries a status code and message set after construction. getMessage returns
 * the stored message, which is null until setMessage runs, rather than the superclass one.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.VolleyError;

/**
 * 服务器返回的业务错误（状态码不是成功码）
 */
public class QuavafenServerError extends VolleyError {

    private int mErrorCode;
    private String mMessage;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
