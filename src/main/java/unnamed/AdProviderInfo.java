package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdProviderInfo extends IProvider {

    String getCodeId();

    String getVersion();

    String getTitle();

    String getSubtitle();

    String getPackageName();

    String getAppId();

    String getIconUrl();

}
