/*
 * Builds a horizontal row of equally wide text entrances, one per config in setData's list. Each
 * entrance opens its config's url through ARouter.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import java.util.List;

/**
 * The Mine tab's row of activity entrances: one per config, a tap opens its page.
 */
public class ActivityEntranceConfigView extends LinearLayout {

    public ActivityEntranceConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<UserInfo.MyViewConfigBean> configs) {
        // Earlier entrances are removed so that each call replaces the row. An empty list leaves
        // the row empty.
        removeAllViews();
        for (UserInfo.MyViewConfigBean config : configs) {
            TextView entrance = new TextView(getContext());
            entrance.setText(config.getTitle());
            // The config's url is used as the ARouter path, so it must name a registered route for
            // navigation to open anything.
            entrance.setOnClickListener(v -> ARouter.getInstance().build(config.getUrl()).navigation());
            addView(entrance, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
