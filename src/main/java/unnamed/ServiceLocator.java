/*
 * Lazily created process-wide singleton that resolves ARouter IProvider services by route path and
 * memoizes them. Each typed getter gets a route from StringDecryptor.decryptStringAlt and passes
 * it to getProvider. getProvider checks a HashMap cache first and asks ARouter to navigate only on
 * a miss. Because the cast to the requested type is unchecked, a route that yields the wrong
 * provider type fails with a ClassCastException in the getter rather than inside getProvider.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;

public class ServiceLocator {
    /**
     * The field is volatile so that, under double-checked locking, a thread that sees it non-null
     * also sees a fully constructed instance.
     */
    private volatile static ServiceLocator sServiceLocator;
    /**
     * Keyed by route path. A navigation that returns null is still stored, so later calls get null
     * from the cache and do not ask ARouter again.
     */
    private HashMap<String, IProvider> mProviderCache = new HashMap<>();
    public static ServiceLocator getInstance() {
        if (sServiceLocator == null) {
            synchronized (ServiceLocator.class) {
                // A second check under the lock stops two threads that both passed the first check
                // from each creating an instance.
                if (sServiceLocator == null) {
                    sServiceLocator = new ServiceLocator();
                }
            }
        }
        return sServiceLocator;
    }

    @NonNull
    public AppProvider getServiceOne() {
        return (AppProvider)getProvider(StringDecryptor.decryptStringAlt(""));
    }

    @NonNull
    public ServiceProviderTwo getServiceTwo() {
        return (ServiceProviderTwo)getProvider(StringDecryptor.decryptStringAlt(""));
    }

    public ServiceProviderThree getServiceThree() {
        return (ServiceProviderThree)getProvider(StringDecryptor.decryptStringAlt(""));
    }

    @NonNull
    public ServiceProviderFour getServiceFour(){
        return getProvider(StringDecryptor.decryptStringAlt(""));
    }

    @NonNull
    public ServiceProviderFive getServiceFive() {
        return getProvider(StringDecryptor.decryptStringAlt(""));
    }

    @NonNull
    public ServiceProviderSix getServiceSix() {
        return getProvider(StringDecryptor.decryptStringAlt(""));
    }

    public <T extends IProvider> T getProvider(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // The code tests containsKey rather than whether get returns null, so a cached null is
        // returned without navigating again.
        if (mProviderCache.containsKey(path)) {
            return (T) mProviderCache.get(path);
        }

        T provider = null;
        try {
            // If build or navigation throws, nothing is cached and null is returned, so the next
            // call for the same path tries ARouter again.
            provider = (T) ARouter.getInstance().build(path).navigation();
            mProviderCache.put(path, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provider;
    }

    @NonNull
    public ServiceProviderSeven getServiceSeven() {
        return getProvider(StringDecryptor.decryptStringAlt(""));
    }

    public DialogService getDialogService() {
        return getProvider(StringDecryptor.decryptStringAlt(""));
    }

    public DropService getDropService() {
        return getProvider(StringDecryptor.decryptStringAlt(""));
    }
}
