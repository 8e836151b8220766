/*
 * ARouter interceptor, at priority 10, that holds back navigations to the main page while the
 * foreground activity is outside this app. A route counts as a main-page route when its extras
 * hold true under a decrypted key (routes without a Uri) or its Uri text contains a decrypted
 * marker. For such a route it first navigates to another decrypted path, replays the original
 * route on arrival there, and interrupts the current one. Every other route continues unchanged,
 * and init must run first so appContext is set.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.ActivityUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * description ：拦截启动主界面的路由
 */
@Interceptor(name = "启动主界面拦截器", priority = 10)
public class MainPageInterceptor implements IInterceptor {
    private Context appContext;

    @Override
    public void init(Context context) {
        this.appContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        final Uri uri = postcard.getUri();
        boolean isStartMainActivity = false;
        if (uri == null) {
            Bundle bundle = postcard.getExtras();
            // getBoolean returns false when the key is absent, so such routes continue.
            isStartMainActivity = bundle.getBoolean(StringDecryptor.decryptStringAlt(""));
        } else {
            isStartMainActivity = postcard.getUri().toString().contains(StringDecryptor.decryptStringAlt(""));
        }
        //是否为启动主界面的路由
        if(isStartMainActivity){
            //获取最前端的页面
            String topActivityClassName = ActivityUtils.getTopActivityName(appContext);
            String packageName = appContext.getPackageName();
            // A null top-activity name lets the route continue, and any class name containing the
            // package name counts as in-app.
            if(topActivityClassName != null && !topActivityClassName.contains(packageName)){
                //最前端不是本应用时先跳转到指定页面，到达后再打开原路由
                ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).navigation(null, new NavCallback() {
                    @Override
                    public void onArrival(Postcard arrived) {
                        // The Uri is captured before the interrupt. Uri routes are rebuilt from
                        // it, and path routes are rebuilt from the path plus the original extras.
                        if (uri != null) {
                            ARouter.getInstance().build(uri).navigation();
                        } else {
                            ARouter.getInstance().build(postcard.getPath()).with(postcard.getExtras()).navigation();
                        }
                    }
                });
                // Stops the original navigation. The replay in onArrival is a fresh navigation, so
                // it goes through the interceptors again.
                callback.onInterrupt(null);
                return;
            }
        }


        callback.onContinue(postcard);
    }
}
