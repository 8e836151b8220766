/*
 * Obtains the device OAID, caches it in shared preferences and passes it to the SDK, then starts
 * device activation. requestOaid is the entry point. A cached OAID is applied at once and then
 * refreshed quietly. A stored retry flag schedules activation and refreshes quietly. Otherwise a
 * full fetch runs, and its outcome is tracked once through reportResult. fetchOaid chooses between
 * the OaidFetcher path and the MiitHelper path by manufacturer and app key. Its saveOnly flag
 * separates quiet refreshes from reporting fetches. The reported, retry and OAID values survive
 * restarts through the preferences held in prefs.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.MiitHelper;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataManager;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {
    /**
     * Static start time of the pending reporting fetch; -1 means none is pending. requestOaid sets
     * it and reportResult resets it.
     */
    static long         lastRequestTime = -1;
    /**
     * Set on the first quiet refresh and not cleared in this class, so startFetch runs at most one
     * refresh per instance.
     */
    private        boolean requesting;
    private        boolean reported;
    private        boolean retryNeeded;
    private        String  oaid;
    private        SharePrefenceUtils prefs;
    private volatile static OaidManager instance;

    /**
     * Logs the elapsed time since lastRequestTime and clears it on every call. The analytics
     * event, the persisted reported flag and the retry decision happen only on the first report
     * ever, because reported is loaded from preferences.
     */
    private void reportResult(Context context, int error, String oaid) {
        long duration = SystemClock.elapsedRealtime() - lastRequestTime;
        LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") +
                duration + StringDecryptor.decryptStringAlt("") + error + StringDecryptor.decryptStringAlt("") + oaid);
        lastRequestTime = -1;
        if (!reported) {
            JSONObject props = new JSONObject();
            try {
                props.put(StringDecryptor.decryptStringAlt(""), duration);
                // Success is signalled solely by the code 200; any other value is treated as a
                // failure with a description.
                props.put(StringDecryptor.decryptStringAlt(""), error == 200);
                if (error != 200) {
                    String errorDesc = StringDecryptor.decryptStringAlt("");
                    // Codes not listed here keep the default description set just above.
                    switch (error) {
                        case 1008611:
                            errorDesc = StringDecryptor.decryptStringAlt("");
                            break;
                        case 1008612:
                            errorDesc = StringDecryptor.decryptStringAlt("");
                            break;
                        case 1008613:
                            errorDesc = StringDecryptor.decryptStringAlt("");
                            break;
                        case 1008615:
                            errorDesc = StringDecryptor.decryptStringAlt("");
                            break;
                        case 500:
                            errorDesc = StringDecryptor.decryptStringAlt("");
                            break;
                    }
                    props.put(StringDecryptor.decryptStringAlt(""), errorDesc);
                } else {
                    props.put(StringDecryptor.decryptStringAlt(""), oaid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataManager.getInstance().trackWithProperties(StringDecryptor.decryptStringAlt(""), props);
            prefs.putBoolean(StringDecryptor.decryptStringAlt(""), true);
            reported = true;
            // A retry is flagged only for error 500 while the network is up, and it is persisted
            // so that the next requestOaid call takes the retry branch.
            if (error == 500 && Machine.isNetworkOK(context)) {
                retryNeeded = true;
                prefs.putBoolean(StringDecryptor.decryptStringAlt(""), true);
            }
        }
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully constructed
     * instance.
     */
    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Restores the cached OAID and the reported and retry flags saved by earlier runs.
     */
    public OaidManager(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        oaid = prefs.getString(StringDecryptor.decryptStringAlt(""));
        reported = prefs.getBoolean(StringDecryptor.decryptStringAlt(""), false);
        retryNeeded = prefs.getBoolean(StringDecryptor.decryptStringAlt(""), false);
    }

    /**
     * The runnable runs after the SDK has the OAID but before the value is persisted and
     * activation is scheduled.
     */
    private void saveOaid(String oaid, final Runnable runnable) {
        SceneAdSdk.withOaid(oaid);
        if (runnable != null) {
            runnable.run();
        }
        prefs.putString(StringDecryptor.decryptStringAlt(""), oaid);
        DeviceActivateManager.getInstance().scheduleActivate(3);
    }

    private boolean isUnsupportedBrand(){
        // A null manufacturer is replaced before comparison, so the checks never call methods on
        // null.
        String brand = Build.MANUFACTURER == null ? StringDecryptor.decryptStringAlt("") : Build.MANUFACTURER.trim();
        return StringDecryptor.decryptStringAlt("").equalsIgnoreCase(brand)
                || StringDecryptor.decryptStringAlt("").equalsIgnoreCase(brand)
                || StringDecryptor.decryptStringAlt("").equalsIgnoreCase(brand)
                || StringDecryptor.decryptStringAlt("").equalsIgnoreCase(brand);

    }

    /**
     * With saveOnly set, a found OAID only updates the SDK, the field and preferences, and errors
     * are ignored. Otherwise results are reported, success goes through saveOaid, and errors
     * schedule activation with 4.
     */
    private void fetchOaid(final Context context, final boolean saveOnly, final Runnable runnable) {
        SceneAdParams params = SceneAdSdk.getAdParams();
        // The OaidFetcher path needs a supported brand, non-null params and a non-empty app key;
        // any other case falls through to the else branch.
        if (!isUnsupportedBrand() && params != null && !TextUtils.isEmpty(params.getShuMengAppKey())){
            new OaidFetcher(new OaidFetcher.OaidCallback() {
                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    if (saveOnly) {
                        SceneAdSdk.withOaid(oaid);
                        OaidManager.this.oaid = oaid;
                        prefs.putString(StringDecryptor.decryptStringAlt(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, runnable);
                    }
                }

                @Override
                public void OnError(int error) {
                    if (!saveOnly) {
                        reportResult(context, error, "");
                        DeviceActivateManager.getInstance().scheduleActivate(4);
                    }
                }
            }).fetchOaid(context, params.getShuMengAppKey());
        }else {
            String brand = Build.MANUFACTURER == null ? StringDecryptor.decryptStringAlt("") : Build.MANUFACTURER.trim();
            // For these two manufacturers no lookup is attempted. A reporting fetch records error
            // 1008611 and schedules activation, while a quiet refresh does nothing.
            if (StringDecryptor.decryptStringAlt("").equalsIgnoreCase(brand) || StringDecryptor.decryptStringAlt("").equalsIgnoreCase(brand)) {
                if (!saveOnly) {
                    int err = 1008611;
                    reportResult(context, err, "");
                    DeviceActivateManager.getInstance().scheduleActivate(4);
                }
                return;
            }
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    if (saveOnly) {
                        SceneAdSdk.withOaid(oaid);
                        OaidManager.this.oaid = oaid;
                        prefs.putString(StringDecryptor.decryptStringAlt(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, runnable);
                    }
                }

                @Override
                public void OnError(int error) {
                    if (!saveOnly) {
                        reportResult(context, error, "");
                        DeviceActivateManager.getInstance().scheduleActivate(4);
                    }
                }
            }).getDeviceIds(context);
        }
    }

    private void startFetch(Context context) {
        // The guard keeps repeated requestOaid calls from starting overlapping quiet refreshes.
        if (requesting) {
            return;
        }
        requesting = true;
        fetchOaid(context, true, null);
    }

    /**
     * A cached OAID runs the runnable at once. A retry flag or a pending request never runs the
     * runnable. Only a fresh fetch runs it, and then only after an OAID is found.
     */
    public void requestOaid(Context context, Runnable runnable) {
        if (!TextUtils.isEmpty(oaid)) {
            LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + oaid);
            saveOaid(oaid, runnable);
            startFetch(context);
            return;
        }

        if (retryNeeded) {
            LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            DeviceActivateManager.getInstance().scheduleActivate(4);
            startFetch(context);
            return;
        }

        // For example, a first call at time T stores T, and a second call before the result
        // arrives returns here with no callback, until reportResult resets the field to -1.
        if (lastRequestTime != -1) {
            return;
        }
        lastRequestTime = SystemClock.elapsedRealtime();
        fetchOaid(context, false, runnable);
    }
}
