package com.quavafen.stepaward.module.mine;

import com.quavafen.stepaward.module.fragment.EmptyFragment;

/**
 * The alternative mine tab of the main screen: shows the tab's title.
 */
public class HappyStepMineFragment extends EmptyFragment {
}
