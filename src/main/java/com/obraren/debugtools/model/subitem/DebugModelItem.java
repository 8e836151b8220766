/*
 * Holds one debug item's setting, typed to any implementation of the setting interface; the item
 * keeps no other state and the setter replaces it freely.
 */
package com.obraren.debugtools.model.subitem;

import com.obraren.debugtools.model.IDebugModelItemSetting;

/**
 * 调试页中的一项，持有它的设置
 */
public class DebugModelItem<T extends IDebugModelItemSetting> {

    private T setting;

    public void setIDebugModelItemSetting(T setting) {
        this.setting = setting;
    }

    public T getIDebugModelItemSetting() {
        return setting;
    }
}
