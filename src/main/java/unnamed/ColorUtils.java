/*
 * Linearly blends two ARGB colors channel by channel: ratio 0 gives rgb1 and ratio 1 gives rgb2.
 */
package unnamed;

/**
 * 颜色工具类
 */
public class ColorUtils {

    /**
     * 颜色混合
     *
     * @param ratio 混合度
     * @param rgb1  颜色1
     * @param rgb2  颜色2
     * @return 混合后颜色
     */
    public static int blendColor(float ratio, int rgb1, int rgb2) {
        int a1 = (rgb1 >> 24) & 0xff;
        int r1 = (rgb1 >> 16) & 0xff;
        int g1 = (rgb1 >> 8) & 0xff;
        int b1 = rgb1 & 0xff;

        int a2 = (rgb2 >> 24) & 0xff;
        int r2 = (rgb2 >> 16) & 0xff;
        int g2 = (rgb2 >> 8) & 0xff;
        int b2 = rgb2 & 0xff;

        // The int casts truncate toward zero: at ratio 0.5, red 0x00 to 0xFF gives 127, while 0xFF
        // to 0x00 gives 128.
        return (a1 + (int) ((a2 - a1) * ratio)) << 24 | (r1 + (int) ((r2 - r1) * ratio)) << 16
                | (g1 + (int) ((g2 - g1) * ratio)) << 8 | (b1 + (int) (ratio * (b2 - b1)));
    }
}
