package com.obraren.content.info;

import java.util.List;

/**
 * Receives the info stream's loader with its channels, or the reason the stream failed.
 */
public interface InfoListener {
    void onLoaded(InfoLoader loader, List<String> channels);

    void onLoadedError(String message);
}
