/*
 * Builds the main screen's tab bar from the tab list given to updateTabView and pairs each tab
 * with a fragment that MainPresenter makes from that list. Tapping a tab first lets the presenter
 * take the tap. If it doesn't, the content area switches to the tab's fragment and the tab is
 * marked selected. onCreate must create the presenter before anything else, because every other
 * method here calls into it. The MainView methods are how the presenter's results reach this
 * screen. Back presses and destruction are handed to the presenter, and only trulyFinish actually
 * ends the activity.
 */
package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialog;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainView;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainPresenter;

/**
 * The main screen: a content area and the tab bar. MainPresenter fetches the tabs and makes
 * their fragments; selecting a tab shows its fragment.
 */
public class MainActivity extends AppCompatActivity implements MainView {

    public static String PUSH_GUIDE_ENTER;

    private LinearLayout tabBar;
    private TextView floatBtn;
    private MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
        floatBtn = findViewById(R.id.main_float_btn);
        // The activity is passed both as the presenter's context and as its view.
        presenter = new MainPresenter(this, this);
        presenter.start();
    }

    @Override
    public void updateTabView(List<MainTabBean> tabList, boolean isEnable) {
        // Clears the old tabs first so that a repeated call replaces the bar instead of adding a
        // second set.
        tabBar.removeAllViews();
        List<? extends Fragment> built = presenter.buildTabFragments(tabList);
        // With no fragments built, the bar stays empty and no content is shown.
        if (built == null) {
            return;
        }
        // the presenter sorts the list and makes no fragment for some tabs: a fragment belongs
        // to the next tab whose title it carries in its arguments
        List<Fragment> fragments = new ArrayList<>(built);
        // next walks the fragment list in step with the tabs, and first holds the first tab that
        // got a fragment (-1 until then). For tabs A, B, C and fragments titled A and C: A takes
        // fragment 0 and next becomes 1; B doesn't match C and gets none; C takes fragment 1.
        int next = 0;
        int first = -1;
        for (int i = 0; i < tabList.size(); i++) {
            MainTabBean bean = tabList.get(i);
            Fragment fragment = null;
            if (next < fragments.size() && TextUtils.equals(bean.getTitle(),
                    fragments.get(next).getArguments().getString(StringDecryptor.decryptStringAlt("")))) {
                fragment = fragments.get(next++);
            }
            TextView tab = new TextView(this);
            tab.setText(bean.getTitle());
            // A width of 0 with weight 1 gives every tab an equal share of the bar.
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // Final copies so the click lambda captures this tab's own index and fragment.
            final int index = i;
            final Fragment tabFragment = fragment;
            tab.setOnClickListener(v -> selectTab(index, bean, tabFragment));
            tabBar.addView(tab);
            // Only the first tab that has a fragment is shown automatically. If no tab got one,
            // the content area stays empty.
            if (first < 0 && fragment != null) {
                first = i;
                selectTab(i, bean, fragment);
            }
        }
    }

    private void selectTab(int index, MainTabBean bean, Fragment fragment) {
        // Each check short-circuits in order: presenter tap handling, then the ad tab, then a
        // missing fragment. If either presenter call returns true, the current page and tab
        // highlight stay as they are. This also runs during the automatic first selection.
        if (presenter.handleTabClick(this, bean.getId()) || presenter.openAdTab(bean, this)
                || fragment == null) {
            return;
        }
        // a tab page learns whether it is the one shown (the Mine page shows its coin changes then)
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Only a different outgoing page is told it is hidden, so reselecting the same tab keeps
        // its hint true.
        if (shown != null && shown != fragment) {
            shown.setUserVisibleHint(false);
        }
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, fragment)
                .commitAllowingStateLoss();
        // Exactly the tab at index is marked selected and every other tab is cleared.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        presenter.onTabSelected(index);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; only trulyFinish does.
        presenter.handleExit();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void isShowFloatBtn(boolean isShow) {
        floatBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initFloatBtn(int pointType) {
        // pointType is formatted into the string resource, which then shows the button.
        floatBtn.setText(getString(R.string.main_float_btn, pointType));
        floatBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void trulyFinish() {
        finish();
    }

    @Override
    public void onGuideRewardDialog(GuideRewardInfo data) {
        // A null answer shows nothing. The dialog is not given the data.
        if (data != null) {
            new GuideRewardStartDialog(this).show();
        }
    }
}
