/*
 * Holds one clicked ad's package name, click time and statistics bean, all fixed by the
 * constructor. installData is package-visible, while the other two are read through getters.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 一次广告点击后等待安装的应用：包名、点击时间和点击的统计数据
 */
public class InstallRequest {

    final StatisticsAdBean installData;
    private final String packageName;
    private final long clickTime;

    public InstallRequest(String packageName, long clickTime, StatisticsAdBean installData) {
        this.packageName = packageName;
        this.clickTime = clickTime;
        this.installData = installData;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getClickTime() {
        return clickTime;
    }
}
