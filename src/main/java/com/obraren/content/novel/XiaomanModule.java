/*
 * Connects a novel SDK to the content module framework. nativeInit checks the application, the
 * params and both key strings from the key config, then initializes NovelSdk, copies the debug
 * flag into it and registers lifecycle callbacks, returning true only when all of that ran.
 * loadNovel needs checkInit to pass and a listener to be set, and then hands a new NovelPage to
 * that listener.
 */
package com.obraren.content.novel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.IXiaomanNovelModule;

import iwangzha.com.novel.manager.NovelSdk;

import unnamed.NovelActivityCallbacks;
import unnamed.NovelPage;

public final class XiaomanModule extends BaseContentModule implements IXiaomanNovelModule {

    @Override
    public void loadNovel(Activity activity, NovelParams novelParams, ContentConfig contentConfig) {
        // Failing here returns with no callback at all, so a caller waiting on its listener gets
        // neither onLoaded nor an error.
        if (!checkInit()) {
            return;
        }

        NovelListener novelListener = novelParams.getListener();
        if (novelListener == null) {
            return;
        }

        novelListener.onLoaded(new NovelPage(activity, novelParams, contentConfig));
    }

    @Override
    public boolean nativeInit(Application application, ContentParams contentParams) {
        if (application == null || contentParams == null) {
            return false;
        }
        ContentKeyConfig keyConfig = contentParams.getContentKeyConfig();
        if (keyConfig == null) {
            return false;
        }
        String appId = keyConfig.getXiaomanContentAppKey();
        String secretKey = keyConfig.getXiaomanContentSecretKey();

        // A null or empty value for either key stops setup before NovelSdk.init is called, so no
        // callbacks are registered and the module reports false.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secretKey)) {
            return false;
        }
        NovelSdk.init(application, appId, secretKey);
        NovelSdk.setDebug(contentParams.isDebug());
        application.registerActivityLifecycleCallbacks(new NovelActivityCallbacks());
        return true;
    }

    @Override
    public int getCode() {
        // Same fixed code as the video module in this package set; codeName gives the matching
        // dotted string.
        return 219;
    }

    @Override
    public String codeName() {
        return "2.1.9.1";
    }
}
