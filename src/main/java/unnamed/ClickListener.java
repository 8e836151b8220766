package unnamed;

/**
 * 配置中携带的点击回调
 */
public interface ClickListener {
}
