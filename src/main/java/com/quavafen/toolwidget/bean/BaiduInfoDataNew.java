package com.quavafen.toolwidget.bean;

/**
 * A cached hot-news item of the news widget: title, image and heat.
 */
public class BaiduInfoDataNew {

    private String hotTitle;
    private String hotImage;
    private long hotCount;

    public String getHotTitle() {
        return hotTitle;
    }

    public void setHotTitle(String hotTitle) {
        this.hotTitle = hotTitle;
    }

    public String getHotImage() {
        return hotImage;
    }

    public void setHotImage(String hotImage) {
        this.hotImage = hotImage;
    }

    public long getHotCount() {
        return hotCount;
    }

    public void setHotCount(long hotCount) {
        this.hotCount = hotCount;
    }
}
