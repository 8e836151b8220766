/*
 * Holder contract: createView builds a page View, then onBind fills it with position-indexed data.
 */
package com.quavafen.stepaward.base.view.MZBanner;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    /**
     * 创建页面要展示的View
     */
    View createView(Context context);


    /**
     * 绑定数据到View中
     */
    void onBind(Context context, int position, T data);
}
