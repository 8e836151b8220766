package unnamed;

/**
 * ObservableDataSource.createItemView 创建的视图
 */
public interface ItemView {
}
