package com.obraren.sceneadsdk.base.beans.qzxsign;

import java.io.Serializable;

/**
 * 签到弹窗的消息（启动参数的数据部分，由 fastjson 解析）
 */
public class QzxSignInDialogBean implements Serializable {
}
