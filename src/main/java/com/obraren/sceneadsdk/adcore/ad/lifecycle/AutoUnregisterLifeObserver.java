/*
 * A lifecycle observer that is handed the Lifecycle it is attached to, through setLifecycle.
 */
package com.obraren.sceneadsdk.adcore.ad.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * 需要知道所绑定的生命周期的观察者（以便自行注销）
 */
public interface AutoUnregisterLifeObserver extends LifecycleObserver {

    void setLifecycle(Lifecycle lifecycle);
}
