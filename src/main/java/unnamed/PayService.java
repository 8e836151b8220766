package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 支付服务 {@link IProvider}
 */
public interface PayService extends IProvider {
}
