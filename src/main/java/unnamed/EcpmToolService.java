/*
 * Serves app configuration as an ARouter provider. Every getter forwards straight to the callback
 * held by BucketInitializer, and nothing is cached here. Values therefore reflect that callback at
 * the moment of each call, and init does no work.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.BucketInitializer;

/**
 * ARouter resolves this provider by this path string, so lookups must use exactly the same path.
 */
@Route(path = "/toolecpm/ecpm")
public class EcpmToolService implements AppConfigProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isEnabled() {
        // There is no null check, so each getter relies on BucketInitializer.getCallback() being
        // non-null by the time it runs.
        return BucketInitializer.getCallback().isEnabled();
    }

    @Override
    public String getAppKey() {
        return BucketInitializer.getCallback().getAppKey();
    }

    @Override
    public String getAppId() {
        return BucketInitializer.getCallback().getAppId();
    }

    @Override
    public String getChannel() {
        return BucketInitializer.getCallback().getChannel();
    }

    @Override
    public String getVersionName() {
        return BucketInitializer.getCallback().getVersionName();
    }

    @Override
    public boolean isLogEnabled() {
        return BucketInitializer.getCallback().isLogEnabled();
    }

    @Override
    public ValueRecorder getConfig() {
        return BucketInitializer.getCallback().getConfig();
    }

}
