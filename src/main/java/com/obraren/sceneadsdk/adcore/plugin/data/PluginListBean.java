/*
 * Plain holder for one plugin entry: its id, its download url and the file's md5. All three start
 * null and are filled only through setters.
 */
package com.obraren.sceneadsdk.adcore.plugin.data;

/**
 * 插件列表中的一项：下载地址、文件 md5、插件 id
 */
public class PluginListBean {

    private String id;
    private String url;
    private String md5;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
