/*
 * A fragment that inflates fragment_tab and, when arguments exist, sets its title TextView from
 * them; its firstInit does nothing.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.obraren.step_obraren.StringDecryptor;

/**
 * A tab without content of its own: it shows the tab's title.
 */
public class EmptyFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment manager adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        TextView title = view.findViewById(R.id.tv_tab_title);
        Bundle args = getArguments();
        // Without arguments the title keeps the layout's own text; an absent key gives null, which
        // TextView shows as empty text.
        if (args != null) {
            title.setText(args.getString(StringDecryptor.decryptStringAlt("")));
        }
        tryInit();
        return view;
    }

    @Override
    public void firstInit() {
    }
}
