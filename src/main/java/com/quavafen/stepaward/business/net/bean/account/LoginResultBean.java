/*
 * Carries a login answer's code and token as plain properties.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * The answer to a login: the user's token.
 */
public class LoginResultBean {

    private int code;
    private String token;

    /**
     * The empty constructor lets reflective mappers create the object; the other one sets both
     * fields at once.
     */
    public LoginResultBean() {
    }

    public LoginResultBean(int code, String token) {
        this.code = code;
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
