/*
 * Success listener of the device path started by requestDeviceActivate. It parses the response
 * into a DeviceActivateBean, marks it code 200 and reports the server's attribution to statistics.
 * It then either hands the bean to the custom attribution controller, whose verdict returns via
 * DeviceActivateNatureCheckCallback, or calls onDeviceActivateResult directly with no override.
 */
package com.obraren.sceneadsdk.deviceActivate;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

class DeviceActivateResponseListener implements Response.Listener<JSONObject> {
    final DeviceActivateManager manager;

    DeviceActivateResponseListener(DeviceActivateManager manager) {
        this.manager = manager;
    }

    public void onResponse(JSONObject response) {
        LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + response);
        DeviceActivateBean bean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
        // Code 200 marks a parsed success for the queued PrejudgeCallbacks, which otherwise see
        // the -1, -2 or 500 error beans.
        bean.code = 200;
        manager.reportAttributionResult(StringDecryptor.decryptStringAlt(""), bean.activityChannel, bean.isNatureChannel,
                bean.attributionType, bean.isAttributionSuccess);
        if (SceneAdSdk.getAdParams().getCustomAttributionController() != null) {
            SceneAdSdk.getAdParams().getCustomAttributionController().check(bean, new DeviceActivateNatureCheckCallback(this, bean));
        } else {
            manager.onDeviceActivateResult(bean, null);
        }
    }
}
