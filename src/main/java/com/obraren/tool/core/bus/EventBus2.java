/*
 * Named event channels: each key maps to one lazily created MutableLiveData that every poster and
 * observer of that key shares. post works from any thread, and observers receive values on the
 * main thread while their LifecycleOwner is active.
 */
package com.obraren.tool.core.bus;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;

/**
 * 按名字分发事件的总线，事件经 LiveData 送到主线程的观察者
 */
public class EventBus2 {
    private static final HashMap<String, MutableLiveData<Object>> channels = new HashMap<>();

    private static synchronized MutableLiveData<Object> channel(String key) {
        MutableLiveData<Object> liveData = channels.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            channels.put(key, liveData);
        }
        return liveData;
    }

    public static void post(String key, Object value) {
        channel(key).postValue(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> void observe(String key, LifecycleOwner owner, Observer<T> observer) {
        // LiveData hands its current value to a new observer, so an observer added after a post
        // gets the last value at once; the unchecked cast throws if that value is not a T.
        channel(key).observe(owner, value -> observer.onChanged((T) value));
    }
}
