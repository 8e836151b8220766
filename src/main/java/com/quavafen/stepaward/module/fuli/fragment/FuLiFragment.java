package com.quavafen.stepaward.module.fuli.fragment;

import com.quavafen.stepaward.module.fragment.EmptyFragment;

/**
 * The welfare tab of the main screen: shows the tab's title.
 */
public class FuLiFragment extends EmptyFragment {
}
