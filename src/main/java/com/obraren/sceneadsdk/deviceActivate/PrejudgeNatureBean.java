/*
 * Plain holder for an attribution result whose public fields are read and written directly.
 */
package com.obraren.sceneadsdk.deviceActivate;

/**
 * 归因预判结果：渠道、是否自然量、归因类型与审核状态
 */
public class PrejudgeNatureBean {

    /**
     * 200 成功；-1 无网络；-2 服务不可用；500 请求失败
     */
    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    /**
     * 自定义归因控制器给出的结果
     */
    public boolean isLogicNature;
    /**
     * 是否审核模式，交给 AuditModeManager
     */
    public boolean status;
    public SecondaryAttribution secondaryAttribution;

    /**
     * Reports only isNatureChannel; isLogicNature is not consulted here.
     */
    public boolean isNature() {
        return isNatureChannel;
    }

    /**
     * 二次归因
     */
    public static class SecondaryAttribution {
        public long reCallTime;
    }
}
