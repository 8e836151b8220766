package unnamed;

import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

/**
 * 获取用户信息
 */
public interface UserInfoCallback {

    /**
     * 获取成功
     * @param userInfo 用户信息
     */
    void onSuccess(UserInfoBean userInfo);

    /**
     * 获取失败
     * @param msg 失败信息
     */
    void onFail(String msg);
}
