package com.quavafen.stepaward.module.main.bean;

/**
 * The new-user red packet reward, as the server answers it: the amount and how many
 * reward videos are left.
 */
public class NewPeopleReward {

    private String rewardCoid;
    private int surplusAdNum;

    public String getRewardCoid() {
        return rewardCoid;
    }

    public void setRewardCoid(String rewardCoid) {
        this.rewardCoid = rewardCoid;
    }

    public int getSurplusAdNum() {
        return surplusAdNum;
    }

    public void setSurplusAdNum(int surplusAdNum) {
        this.surplusAdNum = surplusAdNum;
    }
}
