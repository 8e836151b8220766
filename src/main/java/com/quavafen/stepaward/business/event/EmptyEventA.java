/*
 * Carries no fields of its own; the inherited type stays 0 and data null unless set.
 */
package com.quavafen.stepaward.business.event;

public class EmptyEventA extends TypedEvent{
    /*
    * 创建不同的空实体类,用于区分不同空事件
    * */
    public EmptyEventA() {
    }
}
