package com.obraren.tool.statistics.internal.crashreport;

/**
 * 崩溃发生时如何告知用户
 */
public enum ReportingInteractionMode {
    /** 发出一条通知 */
    NOTIFICATION
}
