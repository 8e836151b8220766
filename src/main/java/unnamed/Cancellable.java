package unnamed;

/**
 * 任务是否可以中途取消
 */
public interface Cancellable {

    /**
     * 外部调用中断任务
     * @param msg 中断原因
     */
    void cancel(String msg);

    /**
     * 重新开始
     */
    void reset();
}
