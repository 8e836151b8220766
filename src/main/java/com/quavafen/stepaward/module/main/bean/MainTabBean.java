/*
 * A tab of the main screen as parsed from the server: its order, kind, id, target url, title and
 * style. MainActivity shows the title on the tab bar and matches it against a fragment's arguments
 * to pair tab and page. It also passes the id to the presenter's tap handling.
 */
package com.quavafen.stepaward.module.main.bean;

/**
 * A tab of the main screen, as the server lists it.
 */
public class MainTabBean {

    private int index;
    private int type;
    private int id;
    private String url;
    private String title;
    private String style;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
