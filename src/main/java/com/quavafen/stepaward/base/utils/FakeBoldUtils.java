/*
 * Simulates bold text on a TextView by making its paint draw a stroke around each glyph, with
 * presets passing stroke widths 1 to 4 through one setter.
 */
package com.quavafen.stepaward.base.utils;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

public class FakeBoldUtils {

    /*加粗值*/
    public static void setFakeBold(TextView textView, int size) {
        // Negative sizes are clamped to 0, so the stroke width never goes below zero.
        if (size < 0) {
            size = 0;
        }

        TextPaint paint = textView.getPaint();
        //实体设置加粗字体
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The width is in pixels and stays on the TextView's paint until another call here changes
        // it.
        paint.setStrokeWidth(size);
    }


    /**
     * 清除加粗效果
     */
    public static void clearFakeBold(TextView textView) {
        TextPaint paint = textView.getPaint();
        // Keeps the fill-and-stroke style and only sets the stroke width back to 0.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        //宽度为0
        paint.setStrokeWidth(0f);
    }

    /*轻字体*/
    public static void setFakeBoldLight(TextView textView) {
        setFakeBold(textView, 1);
    }

    /**
     * 中等字体
     */
    public static void setFakeBoldMedium(TextView textView) {
        setFakeBold(textView, 2);
    }


    /**
     * 强字体
     */
    public static void setFakeBoldStrong(TextView textView) {
        setFakeBold(textView, 3);
    }


    /**
     * 粗字体
     */
    public static void setFakeBoldHeavy(TextView textView) {
        setFakeBold(textView, 4);
    }
}
