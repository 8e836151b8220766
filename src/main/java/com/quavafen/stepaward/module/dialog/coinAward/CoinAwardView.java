/*
 * Receives the coin presenter's outcome: either a positive coin count or an error message to show.
 */
package com.quavafen.stepaward.module.dialog.coinAward;

import com.quavafen.stepaward.base.activity.RefreshView;

public interface CoinAwardView extends RefreshView {

    void getVideoCoin(int coinCount);

    void toast(String msg);

}
