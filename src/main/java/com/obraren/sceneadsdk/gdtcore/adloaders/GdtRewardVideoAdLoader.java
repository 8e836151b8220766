/*
 * Gives the reward video loader a fixed ad source type while inheriting the whole load, bidding
 * and reporting flow from its parent loader class. Its constructor only forwards every argument
 * unchanged to the parent.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * 激励视频加载类
 */
public class GdtRewardVideoAdLoader extends RewardVideoAdLoader {

    public GdtRewardVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String adPositionCode) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, adPositionCode);
    }

    /**
     * Returns a fixed type instead of letting the base GDT loader resolve it through
     * AdTypeMapping.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

}
