/*
 * Serializable holder for a user answer: the coin info as a CoinBean, plus the amount and time of
 * the latest award. Fields start null or 0 until set, so an awardCoin of 0 can't be told apart
 * from a missing value.
 */
package com.obraren.sceneadsdk.base.common.account;

import java.io.Serializable;

/**
 * 用户信息（服务端返回，fastjson 解析）：金币信息与本次奖励
 */
public class UserInfoBean implements Serializable {

    private CoinBean userCoin;
    /**
     * 本次奖励的金币数
     */
    private int awardCoin;
    /**
     * 本次奖励的时间
     */
    private String awarDtime;

    public CoinBean getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(CoinBean userCoin) {
        this.userCoin = userCoin;
    }

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public String getAwarDtime() {
        return awarDtime;
    }

    public void setAwarDtime(String awarDtime) {
        this.awarDtime = awarDtime;
    }
}
