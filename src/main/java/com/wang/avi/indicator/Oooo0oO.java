/*
 * Draws three outlined circles whose centres are driven by animators, two per circle. oO0o0O0
 * builds one ooO0 per circle whose listener stores values in ooOOOOOO (the x offset) and another
 * whose listener stores values in oooOoo0 (the y offset). It starts each one and returns all six.
 * oOOo0O00 then reads the two arrays to place each circle. The arrays are the only state the two
 * methods share, so every circle is drawn at the origin until the listeners have stored values.
 */
package com.wang.avi.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import unnamed.oOo000O0;
import unnamed.ooO0;

/**
 * Three stroked circles, each moving between three corner points.
 */
public class Oooo0oO extends BaseIndicatorController {
    /**
     * X offsets of the three circle centres, one slot per circle index. The move animators'
     * listeners write them and oOOo0O00 reads them; each slot is 0 until its first callback.
     */
    float[] ooOOOOOO = new float[3];
    /**
     * Y offsets matching ooOOOOOO slot for slot, written by the height animators' listeners.
     */
    float[] oooOoo0 = new float[3];

    @Override
    public List<oOo000O0> oO0o0O0() {
        List<oOo000O0> objectAnimators = new ArrayList<>();

        // With oo00000() at 100 both values are 20, so the move values for index 0 are 50, 80, 20,
        // 50. The height values also scale with oo00000(), not with ooOOOOOO().
        float circlePadding = oo00000() / 5;
        float circleHeight = oo00000() / 5;
        int length = 3;
        for (int i = 0; i < length; i++) {
            // Copied into a final local because the anonymous listeners below capture it; each
            // listener writes only its own circle's slot.
            final int index = i;

            ooO0 moveAnim = ooO0.o0ooO000(oo00000() / 2,
                    oo00000() - circlePadding,
                    circlePadding,
                    oo00000() / 2);
            // Pairing the move and height values with oo00000() and ooOOOOOO() both at 100, index
            // 0 visits (50,20), (80,80), (20,80), (50,20). Index 1 starts at (80,80) and index 2
            // at (20,80), so all three trace the same triangle one corner apart.
            if (i == 1) {
                moveAnim = ooO0.o0ooO000(oo00000() - circlePadding,
                        circlePadding,
                        oo00000() / 2,
                        oo00000() - circlePadding);
            } else if (i == 2) {
                moveAnim = ooO0.o0ooO000(circlePadding,
                        oo00000() / 2,
                        oo00000() - circlePadding,
                        circlePadding);
            }

            ooO0 heightAnim = ooO0.o0ooO000(circleHeight,
                    ooOOOOOO() - circleHeight,
                    ooOOOOOO() - circleHeight,
                    circleHeight);
            if (i == 1) {
                heightAnim = ooO0.o0ooO000(ooOOOOOO() - circleHeight,
                        ooOOOOOO() - circleHeight,
                        circleHeight,
                        ooOOOOOO() - circleHeight);
            } else if (i == 2) {
                heightAnim = ooO0.o0ooO000(ooOOOOOO() - circleHeight,
                        circleHeight,
                        ooOOOOOO() - circleHeight,
                        ooOOOOOO() - circleHeight);
            }

            moveAnim.ooOoo00(2000);
            moveAnim.oOoO0oo(new LinearInterpolator());
            moveAnim.ooooO000(-1);
            moveAnim.Oooo0oO(new ooO0.oOO00o0o() {
                @Override
                public void oO0o0O0(ooO0 animation) {
                    ooOOOOOO[index] = (float) animation.o00OO000();
                    oOO00o0o();
                }
            });
            moveAnim.oo00000();

            heightAnim.ooOoo00(2000);
            heightAnim.oOoO0oo(new LinearInterpolator());
            heightAnim.ooooO000(-1);
            heightAnim.Oooo0oO(new ooO0.oOO00o0o() {
                @Override
                public void oO0o0O0(ooO0 animation) {
                    oooOoo0[index] = (float) animation.o00OO000();
                    oOO00o0o();
                }
            });
            heightAnim.oo00000();

            objectAnimators.add(moveAnim);
            objectAnimators.add(heightAnim);
        }
        // Six animators, ordered move then height for each index 0 to 2.
        return objectAnimators;
    }

    @Override
    public void oOOo0O00(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);

        int length = 3;
        for (int i = 0; i < length; i++) {
            // save and restore keep each translate from adding onto the next circle's offset.
            canvas.save();
            canvas.translate(ooOOOOOO[i], oooOoo0[i]);

            // The circle is drawn at the translated origin, so its centre is (ooOOOOOO[i],
            // oooOoo0[i]). Its radius is a tenth of oo00000(), which is 10 when oo00000() is 100.
            canvas.drawCircle(0, 0, oo00000() / 10, paint);

            canvas.restore();
        }
    }
}
