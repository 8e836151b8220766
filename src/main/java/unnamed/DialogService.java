package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The dialog module's service: the ad and pop-up dialogs that a web or push action asks for.
 */
public interface DialogService extends IProvider {

    void showAd(Context context);

    void showPopup(Context context);
}
