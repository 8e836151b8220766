/*
 * Asks CoinAwardApi for coin data and routes the outcome to a CoinAwardView. A positive coin count
 * goes to getVideoCoin; a null result, a non-positive count or a network failure all end in the
 * same error toast. The pause, resume and destroy hooks do nothing.
 */
package com.quavafen.stepaward.module.dialog.coinAward;

import android.content.Context;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.coin.CoinResponseData;
import com.obraren.tool.network.response.IResponse;

import unnamed.BasePresenter;
import unnamed.Lifecycle2;

public class CoinAwardPresenter extends BasePresenter<CoinAwardView> implements Lifecycle2 {

    public CoinAwardPresenter(Context context, CoinAwardView view) {
        super(context, view);
    }

    public void loadCoinAward() {
        CoinAwardApi.requestCoinData(new IResponse<CoinResponseData>() {
            @Override
            public void onSuccess(CoinResponseData result) {

                // If the view or context is null when the response arrives, the response is
                // dropped with no feedback.
                if (view != null && context != null) {
                    // A count of 0 counts as a missing result: getCoinCount() returning 0 shows
                    // the error tip rather than a zero award.
                    if (result != null && result.getCoinCount() > 0) {

                        view.getVideoCoin(result.getCoinCount());

                    } else {
                        view.toast(context.getString(R.string.coin_award_dialog_error_tip));
                    }
                }

            }

            @Override
            public void onFailure(String msg, String subMsg) {
                if (view != null && context != null) {

                    view.toast(context.getString(R.string.coin_award_dialog_error_tip));
                }
            }
        });
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}
