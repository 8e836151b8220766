/*
 * Calls a remove listener when an ad leaves its container. It uses one of two strategies. When a
 * displayed ad view is known, the container's hierarchy-change listener watches for that exact
 * child. Otherwise a zero-size ObservableRemoveView is inserted into the container to signal its
 * own removal. Exceptions thrown by the listener are swallowed in both cases.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.view.ObservableRemoveView;

/**
 * 广告容器被remove 时回调
 *
 */
public class RemoveListenerHelper {


    /**
     * 注册-当有广告view被remove了，由于广告容器相同，因此由容器映射监听
     */
    public static void attach(ViewGroup container, View adViewInDisplay, ObservableRemoveView.RemoveListener removeListener) {
        if (container == null) {
            return;
        }

        if (adViewInDisplay != null) {
            // A ViewGroup holds only one hierarchy-change listener, so this replaces any listener
            // set earlier on the container, including one from a previous attach.
            container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    // 什么也不做
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    // Matching by identity means removing any other child of the container does
                    // not fire the listener.
                    if (removeListener != null && adViewInDisplay == child) {
                        try {
                            removeListener.onRemoved();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            return;
        }

        // 没有展示中的广告view时，放入一个不可见的view来感知容器被移除
        ObservableRemoveView observableRemoveView = new ObservableRemoveView(container.getContext());

        // The helper view has zero width and height, so it takes no visible space. Index 0 puts it
        // in front of the existing children in the child order.
        container.addView(observableRemoveView, 0, 0);
        observableRemoveView.setRemoveListener(() -> {
            if (removeListener!=null){
                try {
                    removeListener.onRemoved();
                }catch (Exception e){}
            }
        });
    }


    public static void detach(ViewGroup container, ObservableRemoveView.RemoveListener removeListener) {
    }

}
