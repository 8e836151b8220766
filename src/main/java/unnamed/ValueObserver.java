package unnamed;

/**
 * 订阅 ValueSource 的观察者
 * @param <T> 被观察的值的类型
 */
public interface ValueObserver<T> {
}
