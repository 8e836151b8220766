package com.quavafen.stepaward.business.net.bean.guide;

/**
 * The new-user guide reward that the server offers on the main screen.
 */
public class GuideRewardInfo {
}
