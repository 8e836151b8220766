/*
 * A module provider registered with ARouter under the route path. Its init4 initializes
 * WebInitializer with the given context, while init does nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.web.WebInitializer;

@Route(path = "/toolwebview/provider/webviewService")
public class WebViewServiceProvider implements ModuleInitProvider {
    @Override
    public void init4(Context context) {
        WebInitializer.initialize(context);
    }

    @Override
    public void init(Context context) {

    }
}
