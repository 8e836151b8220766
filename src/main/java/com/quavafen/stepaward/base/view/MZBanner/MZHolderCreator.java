/*
 * Contract for a factory whose only method supplies a view holder.
 */
package com.quavafen.stepaward.base.view.MZBanner;

public interface MZHolderCreator<VH extends MZViewHolder> {
    /**
     * 创建ViewHolder
     */
    VH createViewHolder();
}
