package com.quavafen.stepaward.module.fuli.fragment;

import com.quavafen.stepaward.module.fragment.EmptyFragment;

/**
 * The dynamic welfare tab of the main screen: shows the tab's title.
 */
public class DynamicFuLiFragment extends EmptyFragment {
}
