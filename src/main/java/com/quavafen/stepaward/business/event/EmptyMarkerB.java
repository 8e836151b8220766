/*
 * Not a TypedEvent subclass; it has no fields, so instances carry no state.
 */
package com.quavafen.stepaward.business.event;

public class EmptyMarkerB {
    /*
    *
    * 创建不同的空实体类,用于区分不同空事件
    *
    * */
    public EmptyMarkerB() {
    }


}
