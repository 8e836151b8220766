package unnamed;

/**
 * 按剩余时间绘制倒计时
 */
public interface Renderer {
    /**
     * Has a single method, so a lambda taking the remaining time can implement it.
     */
    void render(int time);
}
