package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType10Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType11Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType14Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType2Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType6Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType7Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType9Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader12;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader13;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader2;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader3;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader5;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader8;
import com.obraren.step_obraren.StringDecryptor;

public class AdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneId) {
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sourceType.equals(StringDecryptor.decryptStringAlt(""))) {
            switch (adType) {
                case 2:
                    return new BaiduAdType2Loader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 3:
                    return new BaiduLoader3(context, adSource, positionConfigItem, listener, params, sceneId);
                case 4:
                    return new BaiduLoader8(context, adSource, positionConfigItem, listener, params, sceneId);
                case 5:
                    return new BaiduLoader5(context, adSource, positionConfigItem, listener, params, sceneId);
                case 6:
                    return new BaiduAdType6Loader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 7:
                    return new BaiduAdType7Loader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 8:
                    return new BaiduLoader2(context, adSource, positionConfigItem, listener, params, sceneId);
                case 9:
                    return new BaiduAdType9Loader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 10:
                    return new BaiduAdType10Loader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 11:
                    return new BaiduAdType11Loader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 12:
                    return new BaiduLoader12(context, adSource, positionConfigItem, listener, params, sceneId);
                case 13:
                    return new BaiduLoader13(context, adSource, positionConfigItem, listener, params, sceneId);
                case 14:
                    return new BaiduAdType14Loader(context, adSource, positionConfigItem, listener, params, sceneId);
                default:
                    break;
            }
        }
        return null;
    }

}
