/*
 * Groups pool-based position configs into success and error lists; each item is a full position
 * config plus a pool id and name.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

/**
 * 高价值广告池配置
 */
public class HighEcpmPositionConfigBean {
    public List<SuccessPositionConfigItem> successItems;
    public List<ErrorPositionConfigItem> errorItems;

    /**
     * 广告池配置
     */
    public static class PoolPositionConfigItem extends PositionConfigBean {
        private String adPoolId;
        private String adPoolName;

        public String getAdPoolId() {
            return adPoolId;
        }

        public void setAdPoolId(String adPoolId) {
            this.adPoolId = adPoolId;
        }

        public String getAdPoolName() {
            return adPoolName;
        }

        public void setAdPoolName(String adPoolName) {
            this.adPoolName = adPoolName;
        }
    }

    /**
     * The success and error subclasses add no members; their types alone tell which list an item
     * belongs to.
     */
    public static class SuccessPositionConfigItem extends PoolPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends PoolPositionConfigItem {
    }
}
