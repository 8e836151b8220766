/*
 * Builds one preload task per config item that has a launch with parameters, taking app details
 * from the parameters and ids and order from the item, then sorts the tasks ascending by sort.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import com.obraren.sceneadsdk.adcore.predownload.PreloadConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates the accessors, equals, hashCode and toString.
 */
@Data
public class PreloadTask {
    private int id;
    private String downloadUrl;
    private String packageName;
    private String appName;
    private String adSourceId;
    private int typeId;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }


    // 排序号，这里用于位置排序
    private int sort;

    public static List<PreloadTask> fromConfig(PreloadConfig preloadConfig) {
        List<PreloadTask> configList = new ArrayList<>();
        // A null config or null item list yields an empty, mutable list rather than null.
        if (preloadConfig == null) {
            return configList;
        }
        List<PreloadConfig.PreloadItem> list = preloadConfig.getList();
        if (list == null) {
            return configList;
        }
        for (int i = 0; i < list.size(); i++) {
            PreloadConfig.PreloadItem item = list.get(i);
            PreloadConfig.Launch launch = item.getLaunch();
            // Items missing a launch or its parameters are dropped without error, so the result
            // can be shorter than the item list.
            if (launch == null) {
                continue;
            }
            PreloadConfig.LaunchParam launchParam = launch.getParam();
            if (launchParam == null) {
                continue;
            }
            PreloadTask preloadTask = new PreloadTask();

            preloadTask.setPackageName(launchParam.getPackageName());
            preloadTask.setDownloadUrl(launchParam.getDownloadUrl());
            preloadTask.setAppName(launchParam.getAppName());

            preloadTask.setSort(item.getSort());
            preloadTask.setAdSourceId(item.getAdSourceId());
            preloadTask.setTypeId(launch.getTypeId());
            preloadTask.setId(item.getId());

            configList.add(preloadTask);

        }
        // The sort is stable, so tasks with equal sort keep their config order; for example, sorts
        // 3, 1, 3 come out as 1, 3, 3.
        Collections.sort(configList, (o1, o2) -> o1.getSort() - o2.getSort());
        return configList;
    }

}
