/*
 * Groups integer constants for share kinds and share result codes. Kinds run from 0 to 4, with 0
 * meaning none, and result codes use 0 for success and -1 for error.
 */
package com.quavafen.stepaward.business.share;

public interface ShareConstants {

    /**
     * 分享类型
     */
    interface ShareKind {
        int kindNone = 0;
        int kindFirst = 1;
        int kindSecond = 2;
        int kindThird = 3;
        int kindFourth = 4;
    }

    /**
     * 分享结果状态码
     */
    interface ShareCode {
        int codeSuccess = 0;
        int codeCancel = 1;
        int codeFail = 2;
        int codeRetry = 3;
        int codeSkip = 4;
        int codeTimeout = 5;
        int codeError = -1;
    }

}
