package unnamed;

/**
 * 可被订阅的值来源
 * @param <T> 被观察的值的类型
 */
public interface ValueSource<T> {

    void subscribe(ValueObserver<? super T> observer);

}
