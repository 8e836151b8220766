package com.obraren.sceneadsdk.adcore.plugin.data;

/**
 * 插件信息：插件的下载地址
 */
public class PluginListBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
