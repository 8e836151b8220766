/*
 * A static map keyed by interface class backs the registry. registerService stores an
 * implementation, and getService either returns it or builds, caches and returns the nested
 * EmptyService. Both methods are synchronized on the class, so registration and lazy creation do
 * not interleave.
 */
package com.obraren.sceneadsdk.base.services;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块服务的注册表：各模块把自己的服务实现登记在这里，其它模块按接口取用。
 * 未登记的接口若带有内部类 EmptyService，则取它的实例。
 */
public class ModuleService {

    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    public static synchronized <T> void registerService(Class<T> clazz, T service) {
        // A later registration for the same class replaces the earlier entry, including an
        // EmptyService cached by getService.
        sServices.put(clazz, service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = sServices.get(clazz);
        if (service == null) {
            // getDeclaredClasses lists only the classes declared directly in the interface, and
            // the assignability check skips a nested EmptyService that does not implement it.
            for (Class<?> inner : clazz.getDeclaredClasses()) {
                if (inner.getSimpleName().equals("EmptyService") && clazz.isAssignableFrom(inner)) {
                    try {
                        service = inner.getDeclaredConstructor().newInstance();
                        sServices.put(clazz, service);
                    } catch (Exception ignored) {
                    }
                    break;
                }
            }
        }
        return (T) service;
    }
}
