/*
 * Holds the user's state from the server as private fields behind getters and setters, with a
 * nested entry type for the Mine tab's list, so a property-based mapper can fill the whole tree.
 * Fields left unset keep the Java defaults of false, 0 and null.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/**
 * The signed-in user as the server reports it: coins, sign-in days and what the Mine tab shows.
 */
public class UserInfo {

    /**
     * login reads false until it is set, so an unfilled object looks signed out.
     */
    private boolean login;
    private int coin;
    private int signCount;
    private boolean showInvitedCodeButton;
    /**
     * Stays null until set, which is not the same as an empty list; readers must check for null
     * before iterating.
     */
    private List<MyViewConfigBean> myViewConfigList;
    /**
     * These texts stay null when absent, so any caller that shows them needs a fallback.
     */
    private String withdrawFailureContent;
    private String popUpTitle;
    private String popUpContent;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public boolean isShowInvitedCodeButton() {
        return showInvitedCodeButton;
    }

    public void setShowInvitedCodeButton(boolean showInvitedCodeButton) {
        this.showInvitedCodeButton = showInvitedCodeButton;
    }

    public List<MyViewConfigBean> getMyViewConfigList() {
        return myViewConfigList;
    }

    public void setMyViewConfigList(List<MyViewConfigBean> myViewConfigList) {
        this.myViewConfigList = myViewConfigList;
    }

    public String getWithdrawFailureContent() {
        return withdrawFailureContent;
    }

    public void setWithdrawFailureContent(String withdrawFailureContent) {
        this.withdrawFailureContent = withdrawFailureContent;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public String getPopUpContent() {
        return popUpContent;
    }

    public void setPopUpContent(String popUpContent) {
        this.popUpContent = popUpContent;
    }

    /**
     * An activity entrance of the Mine tab.
     */
    public static class MyViewConfigBean {

        /**
         * The entry type is static, so a mapper can build it without a UserInfo; title and url are
         * kept exactly as given.
         */
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
