/*
 * Holds one recorded entry: its title, its detail text and an optional status.
 */
package com.obraren.sceneadsdk.debug.check;

public class CheckResult {

    public String title;
    public String detail;
    /** 检查状态，Integer.MIN_VALUE 表示未设置 */
    public int status = Integer.MIN_VALUE;
}
