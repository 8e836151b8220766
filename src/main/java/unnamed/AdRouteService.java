/*
 * ARouter provider contract that navigates using a Context and an ActivityChecker, and reports a
 * show.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdRouteService extends IProvider {
    void navigate(Context context, ActivityChecker activityChecker);

    void reportShow();
}
