/*
 * Lets an object report its item type as an integer value.
 */
package com.obraren.tool.ui.recylerview;

/**
 * 提供ItemType
 */
public interface ItemTypeProvider {

    int getItemType();
}
