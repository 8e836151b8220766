package com.quavafen.toolwidget.bean;

import com.obraren.content.info.InfoData;

/**
 * A cached hot-news item of the news widget: the info stream's item (title, image and heat),
 * read back from the widget's cache.
 */
public class BaiduInfoDataNew extends InfoData {
}
