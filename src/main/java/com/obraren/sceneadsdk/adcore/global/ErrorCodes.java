/*
 * Holds three numeric error codes as compile-time int constants that other code can share.
 */
package com.obraren.sceneadsdk.adcore.global;

public interface ErrorCodes
{
    int code10103 = 10103;

    int code10102 = 10102;

    int code10129 = 10129;
}
