package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainView;

import java.util.List;

/**
 * The main screen: a content area and the tab bar.
 */
public class MainActivity extends AppCompatActivity implements MainView {

    public static String PUSH_GUIDE_ENTER;

    private LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
    }

    @Override
    public void updateTabView(List<MainTabBean> tabList, boolean isEnable) {
        tabBar.removeAllViews();
        if (tabList == null) {
            return;
        }
        for (MainTabBean bean : tabList) {
            TextView tab = new TextView(this);
            tab.setText(bean.getTitle());
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabBar.addView(tab);
        }
    }

    @Override
    public void isShowFloatBtn(boolean isShow) {
    }

    @Override
    public void initFloatBtn(int pointType) {
    }

    @Override
    public void trulyFinish() {
        finish();
    }

    @Override
    public void onGuideRewardDialog(GuideRewardInfo data) {
    }
}
