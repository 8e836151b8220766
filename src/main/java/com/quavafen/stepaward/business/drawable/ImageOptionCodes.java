/*
 * Integer codes for cache strategy (5 to 9), priority (1 to 4) and transform (10 to 12). The
 * ranges don't overlap, and 0 matches no code, which ImageLoader treats as unset.
 */
package com.quavafen.stepaward.business.drawable;

public interface ImageOptionCodes {

    int CACHE_ALL = 0X05;
    int CACHE_AUTOMATIC = 0X06;
    int CACHE_DATA = 0X07;
    int CACHE_RESOURCE = 0X08;
    int CACHE_NONE = 0X09;

    int PRIORITY_LOW = 0X01;
    int PRIORITY_NORMAL = 0X02;
    int PRIORITY_HIGH = 0X03;
    int PRIORITY_IMMEDIATE = 0X04;

    int FIT_CENTER = 0X0A;
    int CENTER_CROP = 0X0B;
    int CIRCLE_CROP = 0X0C;

}
