/*
 * ARouter provider interface declaring push initialisation with a Context, and clearing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ModuleLifecycle extends IProvider {

    void initPush(Context context);

    void clear();
}
