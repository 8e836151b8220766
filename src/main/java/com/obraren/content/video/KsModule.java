/*
 * Picks a short-video page class for a content config and hands it to the caller's listener.
 * loadVideo first needs a listener and a passing checkInit, then goes on the config's platform and
 * style. nativeInit registers lifecycle callbacks at most once per module instance, then uses a
 * ContentSourceInspector to check and start the ad side and to check the app id. The inspector's
 * initEnable gives the result.
 */
package com.obraren.content.video;

import android.app.Activity;
import android.app.Application;

import com.obraren.content.ContentParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.model.ContentConfigPlatform;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.IKsModule;
import com.obraren.content.utils.ContentSourceInspector;
import com.obraren.content.utils.SourceCompat;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import unnamed.KsLifecycleProvider;
import unnamed.StyleOneVideoPage;
import unnamed.StyleThreeVideoPage;
import unnamed.StyleTwoVideoPage;
import unnamed.VideoPage;

public final class KsModule extends BaseContentModule implements IKsModule {

    public final static String TAG = "video_kuaishou";

    /**
     * Starts true and is cleared on the first nativeInit that gets past the null checks, so
     * repeated init calls do not register the callbacks again.
     */
    private boolean callbacksPending = true;

    @Override
    public void loadVideo(Activity activity, VideoParams videoParams, ContentConfig contentConfig) {
        // Unlike the novel module, the listener is checked before checkInit, so a missing listener
        // returns early even when init has not run.
        VideoListener listener = videoParams.getListener();
        if (listener == null) {
            return;
        }

        if (!checkInit()) {
            return;
        }

        VideoPage videoPage = null;
        // A platform that matches neither KS_SHOP nor KS_VIDEO, including a null platform, falls
        // through to the final else and gets the same error as the shop platform.
        if(ContentConfigPlatform.KS_SHOP.getPlatform().equals(contentConfig.platform)){
            listener.onLoadedError("暂不支持该类型类型");
        }else if(ContentConfigPlatform.KS_VIDEO.getPlatform().equals(contentConfig.platform)){
            String style = contentConfig.style;
            // Style is matched as a string, so for example "2" gives StyleTwoVideoPage, while
            // "02", "4" or null give an error and leave videoPage null.
            if("2".equals(style)){
                videoPage = new StyleTwoVideoPage(contentConfig);
            }else if("3".equals(style)){
                videoPage = new StyleThreeVideoPage(contentConfig);
            } else if("1".equals(style)){
                videoPage = new StyleOneVideoPage(contentConfig);
            }else {
               listener.onLoadedError("暂不支持该类型类型");
            }
        }else {
            listener.onLoadedError("暂不支持该类型类型");
        }
        // videoPage is non-null only on the three supported styles, so each call reports exactly
        // one of onLoadedError or onLoaded once the early checks pass.
        if(videoPage != null){
            videoPage.setVideoParams(videoParams);
            listener.onLoaded(videoPage);
        }
    }

    @Override
    public boolean nativeInit(Application application, ContentParams contentParams) {
        if (application == null || contentParams == null) {
            return false;
        }
        if (this.callbacksPending) {
            this.callbacksPending = false;
            application.registerActivityLifecycleCallbacks(KsLifecycleProvider.createCallbacks());
        }

        // The target platform name and the version code and name are passed as fixed values to the
        // inspector that the following checks use.
        ContentSourceInspector contentSourceInspector = SourceCompat.targetPlatform("KuaiShou").adTargetVersionCode(20661).adTargetVersionName("2.6.6.1");
        contentSourceInspector.checkAndInitAd(application);

        String appId = SceneAdSdk.getParams().getKuaiShouAppId();
        // The app id comes from the SceneAdSdk params rather than from contentParams, so it must
        // have been given when that SDK was set up.
        contentSourceInspector.checkEmpty(appId, "请在商业化sdk初始化时传入快手的AppId");

        // The result comes from the inspector, which has seen both the ad check and the empty-id
        // check above.
        return contentSourceInspector.initEnable();
    }

    @Override
    public int getCode() {
        return 219;
    }

    @Override
    public String codeName() {
        return "2.1.9.1";
    }
}
