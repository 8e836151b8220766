package com.obraren.sceneadsdk.base.common;

/**
 * A page that hosts the SDK's web view: the web bridges (e.g. the withdraw bridge) extend it with
 * the JS methods their page calls.
 */
public interface IBaseWebViewContainer {
}
