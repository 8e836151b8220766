package com.obraren.debugtools.model.subitem;

import com.obraren.debugtools.model.IDebugModelItemSetting;

/**
 * @描述 {@link DebugModelItem} 创建器，用于构造标准的{@link DebugModelItem}<br>
 */
public abstract class DebugModelItemCreator<T extends IDebugModelItemSetting> {

    public DebugModelItem createItem(T model) {
        DebugModelItem<T> item = newItem(model);
        item.setIDebugModelItemSetting(model);
        return item;
    }

    /**
     * 创建DebugModelItem
     * @param model 设置项model类
     * @return {@link DebugModelItem}
     */
    protected abstract DebugModelItem<T> newItem(T model);

}
