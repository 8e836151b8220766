/*
 * Load-more refresh component whose setNoMoreData is restricted to library code and subclasses.
 */
package unnamed;

import androidx.annotation.RestrictTo;

public interface LoadMoreController extends RefreshComponent {

    /**
     * 设置加载之后是否更多
     * @param noMoreData true 表示没有更多数据
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setNoMoreData(boolean noMoreData);

}
