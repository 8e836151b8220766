/*
 * Picks a concrete AdLoader for one ad source and one ad plan. It reads the source type from the
 * AdSource and the numeric ad type from the plan. Only when the source type matches one string
 * from StringCipher does it switch on the ad type to build a loader, passing all six arguments
 * through unchanged. Any other source type, an unlisted ad type, or a null source or plan yields
 * null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringCipher;

public class AdLoaderFactory5
{
    /**
     * Builds a new loader on each matching call and caches nothing, so two calls with the same
     * inputs give two distinct loader objects.
     */
    public static AdLoader createAdLoader(Context context, AdSource loadAdSource,
                                          PositionConfigBean.PositionConfigItem adPlan, IAdListener adListener,
                                          AdWorkerParams params, String s)
    {

        // A null source is mapped to an empty type string, so a missing source never reaches the
        // comparison below as null.
        String sourceType = loadAdSource != null ? loadAdSource.getSourceType() : "";
        // -1 stands for a missing plan; it matches no case below, so the method ends up returning
        // null.
        int adType = adPlan != null ? adPlan.getAdType() : -1;


        if(sourceType.equals(StringCipher.decryptStringAlt("bmR4")))
        {
                // Only the listed types have loaders; for example adType 3 or 9 falls to default,
                // leaves the switch and gets null.
                switch(adType)
                {
                    case 1:
                        return new AdType1Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 2:
                        return new AdType2Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 4:
                        return new AdType4Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 5:
                        return new AdType5Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 6:
                        return new AdType6Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 7:
                        return new AdType7Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 8:
                        return new AdType8Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 12:
                        return new AdType12Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 15:
                        return new AdType15Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 16:
                        return new AdType16Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 17:
                        return new AdType17Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 20:
                        return new AdType20Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 21:
                        return new AdType21Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 22:
                        return new AdType22Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 23:
                        return new AdType23Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 25:
                        return new AdType25Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 26:
                        return new AdType26Loader(context, loadAdSource, adPlan, adListener, params, s);
                    case 27:
                        return new AdType27Loader(context, loadAdSource, adPlan, adListener, params, s);
                    default:
                        break;
                }
        }
        // Reached for any unmatched source type, any unlisted ad type, or a null plan.
        return null;
    }
}
