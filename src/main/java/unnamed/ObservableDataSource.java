/*
 * An abstract data source: subclasses supply the item count, item views and per-position holders.
 * Observers are told of changes through a DataSetObservable, and only when notifyDataChanged or
 * notifyInvalidated is called.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/** 可以被观察的数据源 */
public abstract class ObservableDataSource {
    
    /**
     * Every register, unregister and notify call delegates to this one instance.
     */
    private final DataSetObservable observable;
    
    protected ObservableDataSource() {
        observable = new DataSetObservable();
    }
    
    /** 获取每条数据项宽度 */
    public float getItemWidth(Context context, int position) {
        // Default width of 1 for every position; subclasses override this for varying widths.
        return 1;
    }
    
    /** 创建 ItemView */
    public abstract ItemView createItemView(Context context);
    
    /** 获取数据条数 */
    public abstract int getItemCount();
    
    /** 创建 ViewHolder */
    public abstract RefreshListener createViewHolder(Context context, int position);
    
    /** 通知数据发生改变 */
    public final void notifyDataChanged() {
        observable.notifyChanged();
    }
    
    /** 注册观察者 */
    public final void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }
    
    /** 取消观察者 */
    public final void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
    
    public final void notifyInvalidated() {
        observable.notifyInvalidated();
    }
    
}
