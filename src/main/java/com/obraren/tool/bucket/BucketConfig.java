/*
 * Holds one bundle of display, network and navigation settings, filled in through the nested
 * Builder. Callers chain the Builder's setters, each returning the same Builder, then call build,
 * which copies the builder values onto a fresh BucketConfig, maps footer onto content, and
 * substitutes hint for an empty target. build also passes the debuggable flag to ProxyChecker and
 * LogUtils2, so each build call switches those two helpers on or off. After build, only extra,
 * callback and pageIndex can still change, through the config's three setters.
 */
package com.obraren.tool.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ProxyChecker;

import java.util.List;

import unnamed.ActivityChecker;
import unnamed.ClickListener;
import unnamed.ValueRecorder;

/**
 *     desc   : Bucket 配置
 */
public class BucketConfig {


    private String hint = "";

    private String backgroundColor = "";
    private String buttonAction = "";
    private String host = "";
    private String buttonText = "";
    /**
     * Fields initialised through StringDecryptor.decryptStringAlt run that call every time a
     * BucketConfig is constructed, including inside build, which then overwrites most of them from
     * the Builder.
     */
    private String cookie = StringDecryptor.decryptStringAlt("");

    /**
     * No initialiser, so this stays null unless Builder.setPackageName was called before build.
     */
    private String packageName;

    /**
     * Filled from the Builder's footer value rather than from a builder field named content; the
     * footer default is an empty string, so it holds null only if setFooter was given null.
     */
    @NonNull
    private String content = "";

    private String userAgent = StringDecryptor.decryptStringAlt("");
    private String scheme = "";

    @NonNull
    private Class<?> fragmentClass;

    /**
     * eventId and deepLink are never assigned by build and have no setter, so their getters return
     * whatever this initialiser produced.
     */
    private String eventId = StringDecryptor.decryptStringAlt("");
    private String deepLink = StringDecryptor.decryptStringAlt("");
    /**
     * The same flag build hands to ProxyChecker and LogUtils2.
     */
    private boolean debuggable =  false;

    private String query = "";

    private boolean cancelable;

    private boolean hidden;
    private String mimeType = StringDecryptor.decryptStringAlt("");

    private String path = "";

    private String target = "";

    private String confirmText = "";

    private String iconUrl;

    private String subtitle;

    private String summary;

    private boolean visible;

    private String className;

    /**
     * The very List object given to Builder.setClasses, not a copy, so later changes to that list
     * show through getClasses.
     */
    private List<Class<?>> classes;

    private String referer = StringDecryptor.decryptStringAlt("");

    /**
     * Like eventId, region has no setter and build never assigns it.
     */
    private String region = StringDecryptor.decryptStringAlt("");

    private String description;

    private String routeUrl;

    private int versionCode = 0;

    private ClickListener listener;

    /**
     * sharePath and sourceId are also left at their initial values by build.
     */
    private String sharePath = StringDecryptor.decryptStringAlt("");

    private Object extra;

    private ValueRecorder callback;

    private String sourceId = StringDecryptor.decryptStringAlt("");

    /**
     * A config made by build gets the Builder's default of 1 here, not 0, unless setLayoutId was
     * called.
     */
    private int layoutId;

    /**
     * Through build this becomes true by default, since the Builder starts keepAlive at true.
     */
    private boolean keepAlive;

    private ActivityChecker dataSource;

    private String tag = "";

    private String backgroundImage = "";
    private String cancelText = "";

    private String url = "";

    private String title = StringDecryptor.decryptStringAlt("");

    /**
     * Same rule as fragmentClass: null unless Builder.setLaunchClass was called.
     */
    @NonNull
    private Class<?> launchClass;

    private boolean secure = false;

    /**
     * One of three fields still writable after build, through setPageIndex.
     */
    private int pageIndex;


