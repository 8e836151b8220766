package com.obraren.sceneadsdk.base.beans.wx;

/**
 * 登录结果
 */
public class WxUserLoginResult {
}
