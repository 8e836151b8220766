package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app module's service that ServiceLocator finds through ARouter.
 */
public interface AppProvider extends IProvider {
}
