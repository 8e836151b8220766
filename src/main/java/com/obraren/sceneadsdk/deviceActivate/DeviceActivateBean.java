/*
 * Carries the activation response fields on top of the inherited attribution result. All fields
 * are public and are read directly.
 */
package com.obraren.sceneadsdk.deviceActivate;

import java.util.List;

/**
 * 设备激活结果：在预判结果之上带运营状态（停运通知、账号注销）与可上报的渠道事件
 */
public class DeviceActivateBean extends PrejudgeNatureBean {

    /**
     * 允许上报的渠道事件id，为空时全部上报
     */
    public List<String> customizeCodeList;
    public String noticeTitle;
    public String noticeContent;
    public boolean isShowNotice;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    /**
     * Boxed, so unlike the boolean flags it can hold null.
     */
    public Long applyCancelTime;
}
