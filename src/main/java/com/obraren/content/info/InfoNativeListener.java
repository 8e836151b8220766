package com.obraren.content.info;

import java.util.List;

/**
 * Receives a channel's items, or the reason they failed.
 */
public interface InfoNativeListener {
    void onLoadedContent(String channel, List<InfoData> infoData);

    void onLoadedContentError(String message);
}
