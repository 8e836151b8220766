package com.obraren.sceneadsdk.base.beans.wheel;

import java.io.Serializable;

/**
 * 转盘页面的配置（启动参数的数据部分，由 fastjson 解析，随 Intent 交给转盘页面）
 */
public class WheelConfigBean implements Serializable {
}
