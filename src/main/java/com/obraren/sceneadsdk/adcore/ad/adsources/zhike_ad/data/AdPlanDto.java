/*
 * Carries an ad plan's download info and its statistics data; being Serializable lets it travel as
 * an intent extra, as the mustang ConfirmDownloadActivity reads it.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import java.io.Serializable;

/**
 * 直客广告计划：下载信息与上报用的广告统计数据
 */
public class AdPlanDto implements Serializable {

    /**
     * Both fields stay null until set; the mustang confirm screen closes itself when the download
     * info is null.
     */
    private CommonAdDownloadInfo commonAdDownloadInfo;
    private StatisticsAdBean statisticsAdBean;

    public CommonAdDownloadInfo getCommonAdDownloadInfo() {
        return commonAdDownloadInfo;
    }

    public void setCommonAdDownloadInfo(CommonAdDownloadInfo commonAdDownloadInfo) {
        this.commonAdDownloadInfo = commonAdDownloadInfo;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        this.statisticsAdBean = statisticsAdBean;
    }
}
