package com.quavafen.stepaward.module.login;

import java.util.List;

/**
 * The devices an account is used on, with the login that found them.
 */
public class SelectDeviceBean {

    private final List<Object> userMessageDtos;
    private final String parent;
    private final String gameId;

    public SelectDeviceBean(List<Object> userMessageDtos, String parent, String gameId) {
        this.userMessageDtos = userMessageDtos;
        this.parent = parent;
        this.gameId = gameId;
    }
}
