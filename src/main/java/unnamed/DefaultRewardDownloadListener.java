/*
 * Implements the reward download listener; loaded app info is ignored.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.AppInfo;

public class DefaultRewardDownloadListener implements RewardDownloadListener2 {

    @Override
    public void onRewardDataLoaded(AppInfo appInfo) {

    }
}
