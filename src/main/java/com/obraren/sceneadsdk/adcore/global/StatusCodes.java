/*
 * Groups integer status constants; because they are compile-time constants, callers inline the
 * values, so changing one means recompiling every class that uses it.
 */
package com.obraren.sceneadsdk.adcore.global;

public interface StatusCodes
{

    int status17 = 17;

    int StatusCodesValue = 1;

    int status4 = 4;

    int status2 = 2;

    int status10 = 10;

    int status5 = 5;

    int status9 = 9;

    int status7 = 7;

    int status14 = 14;

    int status3 = 3;

    int status6 = 6;

    int status8 = 8;
}
