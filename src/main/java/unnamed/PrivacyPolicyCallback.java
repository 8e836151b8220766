package unnamed;

/**
 * 隐私政策流程结束（用户拒绝并退出）时的回调
 */
public interface PrivacyPolicyCallback {

    /**
     * Has a single method with no arguments, so a lambda can implement it.
     */
    void onFinish();
}
