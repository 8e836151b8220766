/*
 * Plain bean for the response part of a push message, with one getter and setter per field and a
 * toString that prints all three. Until they are set, both int fields read 0 and responseParams
 * reads null. Because toString wraps responseParams in single quotes, an empty value shows as ''.
 */
package com.obraren.stepaward.push.data;

/**
 * 推送消息的响应部分：是否透传、响应类型（0：路由跳转，1：链接跳转）和响应参数
 */
public class PushMessageInfo {

    private int passThrough;
    private int responseType;
    private String responseParams;

    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public String getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(String responseParams) {
        this.responseParams = responseParams;
    }

    @Override
    public String toString() {
        return "PushMessageInfo{passThrough=" + passThrough + ", responseType=" + responseType
                + ", responseParams='" + responseParams + "'}";
    }
}
