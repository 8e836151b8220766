package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.utils.AppUtils2;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.step_obraren.StringDecryptor;

public class ActivityCheckCallback implements ActivityTracker.ActivityListener {
    @Override
    public void onActivityCreated2(Activity activity) {
        if (!TextUtils.isEmpty(CachedConfig.getCachedString())
                && !CachedConfig.isFlagEnabled()
                && !BucketManager.getCallback().isTestDevice()
                && CachedConfig.isValueSet()
                && !CachedConfig.isEnabled()
                && (BucketManager.getCallback().getHiddenActivities() == null || !BucketManager.getCallback().getHiddenActivities().contains(activity.getClass()))) {
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            AppUtils2.hideFromRecents(activity, BucketManager.getCallback().getHiddenActivities());
        } else {
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onAppForeground(Activity activity) {
    }

    @Override
    public void onAppBackground(Activity activity) {
    }

}
