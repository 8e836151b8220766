/*
 * Data shape for the preload configuration. It holds a list of items, and each item has an id, a
 * sort number, an ad source id and a Launch. Each Launch's LaunchParam carries the app's package
 * name, app name and download url. Every type is a getter/setter holder with no checks, so a
 * parser fills them by property name, and any level can be missing.
 */
package com.obraren.sceneadsdk.adcore.predownload;

import java.util.List;

/**
 * 预下载配置（服务端下发，fastjson 解析）：要预先下载的应用列表
 */
public class PreloadConfig {

    /**
     * Stays null if never set, because nothing here swaps in an empty list, so callers check it
     * before iterating.
     */
    private List<PreloadItem> list;

    public List<PreloadItem> getList() {
        return list;
    }

    public void setList(List<PreloadItem> list) {
        this.list = list;
    }

    /**
     * 一个预下载项：排序号、广告源与启动方式
     */
    public static class PreloadItem {
        private int id;
        /**
         * Stored as given; nothing in this class orders the list by it.
         */
        private int sort;
        private String adSourceId;
        private Launch launch;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getAdSourceId() {
            return adSourceId;
        }

        public void setAdSourceId(String adSourceId) {
            this.adSourceId = adSourceId;
        }

        public Launch getLaunch() {
            return launch;
        }

        public void setLaunch(Launch launch) {
            this.launch = launch;
        }
    }

    /**
     * 启动方式：类型与下载参数
     */
    public static class Launch {
        /**
         * A plain int that reads 0 when the field is absent from the parsed data.
         */
        private int typeId;
        private LaunchParam param;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public LaunchParam getParam() {
            return param;
        }

        public void setParam(LaunchParam param) {
            this.param = param;
        }
    }

    /**
     * 下载参数：应用的包名、名称与下载地址
     */
    public static class LaunchParam {
        private String packageName;
        private String appName;
        private String downloadUrl;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
