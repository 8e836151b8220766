package unnamed;

import com.quavafen.stepaward.module.login.SelectDeviceBean;

/**
 * What a login screen hears from LoginPresenter.
 */
public interface LoginCallback {

    void loginSuccess();

    void loginFail(String msg);

    /**
     * The account is in use on other devices: the user picks one.
     */
    void exitManyUser(SelectDeviceBean selectDevice);
}
