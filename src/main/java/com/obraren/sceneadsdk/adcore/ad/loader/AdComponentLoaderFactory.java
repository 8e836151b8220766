/*
 * Finds, by reflection, the ad loader and ad source classes that platform components supply, so
 * this module works with whichever components are packaged. createLoader goes through the factory
 * class names in order and looks for a public method named createLoader or createAdLoader with the
 * loader argument list. It returns the first result that is an AdLoader. tryCreateAdSource builds
 * source class names from the source id and instantiates the first one that loads and is an
 * AdSource. Missing classes, missing methods and failed calls are skipped, and null means no
 * component answered.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Method;

/**
 * 广告组件的加载器工厂：依次询问各广告组件生成的工厂（组件未打包时跳过）
 */
public class AdComponentLoaderFactory {

    /**
     * These are tried in this order, and the first factory that returns an AdLoader wins, so
     * earlier entries take precedence.
     */
    private static final String[] FACTORY_CLASSES = {
            "unnamed.AdLoaderFactory",
            "unnamed.AdLoaderFactory2",
            "unnamed.AdLoaderFactory3",
            "unnamed.AdLoaderFactory4",
            "unnamed.AdLoaderFactory5",
            "com.obraren.sceneadsdk.gdtcore.GDTLoaderFactory",
            "com.obraren.sceneadsdk.csjcore.CSJLoaderFactory",
            "com.obraren.sceneadsdk.kuaishoucore.KuaishouLoaderFactory",
    };

    private static final String[] FACTORY_METHODS = {"createLoader", "createAdLoader"};

    /**
     * 广告组件的广告源类（如 gdtcore.GDTSource、sigmobcore.SigmobSource），按广告源id命名
     */
    private static final String SOURCE_CLASS_FORMAT = "com.obraren.sceneadsdk.%score.%sSource";

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String reqTag) {
        for (String className : FACTORY_CLASSES) {
            Method method = findFactoryMethod(className);
            if (method == null) {
                continue;
            }
            try {
                // The method is invoked with a null target, so only a static method works here. An
                // instance method throws, the exception is caught and logged, and the next class
                // is tried.
                Object loader = method.invoke(null, context, adSource, item, listener, params, reqTag);
                if (loader instanceof AdLoader) {
                    return (AdLoader) loader;
                }
            } catch (Exception e) {
                LogUtils.loge(null, e);
            }
        }
        return null;
    }

    /**
     * 按广告源id创建广告组件的广告源，组件未打包时返回null
     */
    public static AdSource tryCreateAdSource(String adSourceId) {
        if (adSourceId == null || adSourceId.isEmpty()) {
            return null;
        }
        String lower = adSourceId.toLowerCase();
        // Example: the id gdt gives lower gdt and the names GDT then Gdt, so
        // com.obraren.sceneadsdk.gdtcore.GDTSource is tried before gdtcore.GdtSource.
        String[] names = {adSourceId.toUpperCase(), Character.toUpperCase(lower.charAt(0)) + lower.substring(1)};
        for (String name : names) {
            try {
                // newInstance needs an accessible no-argument constructor. Any failure, including
                // a LinkageError, just moves on to the next name.
                Object source = Class.forName(String.format(SOURCE_CLASS_FORMAT, lower, name)).newInstance();
                if (source instanceof AdSource) {
                    return (AdSource) source;
                }
            } catch (Exception | LinkageError ignored) {
                // 该组件未打包
            }
        }
        return null;
    }

    private static Method findFactoryMethod(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
        for (String name : FACTORY_METHODS) {
            try {
                // getMethod finds only public methods whose parameter types match exactly, and the
                // names are tried in the order of FACTORY_METHODS.
                return clazz.getMethod(name, Context.class, AdSource.class, PositionConfigBean.PositionConfigItem.class,
                        IAdListener.class, AdWorkerParams.class, String.class);
            } catch (NoSuchMethodException ignored) {
                // 尝试另一个方法名
            }
        }
        return null;
    }
}
