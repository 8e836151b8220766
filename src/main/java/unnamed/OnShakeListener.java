package unnamed;

/**
 * 摇一摇回调，由 ShakeDetector.setCallback 设置
 */
public interface OnShakeListener {
    void onShake();
}
