/*
 * Single-method contract for binding one debug model item of type T.
 */
package com.obraren.debugtools.view;

import com.obraren.debugtools.model.subitem.DebugModelItem;

/**
 * 调试工具项绑定器
 */
public interface DebugItemBinder<T extends DebugModelItem> {

    void bind(T item);

}
