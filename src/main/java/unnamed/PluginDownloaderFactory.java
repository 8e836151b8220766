/*
 * Creates a PluginDownloader for a plugin list entry and a target directory, returned as a
 * PluginDownloader2.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;

public class PluginDownloaderFactory {

    public static PluginDownloader2 createPlugin(Context context, PluginListBean bean, @NonNull String toDir) {
        return new PluginDownloader(context, bean, toDir);
    }
}
