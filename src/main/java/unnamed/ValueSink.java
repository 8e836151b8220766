package unnamed;

/**
 * 接收值的一端
 * @param <T> 接收的值的类型
 */
public interface ValueSink<T> {
}
