/*
 * Tags a component loader type with its ad source and ad type; CLASS retention keeps it out of
 * runtime reflection.
 */
package com.obraren.sceneadsdk.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记组件广告源的加载器，由 AutoComponentAdLoaderProcessor 按广告源和广告类型收集
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AutoComponentAdLoader {
    String adSource();

    int adType();
}
