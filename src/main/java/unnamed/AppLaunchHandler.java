/*
 * Handles a launch request given as JSON text. When the request's type field matches, the embedded
 * download info decides between three outcomes: opening the installed app, opening an outside
 * activity for the package, or downloading. tryLaunch parses the request and picks the branch.
 * startDownloadOrConfirm is the shared fallback: it either shows ConfirmDownloadActivity or passes
 * the work to ZhikeDownloadManager. The handler keeps no state of its own.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.AppDownloadManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public class AppLaunchHandler extends BaseLaunchHandler {

    /**
     * Asks the user first only when the file is not yet downloaded and the info wants a notice; if
     * a download for that URL is already in progress, nothing happens at all. Every other case
     * goes straight to startDownloadOrInstall, including an already downloaded file or needNotify
     * false.
     */
    private void startDownloadOrConfirm(Context context, CommonAdDownloadInfo info) {
        if (!AppDownloadManager.isFileDownloaded(info.getDownloadUrl()) && info.isNeedNotify()) {
            if (!AppDownloadManager.isInProgress(info.getDownloadUrl())) {
                Intent downloadIntent = new Intent();
                downloadIntent.setClass(context, ConfirmDownloadActivity.class);
                // Attaches the whole info object so the confirm screen works on the same URL, name
                // and package.
                downloadIntent.putExtra(StringDecryptor.decryptStringAlt(""), info);
                // NEW_TASK is needed because the given context need not be an Activity.
                downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, downloadIntent);
            }
        } else {
            ZhikeDownloadManager.getInstance(context).startDownloadOrInstall(
                    info.getDownloadUrl(),
                    info.getAppName(),
                    info.getPackageName(),
                    info.isNeedNotify()
            );
        }
    }

    @Override
    public boolean tryLaunch(Context context, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns an empty string for a missing key, so a request without this field
            // skips the branch and ends in return false.
            String downloadAppType = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
            if (!TextUtils.isEmpty(downloadAppType) && downloadAppType.equals(StringDecryptor.decryptStringAlt(""))) {
                String downloadInfoText = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
                CommonAdDownloadInfo info = JSON.parseObject(downloadInfoText, CommonAdDownloadInfo.class);
                if(info != null) {
                    if (AppUtils.isAppInstall(context, info.getPackageName())) {
                        AppUtils.launchApp(context, info.getPackageName());
                        ZhikeDownloadManager.getInstance(context).reportInstallEvent(
                                StringDecryptor.decryptStringAlt(""),
                                info.getPackageName()
                        );
                    } else {
                        if (info.isJumpMarket()) {
                            try {
                                // The URI is a fixed prefix followed by the package name; if no
                                // activity can take the intent, startActivity throws and the catch
                                // falls back to startDownloadOrConfirm.
                                Uri uri = Uri.parse(StringDecryptor.decryptStringAlt("") + info.getPackageName());
                                Intent intent = new Intent(StringDecryptor.decryptStringAlt(""), uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                startDownloadOrConfirm(context, info);
                            }
                        } else {
                            startDownloadOrConfirm(context, info);
                        }
                    }
                }
                // True once the type matches, even when the info parsed to null and nothing was
                // launched; false only for a type mismatch or any exception, including malformed
                // JSON.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
