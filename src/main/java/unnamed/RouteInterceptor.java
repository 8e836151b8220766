/*
 * Intercepts ARouter navigations whose URI contains a decrypted marker and rewrites them into a
 * URL-encoded target. When a user token is stored, it redirects there and stops the original
 * route. ARouter calls init once with a context and then process for each navigation, and every
 * path through process ends in exactly one of onContinue or onInterrupt.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecryptor;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * ARouter的拦截器
 */
@Interceptor(priority = 11, name = "")
public class RouteInterceptor implements IInterceptor {

    private Context context;

    private String tag = getClass().getSimpleName();

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        boolean needDispatcher = false;
        String realUrlStr = null;
        // A null Uri skips the rewrite, and the route continues unchanged.
        Uri uri = postcard.getUri();
        if (uri != null && uri.toString().contains(StringDecryptor.decryptStringAlt(""))) {
            needDispatcher = true;
            String uriStr = uri.toString();

            // With the second marker present, the text is split nine characters past where that
            // marker begins. Only the tail is URL-decoded before the whole string is encoded once,
            // so an already encoded target is not encoded twice.
            if (uriStr.contains(StringDecryptor.decryptStringAlt(""))) {
                String targetUrl = uriStr.substring(uriStr.indexOf(StringDecryptor.decryptStringAlt("")) + 9);
                String otherUrl = uriStr.substring(0, uriStr.indexOf(StringDecryptor.decryptStringAlt("")) + 9);
                realUrlStr = URLEncoder.encode(otherUrl + URLDecoder.decode(targetUrl));
            } else {
                realUrlStr = URLEncoder.encode(uriStr);
            }

        }

        if (needDispatcher) {
            String userToken = UserInfoStorage.getToken();
            if (!TextUtils.isEmpty(userToken)) {
                // 已登录则跳转页面
                try {
                    if (realUrlStr != null) {
                        ARouter.getInstance()
                                .build(Uri.parse(StringDecryptor.decryptStringAlt("") + realUrlStr))
                                .navigation();
                    } else {
                        ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).navigation();
                    }

                } catch (Exception e) {

                }
                // Runs whether or not the redirect succeeded, because a navigation exception is
                // swallowed above, so the original route never continues when a token is stored.
                callback.onInterrupt(null);
            } else {
                // 未登录，继续原路由
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }

    }
}
