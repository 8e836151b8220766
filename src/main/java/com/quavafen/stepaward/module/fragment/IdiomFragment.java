package com.quavafen.stepaward.module.fragment;

/**
 * The idiom quiz tab of the main screen: shows the tab's title.
 */
public class IdiomFragment extends EmptyFragment {
}
