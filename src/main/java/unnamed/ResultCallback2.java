package unnamed;

public interface ResultCallback2 {
    /**
     *  结果返回
     * @param result 是否结果有效
     * @param msg 说明
     */
    void onResult(boolean result, String msg);
}
