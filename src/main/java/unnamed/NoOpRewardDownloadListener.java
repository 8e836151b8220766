/*
 * Download listener that ignores every state change, for wherever a RewardDownloadListener2 is
 * required.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.AppInfo;

/**
 * 空实现
 */
public class NoOpRewardDownloadListener implements RewardDownloadListener2 {
    @Override
    public void onDownloadStateChanged(AppInfo appInfo) {

    }
}
