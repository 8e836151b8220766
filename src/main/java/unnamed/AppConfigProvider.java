/*
 * Interface, obtained through ARouter as an IProvider, that supplies the app's enable flag, key,
 * id, channel, version name, log switch and a ValueRecorder of settings.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * app 运行所需的配置信息
 */
public interface AppConfigProvider extends IProvider {

    boolean isEnabled();

    String getAppKey();

    String getAppId();

    String getChannel();

    String getVersionName();

    boolean isLogEnabled();

    ValueRecorder getConfig();
}
