/*
 * Shows the tab's title from its arguments and a logout button that calls the presenter. The
 * outcome returns through logoutSuccess or logoutFail as a toast. The list-style view callbacks
 * required by MineSettingView do nothing here, because this page has no refresh, paging or empty
 * state.
 */
package com.quavafen.stepaward.module.mineSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.obraren.step_obraren.StringDecryptor;

/**
 * The settings tab of the main screen: the tab's title and the logout.
 */
public class SettingMineFragment extends BaseSimpleFragment<MineSettingPresenter> implements MineSettingView {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_setting_mine;
    }

    @Override
    protected MineSettingPresenter getPresenter() {
        return new MineSettingPresenter(getContext(), this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.tv_tab_title);
        // Without arguments the title keeps the layout's default text.
        Bundle args = getArguments();
        if (args != null) {
            // Reads the title with the same StringDecryptor key that MainActivity compares when it
            // pairs tabs with fragments.
            title.setText(args.getString(StringDecryptor.decryptStringAlt("")));
        }
        // Logout runs through mPresenter, which the base fragment provides.
        view.findViewById(R.id.tv_logout).setOnClickListener(v -> mPresenter.logout());
    }

    @Override
    public void firstInit() {
    }

    @Override
    public void logoutSuccess() {
        ToastUtils2.showToast(getContext(), getString(R.string.setting_mine_logout_success));
    }

    @Override
    public void logoutFail(String errorMsg) {
        // The server's error message is shown unchanged.
        ToastUtils2.showToast(getContext(), errorMsg);
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void finishLoadMore() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showError() {
    }
}
