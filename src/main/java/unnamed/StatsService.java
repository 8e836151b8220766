package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 数据统计服务 {@link IProvider}
 */
public interface StatsService extends IProvider {
}
