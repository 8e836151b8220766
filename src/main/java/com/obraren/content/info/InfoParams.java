/*
 * Describes one info-stream load and is built with newBuilder. The key is fixed at creation, and
 * the builder sets the other fields on the one InfoParams it made, which build then returns. The
 * same object goes to Api.load and to every InfoLoader that load creates.
 */
package com.obraren.content.info;

/**
 * The parameters of an info-stream load: the stream's key, page size, timeout, look and
 * the listener.
 */
public class InfoParams {

    private final String key;
    /**
     * Unset fields keep Java defaults: a page size and timeout of 0, light mode and no text size.
     */
    private int pageSize;
    private int requestTimeout;
    private boolean darkMode;
    private InfoTextSize textSize;
    private InfoListener listener;

    private InfoParams(String key) {
        this.key = key;
    }

    public static Builder newBuilder(String key) {
        return new Builder(key);
    }

    public String getKey() {
        return key;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public InfoListener getListener() {
        return listener;
    }

    public static class Builder {

        /**
         * build hands out this object itself, so a builder call made after build still changes the
         * params already passed on.
         */
        private final InfoParams params;

        Builder(String key) {
            params = new InfoParams(key);
        }

        public Builder pageSize(int pageSize) {
            params.pageSize = pageSize;
            return this;
        }

        public Builder requestTimeout(int requestTimeout) {
            params.requestTimeout = requestTimeout;
            return this;
        }

        public Builder darkMode(boolean darkMode) {
            params.darkMode = darkMode;
            return this;
        }

        public Builder textSize(InfoTextSize textSize) {
            params.textSize = textSize;
            return this;
        }

        public Builder listener(InfoListener listener) {
            params.listener = listener;
            return this;
        }

        public InfoParams build() {
            return params;
        }
    }
}
