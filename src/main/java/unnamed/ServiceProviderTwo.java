package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A module service that ServiceLocator finds through ARouter.
 */
public interface ServiceProviderTwo extends IProvider {
}
