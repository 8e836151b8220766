package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.tool.bucket.BucketInitializer;
import com.obraren.tool.utils.AppUtils2;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.step_obraren.StringDecryptor;

public class ActivityCheckCallback implements ActivityTracker.ActivityListener {
    @Override
    public void onActivityCreated2(Activity activity) {
        if (!TextUtils.isEmpty(ConfigStore.getCachedString())
                && !ConfigStore.isFlagEnabled()
                && !BucketInitializer.getCallback().isTestDevice()
                && ConfigStore.isValueSet()
                && !ConfigStore.isEnabled()
                && (BucketInitializer.getCallback().getHiddenActivities() == null || !BucketInitializer.getCallback().getHiddenActivities().contains(activity.getClass()))) {
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            AppUtils2.hideFromRecents(activity, BucketInitializer.getCallback().getHiddenActivities());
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
