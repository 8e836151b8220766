/*
 * One item of a channel's list, filled from the server's JSON; a field missing from the response
 * keeps its default, which is null for the strings and 0 for the count.
 */
package com.obraren.content.info;

/**
 * An item of the info stream's hot list: title, image and heat.
 */
public class InfoData {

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
