package com.obraren.sceneadsdk.privacyAgreement;

/**
 * 隐私状态监听器。
 *
 * <p>用于监听应用的隐私状态变化，提供回调接口通知相关状态的更新。
 */
public interface PrivacyListener {

    /**
     * 隐私状态：未定义。
     */
    int STATE_NONE = 0;

    /**
     * 隐私状态：用户已同意隐私政策。
     */
    int STATE_ACCEPTED = 2;

    /**
     * 隐私状态：未定。
     */
    int STATE_UNKNOWN_ALT = 1;

    /**
     * 隐私状态发生变化时的回调方法。
     *
     * @param newState 新的隐私状态，取值范围为 {@link #STATE_NONE}{@link #STATE_UNKNOWN_ALT}{@link #STATE_ACCEPTED}
     */
    void onPrivacyStateChanged(int newState);

    /**
     * 用户同意隐私政策时的回调方法。
     */
    void onPrivacyAgreed();
}
