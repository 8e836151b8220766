package com.obraren.sceneadsdk.base.services;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;

import org.json.JSONObject;

/**
 * 用户模块服务
 */
public interface IUserService {

    /**
     * 保存二次归因的回调时间
     */
    void saveUserSecondAttributionTime(long reCallTime);

    /**
     * 二次归因的回调时间
     */
    long getUserAttributionTime();

    /**
     * 以设备信息登录
     */
    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /**
     * 当前登录用户的信息
     */
    WxUserLoginResult getWxUserInfo();

    /**
     * 从服务端刷新用户信息（结果以 UserEvent 发出）
     */
    void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> listener);

    /**
     * 给用户增加金币
     */
    void addCoin(int coin, int businessType, String desc, ICommonRequestListener<UserInfoBean> listener);

    /**
     * 给用户减少金币
     */
    void subtractCoin(int coin, int businessType, String desc);

    /**
     * 把风控 SDK 的 uuid 绑定到当前用户
     */
    void bindUuidFormAid(String uuid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 首次金币奖励（启动协议 JddFirstCoinHandler）
     */
    void addJddFirstCoin(SceneAdPath path);
}
