package com.obraren.sceneadsdk.base.beans;

import java.io.Serializable;

/**
 * 奖励弹窗（RewardDialogView）展示的激励数据
 */
public class AdModuleExcitationBean implements Serializable {
}
