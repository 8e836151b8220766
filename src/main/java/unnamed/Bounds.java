/*
 * Holds two independent coordinate sets: left/top/right/bottom give size and centre, and
 * startX/endX/startY/endY give spans.
 */
package unnamed;

public class Bounds {
    public int startY;
    public int endX;
    public int startX;
    public int right;
    public int endY;
    public int top;
    public int left;
    public int bottom;

    public int centerX() {
        // Integer division rounds toward zero, e.g. left 10, right 15 gives 5 / 2 + 10 = 12.
        return width() / 2 + left;
    }

    public int spanX() {
        return endX - startX;
    }

    public int spanY() {
        return endY - startY;
    }

    public int width() {
        return right - left;
    }

    public int height() {
        return bottom - top;
    }

    public int centerY() {
        return height() / 2 + top;
    }

}
