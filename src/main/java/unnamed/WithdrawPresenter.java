/*
 * Drives a withdrawal screen for a MineView. It loads the user profile and withdrawal settings,
 * submits withdrawals, and sends each outcome to the view or to an ARouter destination. A
 * withdrawal needs a loaded, logged-in user, then fetches the server time, then posts a signed
 * request. Every network callback checks the inherited destroyed flag before touching the view.
 * The constructor also subscribes to float-window experiment updates, and isFirstOpenToday keeps a
 * marker in SharedPrefsHelper.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager;
import com.quavafen.stepaward.business.net.bean.account.RespWithdraw;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.business.utils.SharedPrefsHelper;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * 提现相关Presenter
 */
public class WithdrawPresenter extends BasePresenter<MineView> {

    /**
     * Set only by a successful loadUserInfo; until then, withdraw treats the user as logged out.
     */
    private UserInfo userInfo;
    private MineView view;

    /**
     * Preference key under which isFirstOpenToday stores the last formatted date string.
     */
    private final String lastDateKey = StringDecryptor.decryptStringAlt("");

    public WithdrawPresenter(Context context, MineView view) {
        super(context, view);
        this.view = view;
        observeFloatWindowAb();
    }

    /**
     * 提现
     */
    private void requestWithdraw(long serverTime, final float amount) {
        // The signed body is the amount, a separator string and the server time concatenated, so
        // the time fetched in withdraw is part of what SceneAdSdk signs.
        AccountApi.postWithdraw(SceneAdSdk.signRequestBody(amount + StringDecryptor.decryptStringAlt("") + serverTime), new IResponse<RespWithdraw>() {
            @Override
            public void onSuccess(RespWithdraw withdraw) {
                // Navigation runs only while the presenter is alive, passing the formatted amount,
                // the order number and the time as route extras.
                if (!destroyed) {
                    ARouter.getInstance()
                            .build(StringDecryptor.decryptStringAlt(""))
                            .withString(StringDecryptor.decryptStringAlt(""), String.format(StringDecryptor.decryptStringAlt(""), withdraw.getAmount()))
                            .withString(StringDecryptor.decryptStringAlt(""), withdraw.getOrderNo())
                            .withLong(StringDecryptor.decryptStringAlt(""), withdraw.getTime())
                            .navigation();
                }
            }

            @Override
            public void onFailure(String code, String errMsg) {
                if (!destroyed) {
                    // Only failures with this specific code are parsed as structured JSON from
                    // errMsg; any other code goes straight to commonNetworkFail.
                    if (StringDecryptor.decryptStringAlt("").equals(code)) {

                        try {
                            JSONObject errJson = new JSONObject(errMsg);
                            JSONObject errObj = errJson.getJSONObject(StringDecryptor.decryptStringAlt(""));
                            // 错误信息
                            String errCod = errObj.optString(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                            String errInfo = errObj.optString(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                            // getInt throws when the field is missing or not numeric, and the
                            // catch below turns that into commonNetworkFail; the optString reads
                            // above fall back to defaults instead.
                            int errCode = errObj.getInt(StringDecryptor.decryptStringAlt(""));
                            if (505 == errCode) {// 余额不足
                                view.balanceNotEnough(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                            } else if (510 == errCode) {// 金额超限额
                                int errParamLimitNum = errObj.getInt(StringDecryptor.decryptStringAlt(""));
                                // For 510, the used count is passed as 0 and only the limit comes
                                // from the response; 511 supplies both values.
                                view.withdrawExceedLimit(amount, 0, errParamLimitNum);
                            } else if (511 == errCode) {
                                int errParamNum = errObj.getInt(StringDecryptor.decryptStringAlt(""));
                                int errParamLimitNum = errObj.getInt(StringDecryptor.decryptStringAlt(""));
                                view.withdrawExceedLimit(amount, errParamNum, errParamLimitNum);
                            } else if (512 == errCode) {
                                view.withdrawFail(errInfo, errCod);
                            } else {
                                view.commonNetworkFail(errMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure, including a missing nested object, reports the
                            // raw errMsg as a generic network failure.
                            view.commonNetworkFail(errMsg);
                        }
                    } else {
                        view.commonNetworkFail(errMsg);
                    }
                }
            }
        });
    }

    private void observeFloatWindowAb() {
        FloatWindowABManager.getInstance().addCallback(floatWindowABBean -> WithdrawPresenter.this.handleFloatWindowAb(floatWindowABBean));
    }

    /**
     * 处理浮窗实验数据
     */
    private void handleFloatWindowAb(FloatWindowABBean bean) {
        // Returns early when isNullOrTargetGroup is true; otherwise the float view is shown only
        // when isTargetGroup is false, so a bean that passes the first check but matches
        // isTargetGroup shows nothing.
        if (FloatWindowABManager.getInstance().isNullOrTargetGroup(bean)) {
            return;
        }
        if (!FloatWindowABManager.getInstance().isTargetGroup(bean)) {
            view.showFloatJinDouView();
        }
    }

    /**
     * 判断是否今天第一次进入
     */
    public boolean isFirstOpenToday(Context context) {
        SharedPrefsHelper helper = SharedPrefsHelper.getSession(context);
        // Reads the previous value before it is overwritten; a missing value defaults to "".
        String lastDate = helper.getString(lastDateKey, "");
        String todayDateStr = new SimpleDateFormat(StringDecryptor.decryptStringAlt("")).format(System.currentTimeMillis());
        // The new value is stored before returning, so the check consumes itself: a second call
        // whose formatted time matches the stored string returns false.
        helper.putString(lastDateKey, todayDateStr);
        helper.commitAsync();
        return !todayDateStr.equals(lastDate);
    }

    public void withdraw(final float amount) {
        // Without a loaded user, or when isLogin is false, the user is sent to a route instead of
        // withdrawing.
        if (userInfo == null || !userInfo.isLogin()) {
            ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).navigation();
        } else {
            // The server time is fetched first and passed to requestWithdraw; if that fetch fails,
            // the user only sees a toast and no withdrawal is posted.
            ServerTimeApi.getServerTime(new IResponse<Long>() {
                @Override
                public void onSuccess(Long aLong) {
                    requestWithdraw(aLong, amount);
                }

                @Override
                public void onFailure(String retCode, String errMsg) {
                    Toast.makeText(context, StringDecryptor.decryptStringAlt(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 加载用户数据
     */
    public void loadUserInfo() {
        AccountApi.getUserInfo(new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The field and the stored copy are updated even after destroy; only the view
                // update is gated by destroyed.
                WithdrawPresenter.this.userInfo = userInfo;
                UserInfoStorage.saveUserInfo(WithdrawPresenter.this.userInfo);
                if (!destroyed) {
                    view.updateUserInfo(WithdrawPresenter.this.userInfo);
                }
            }

            @Override
            public void onFailure(String retCode, String errMsg) {
                if (!destroyed) {
                    view.showError();
                }
            }
        });
    }

    /**
     * 加载提现配置
     */
    public void loadWithdrawConfig() {
        AccountApi.getWithdrawConfig(new IResponse<WithdrawConfig>() {
            @Override
            public void onSuccess(WithdrawConfig currentWithdraw) {
                if (!destroyed) {
                    view.updateWithdrawConfig(currentWithdraw);
                }
            }

            @Override
            public void onFailure(String retCode, String errMsg) {
            }
        });
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
    }

}
