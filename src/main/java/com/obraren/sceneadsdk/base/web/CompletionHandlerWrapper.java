package com.obraren.sceneadsdk.base.web;

/**
 * 把结果交回 JS 桥调用方
 */
public interface CompletionHandlerWrapper {

    void complete(String result);
}
