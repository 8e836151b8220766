package com.quavafen.stepaward.module.dialog.sign;

/**
 * The answer to a red packet claim of the sign dialog.
 */
public class RedPacketRewardBean {
}
