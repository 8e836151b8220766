/*
 * Groups the list of withdraw options with the guide-withdraw A/B info as properties, so a
 * property-based mapper fills both, the options through their static nested type.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/**
 * The withdraw options and the guide-withdraw A/B of the Mine tab.
 */
public class WithdrawConfig {

    /**
     * Stays null until set; the options keep the order they were given in.
     */
    private List<WithdrawListBean> withdrawList;
    /**
     * Stays null when the A/B part is absent.
     */
    private JbbWithdrawAbInfo jbbWithdrawAb;

    public List<WithdrawListBean> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(List<WithdrawListBean> withdrawList) {
        this.withdrawList = withdrawList;
    }

    public JbbWithdrawAbInfo getJbbWithdrawAb() {
        return jbbWithdrawAb;
    }

    public void setJbbWithdrawAb(JbbWithdrawAbInfo jbbWithdrawAb) {
        this.jbbWithdrawAb = jbbWithdrawAb;
    }

    /**
     * A withdraw option: its amount and the coins it costs.
     */
    public static class WithdrawListBean {

        /**
         * show reads false unless it is set; money is a float, so its value is approximate.
         */
        private boolean show;
        private int coin;
        private float money;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }
    }
}
