package com.obraren.sceneadsdk.adcore.web;

/**
 * 通用网页页面的第一种样式（页面类型为1时打开）
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
