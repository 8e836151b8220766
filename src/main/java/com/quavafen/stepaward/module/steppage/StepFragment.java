package com.quavafen.stepaward.module.steppage;

import com.quavafen.stepaward.module.fragment.EmptyFragment;

/**
 * The step tab of the main screen: shows the tab's title.
 */
public class StepFragment extends EmptyFragment {
}
