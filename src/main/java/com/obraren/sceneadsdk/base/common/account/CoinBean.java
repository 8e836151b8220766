package com.obraren.sceneadsdk.base.common.account;

import java.io.Serializable;

/**
 * 用户的金币信息（UserInfoBean.getUserCoin，交给 UserEventListener.onCoinChanged）
 */
public class CoinBean implements Serializable {
}
