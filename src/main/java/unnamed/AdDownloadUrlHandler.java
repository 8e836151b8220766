/*
 * Treats the url argument as JSON text and acts only when its jump-type field equals the decrypted
 * download type. It parses the embedded ad plan with fastjson, then picks one of three paths:
 * launch the installed app and track it, open a market URI for the package, or start a download or
 * its confirmation screen. tryLaunch returns true once the type matches, even if nothing is
 * launched. Other types and any thrown exception give false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.MustangDownloader;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.AppDownloadManager;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 处理下载类广告的启动：已安装则打开应用，否则跳转应用市场或下载
 */
public class AdDownloadUrlHandler extends BaseLaunchHandler {

    /**
     * 开始下载apk文件或者跳转到二次确认下载界面
     */
    private void startDownloadOrConfirm(Context context, AdPlanDto adPlanDto) {
        // Inside this class this method is reached only after tryLaunch has checked that the
        // plan's download info is non-null.
        CommonAdDownloadInfo adDownloadPlan = adPlanDto.getCommonAdDownloadInfo();
        // The confirmation screen is used only when the file is not yet downloaded and the plan
        // asks for notification; in every other case the download starts directly.
        if (!AppDownloadManager.isFileDownloaded(adDownloadPlan.getDownloadUrl())
                && adDownloadPlan.isNeedNotify()) {
            // 正在下载时不做处理
            if (!AppDownloadManager.isInProgress(adDownloadPlan.getDownloadUrl())) {
                Intent intent = new Intent();
                intent.setClass(context, ConfirmDownloadActivity.class); // 跳转二次确认下载的界面；
                intent.putExtra(StringDecryptor.decryptStringAlt(""), adPlanDto);
                // NEW_TASK is needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
            }
        } else {
            MustangDownloader.getInstance(context).download(adPlanDto);
        }
    }


    @Override
    public boolean tryLaunch(Context context, String url) {
        try {
            // Text that is not JSON throws here and ends in the false return below.
            JSONObject object = new JSONObject(url);
            String jumpTypeKey = StringDecryptor.decryptStringAlt("");
            String jumpType = object.optString(jumpTypeKey);
            if (!TextUtils.isEmpty(jumpType)) {
                if (jumpType.equals(StringDecryptor.decryptStringAlt(""))) {
                    String planString = object.optString(StringDecryptor.decryptStringAlt(""));
                    // If parsing fails or yields null, the call on the next line throws, which is
                    // caught below and gives false.
                    AdPlanDto commonAdPlan = JSON.parseObject(planString, AdPlanDto.class);
                    CommonAdDownloadInfo adDownloadPlan = commonAdPlan.getCommonAdDownloadInfo();
                    // With no download info nothing is launched, but the url still counts as
                    // handled.
                    if (adDownloadPlan != null) {
                        if (AppUtils.isAppInstall(context, adDownloadPlan.getPackageName())) {
                            // app 已安装
                            // 启动app
                            AppUtils.launchApp(context, adDownloadPlan.getPackageName());
                            // The action is tracked together with the package name after the
                            // installed app is launched.
                            MustangDownloader.getInstance(context)
                                    .trackAction(StringDecryptor.decryptStringAlt(""),
                                            adDownloadPlan.getPackageName());
                        } else if (adDownloadPlan.isJumpMarket()) {
                            try {
                                // The URI is a decrypted prefix with the package name appended.
                                Uri uri = Uri.parse(StringDecryptor.decryptStringAlt("") + adDownloadPlan.getPackageName());
                                Intent intent = new Intent(StringDecryptor.decryptStringAlt(""), uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {//无法跳转市场时，改为下载
                                e.printStackTrace();
                                // If the market activity cannot be started, for example when no
                                // app handles the intent, the plan falls back to download or
                                // confirmation.
                                startDownloadOrConfirm(context, commonAdPlan);
                            }
                        } else {
                            startDownloadOrConfirm(context, commonAdPlan);
                        }
                    }
                    return true;
                }
            }
        } catch (Exception ignore) {

            ignore.printStackTrace();
        }
        return false;
    }
}
