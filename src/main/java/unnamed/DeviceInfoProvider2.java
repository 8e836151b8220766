/*
 * Supplies device identifiers to the QyCustomMade SDK hook. It reports that IMEI and Android ID
 * may not be used, yet its getters still return values read through Machine and NetSeverUtils. The
 * OAID comes from SceneAdSdk's device ids when they are available.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mcto.sspsdk.QyCustomMade;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;

/**
 * 填充设备信息
 */
public final class DeviceInfoProvider2 extends QyCustomMade {

    /**
     * The application context is kept so the provider does not hold on to whatever Activity
     * context was passed in.
     */
    private final Context appContext;

    public DeviceInfoProvider2(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean isCanUsePhoneIMEI() {
        return false;
    }

    @Override
    public boolean isCanUsePhoneAndroidId() {
        return false;
    }

    @Override
    public String getDevAndroidId() {
        return NetSeverUtils.getAndroidId(appContext);
    }

    @Override
    public String getDevImei() {
        return Machine.getIMEI(appContext);
    }


    /**
     * Falls back to the superclass OAID when SceneAdSdk has no device ids.
     */
    @Override
    public String getOaid() {

        MdidInfo mdidInfo = SceneAdSdk.getDeviceIds();
        return mdidInfo == null ? super.getOaid() : mdidInfo.getOaid();
    }
}
