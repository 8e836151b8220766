package com.obraren.content.module;

import android.app.Application;

import com.obraren.content.ContentLog;
import com.obraren.content.ContentParams;

/**
 * A content module (a platform's plug-in of the content SDK): started with the application and
 * the SDK's parameters; a module that could not start yet tries again when it is used.
 */
public abstract class BaseContentModule {

    protected Application mApplication;
    protected ContentParams mContentParams;
    private boolean initialized;

    public boolean init(Application application, ContentParams contentParams) {
        mApplication = application;
        mContentParams = contentParams;
        initialized = nativeInit(application, contentParams);
        return initialized;
    }

    protected boolean checkInit() {
        if (!initialized && mApplication != null) {
            initialized = nativeInit(mApplication, mContentParams);
        }
        if (!initialized) {
            ContentLog.e(getClass().getSimpleName(), codeName() + " is not initialised");
        }
        return initialized;
    }

    public abstract boolean nativeInit(Application application, ContentParams contentParams);

    public abstract int getCode();

    public abstract String codeName();
}
