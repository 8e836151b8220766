package com.obraren.content;

/**
 * The content SDK's start parameters: the platforms' keys, the debug switch and the host of
 * the content server (info stream, Xiaoman scenes, statistics).
 */
public class ContentParams {

    private ContentKeyConfig contentKeyConfig;
    private boolean debug;
    private String serverHost;

    public ContentKeyConfig getContentKeyConfig() {
        return contentKeyConfig;
    }

    public ContentParams setContentKeyConfig(ContentKeyConfig contentKeyConfig) {
        this.contentKeyConfig = contentKeyConfig;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public ContentParams setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getServerHost() {
        return serverHost;
    }

    public ContentParams setServerHost(String serverHost) {
        this.serverHost = serverHost;
        return this;
    }
}
