/*
 * Drops repeat clicks on the same view that arrive within one second and passes the other clicks
 * to onDelayClick, while every click, dropped or not, goes to the analytics helper.
 */
package com.quavafen.stepaward.business.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 防二次点击事件
 */

public abstract class DelayClickListener implements View.OnClickListener{
    private View lastView;
    private long lastClickTime;
    private static final long clickIntervalMillis = 1000;

    /**
     * A click on a view other than the last one always passes and restarts the timer, so one
     * listener shared by several views resets whenever the user switches views. On the same view,
     * a gap of 0 to 1000 ms counts as a repeat. A rejected click does not move the timer, so the
     * window runs from the last accepted click. Example: clicks at 0, 800 and 1200 ms pass, drop
     * and pass. A negative gap, as after the clock is set back, passes.
     */
    private boolean isRepeatClick(View view){
        if(lastView != view){
            lastView = view;
            lastClickTime = System.currentTimeMillis();
            return false;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long dis = currentTimeMillis - lastClickTime;
            if(dis >= 0 && dis <= clickIntervalMillis){
                return true;
            } else {
                lastClickTime = currentTimeMillis;
                return false;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v){
        if(!isRepeatClick(v)){
            onDelayClick(v);
        }
        // Runs after the check, so dropped clicks are tracked too.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onDelayClick(View view);

}
