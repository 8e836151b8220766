package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 模块初始化调用 {@link IProvider}
 *
 */
public interface ModuleInitProvider extends IProvider {


    /**
     * @param context 上下文
     */
    void init4(Context context);
}
