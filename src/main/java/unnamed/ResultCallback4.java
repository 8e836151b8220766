package unnamed;

/**
 * CallbackHandler 在主线程上交回的结果
 */
public interface ResultCallback4 {
    /**
     * Both methods take one boolean; the interface itself sets no order of calls.
     */
    void finishWithResult(boolean result);

    void updateResult(boolean result);
}
