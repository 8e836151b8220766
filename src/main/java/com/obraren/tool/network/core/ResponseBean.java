/*
 * Generic envelope; the type argument decides which class data is parsed into.
 */
package com.obraren.tool.network.core;

/**
 * 服务器返回的数据外壳，data 为解析后的业务数据
 */
public class ResponseBean<T> {
    public T data;
}
