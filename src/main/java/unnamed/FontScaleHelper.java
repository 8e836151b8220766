/*
 * Picks an app font scale from the system setting and writes it into a Resources configuration,
 * using a lazily created single instance. readSystemScale caches the system value and the derived
 * target on first use, before any override changes the configuration.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.webkit.WebView;

import java.math.BigDecimal;

/**
 * 应用字体大小工具类
 */
public class FontScaleHelper {

    private float systemScale = -1;
    private float targetScale = -1;
    private double roundedScale;

    private FontScaleHelper() {

    }

    public void init() {

    }

    private void readSystemScale(Resources resources) {
        // The -1 sentinel makes this run once, so the original system scale is captured before
        // applyScale overwrites fontScale in the configuration.
        if (systemScale == -1) {
            systemScale = resources.getConfiguration().fontScale;
            if (targetScale == -1) {
                // Buckets the system scale: 1.1 maps to 1.15, 1.5 maps to 1.3, and anything at or
                // below 1.04 maps to 1.
                if (systemScale <= 1.04) {
                    targetScale = 1;
                } else if (systemScale <= 1.29) {
                    targetScale = 1.15f;
                } else {
                    targetScale = 1.3f;
                }
                // Rounds the float to two places; for example 1.15f, stored as about 1.1499999,
                // becomes 1.15.
                BigDecimal bigDecimal = new BigDecimal(targetScale);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                roundedScale = bigDecimal.doubleValue();
            }
        }
    }

    public Resources applyTargetScale(Resources resources) {
        readSystemScale(resources);
        return applyScale(resources, targetScale);
    }

    public void resetWebTextZoom(WebView webView, String url) {
        webView.getSettings().setTextZoom(100);
    }

    public Resources applyScale(Resources resources, float scale) {
        readSystemScale(resources);
        // Updates the configuration in place, and only when the scale differs, which avoids a
        // needless updateConfiguration call.
        if (resources.getConfiguration().fontScale != scale) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = scale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public double getRoundedScale(Resources resources) {
        readSystemScale(resources);
        return roundedScale;
    }

    public Resources applyDefaultScale(Resources resources) {
        return applyScale(resources, 1f);
    }

    public static FontScaleHelper getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final FontScaleHelper instance = new FontScaleHelper();
    }
}