    /**
     * Returns the callback build copied or the one a later setCallback stored; null if neither
     * supplied one.
     */
    public ValueRecorder getCallback() {
        return callback;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public String getUrl() {
        return url;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getRegion() {
        return region;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getEventId() {
        return eventId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHint() {
        return hint;
    }

    /**
     * Replaces the object the Builder supplied; the object is stored by reference.
     */
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @NonNull
    public String getContent() {
        return content;
    }

    public String getCookie() {
        return cookie;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getScheme() {
        return scheme;
    }

    public String getClassName() {
        return className;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public String getQuery() {
        return query;
    }

    public Class<?> getLaunchClass() {
        return launchClass;
    }

    /**
     * Overrides the callback copied in build; can be called at any time after construction.
     */
    public void setCallback(ValueRecorder callback) {
        this.callback = callback;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isSecure() {
        return secure;
    }

    public ClickListener getListener() {
        return listener;
    }

    public String getSourceId() {
        return sourceId;
    }

    public ActivityChecker getDataSource() {
        return dataSource;
    }

    /**
     * Returns the shared list itself, so callers can change the list the Builder was given.
     */
    public List<Class<?>> getClasses() {
        return classes;
    }

    public String getSummary() {
        return summary;
    }

    public String getHost() {
        return host;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getButtonAction() {
        return buttonAction;
    }

    /**
     * Overrides the index copied from the Builder.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return path;
    }

    public String getTag() {
        return tag;
    }

    public String getSharePath() {
        return sharePath;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public String getTarget() {
        return target;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getReferer() {
        return referer;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * Keeps its own fields with their own defaults; because build assigns most BucketConfig fields
     * unconditionally, these defaults rather than BucketConfig's initialisers decide what a built
     * config holds. build does not reset the Builder, so one Builder can produce several configs,
     * and those configs share any list or object references it holds.
     */
    public static final class Builder {


        private String hint = "";
        private String backgroundColor = "";
        private String buttonAction = "";
        private String host = "";
        private String buttonText = "";
        private String cookie = StringDecryptor.decryptStringAlt("");

        @NonNull
        private Class<?> fragmentClass;

        /**
         * Ends up in BucketConfig.content, not in a field of the same name.
         */
        @NonNull
        private String footer = "";

        private String userAgent = StringDecryptor.decryptStringAlt("");


        private String packageName;

        private boolean debuggable = false;

        private String mimeType = StringDecryptor.decryptStringAlt("");

        private String target = "";

        private String confirmText = "";

        private String subtitle;

        /**
         * Unlike BucketConfig.summary, which has no initialiser, this starts from a
         * decryptStringAlt result, so a built config's summary is not null unless setSummary
         * passes null.
         */
        private String summary = StringDecryptor.decryptStringAlt("");

        private String referer = StringDecryptor.decryptStringAlt("");

        private String description;

        private String routeUrl;

        private int versionCode = 0;

        private String backgroundImage = "";
        private String cancelText = "";

        private String fallbackUrl;
        private String iconUrl;
        private String tag = "";

        private String url = "";
        private boolean visible;

        @NonNull
        private Class<?> launchClass;

        private String query = "";

        private boolean secure = false;

        private boolean hidden;

        private ClickListener listener;

        private String scheme = "";

        private boolean cancelable;

        private Object extra;

        private ValueRecorder callback;

        private String className;

        /**
         * Default 1 here against 0 in BucketConfig; the built config receives this value.
         */
        private int layoutId = 1;

        /**
         * Default true here against false in BucketConfig; the built config receives this value.
         */
        private boolean keepAlive = true;

        private String path = "";

        private String title = StringDecryptor.decryptStringAlt("");

        private List<Class<?>> classes;

        private ActivityChecker dataSource;

        private int pageIndex;


        /**
         * Static entry point equal to new Builder(), so a chain can start without a constructor
         * call.
         */
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Every setter only stores its argument and returns this, which lets calls be chained in
         * any order before build; a later call to the same setter replaces the earlier value.
         */
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        /**
         * The annotation does not stop a null argument at run time; whatever is passed is copied
         * as is.
         */
        public Builder setLaunchClass(@NonNull Class<?> launchClass) {
            this.launchClass = launchClass;
            return this;
        }

        public Builder setClassName(String className) {
            this.className = className;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }


        /**
         * The copy order does not matter since each line writes a separate field, but the target
         * fallback has to come after config.target = target so that it can overwrite it.
         */
        public BucketConfig build() {

            BucketConfig config = new BucketConfig();

            config.buttonAction = buttonAction;

            config.cancelText = cancelText;

            config.query = query;

            config.hint = hint;

            config.mimeType = mimeType;

            config.userAgent = userAgent;

            config.url = url;

            config.scheme = scheme;

            config.title = title;

            config.confirmText = confirmText;

            config.buttonText = buttonText;

            config.host = host;

            config.cookie = cookie;

            config.referer = referer;

            config.target = target;

            config.path = path;

            config.backgroundColor = backgroundColor;

            config.tag = tag;

            config.backgroundImage = backgroundImage;

            config.versionCode = versionCode;

            config.hidden = hidden;

            config.layoutId = layoutId;

            config.listener = listener;

            config.keepAlive = keepAlive;

            config.summary = summary;

            config.iconUrl = iconUrl;

            config.visible = visible;

            config.callback = callback;

            config.fragmentClass = fragmentClass;

            config.launchClass = launchClass;

            // content takes the builder's footer, the one place where source and destination names
            // differ.
            config.content = footer;

            config.pageIndex = pageIndex;

            config.extra = extra;

            // Reference copy: the config and the Builder now point at the same list.
            config.classes = classes;

            config.description = description;

            config.packageName = packageName;

            config.debuggable = debuggable;

            config.secure = secure;

            config.dataSource = dataSource;

            config.className = className;

            config.routeUrl = routeUrl;

            config.subtitle = subtitle;

            config.cancelable = cancelable;

            // Runs on every build, so the two helpers are left with the debuggable value of the
            // most recent build; building another config with the default false turns them off
            // again.
            ProxyChecker.setEnabled(debuggable);

            LogUtils2.setEnabled(debuggable);

            // an empty target falls back to the hint
            if(TextUtils.isEmpty(target)){
                // Tests the builder's target, not the config's; for example target null with hint
                // "Search" gives config.target "Search", while target "" with hint null gives
                // null.
                config.target = hint;
            }

            return config;
        }

        /**
         * Without this call the built config gets 1.
         */
        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTarget(String target) {
            this.target = target;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        /**
         * The value is stored as the built config's content.
         */
        public Builder setFooter(@NonNull String footer) {
            this.footer = footer;
            return this;
        }

        public Builder setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }

        public Builder setButtonAction(String buttonAction) {
            this.buttonAction = buttonAction;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setFallbackUrl(String fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        public Builder setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
            return this;
        }

        public Builder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        /**
         * Stored by reference; build passes the same list on to the config.
         */
        public Builder setClasses(@NonNull List<Class<?>> classes) {
            this.classes = classes;
            return this;
        }


        public Builder setDataSource(ActivityChecker dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        /**
         * Has no immediate effect on ProxyChecker or LogUtils2; they change only when build runs.
         */
        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setListener(ClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        /**
         * Needed before build if callers depend on getFragmentClass being non-null.
         */
        public Builder setFragmentClass(@NonNull Class<?> fragmentClass) {
            this.fragmentClass = fragmentClass;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ValueRecorder callback) {
            this.callback = callback;
            return this;
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        /**
         * Replaces the decryptStringAlt-derived default that the built config would otherwise
         * receive.
         */
        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Replaces the decryptStringAlt-derived default; passing null is stored as is and copied
         * by build.
         */
        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }
    }
}
