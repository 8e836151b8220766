package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshComponent extends RefreshStateListener {
    @NonNull
    View getView();//真实的视图就是自己，不能返回null
    @NonNull
    SpinnerStyle getSpinnerStyle();//获取Spinner样式 不要返回null
    /**
     * 占位属性，用于设置全局主题色之用，Header 则重写设置背景色，Footer 则重写重置字体颜色
     * @param colors 默认配置的全局主题色
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);
    /**
     * 比较特别重要的回调，当布局初始化完成之时回调（Header完全屏幕初始化完成 Footer初始化完成），此时可以获得：布局的高度，并且布局在此回调之后，才会对用户交互做出反应（滑动反应）
     * @param kernel RefreshLayout核心功能，Header/Footer可以通过这个接口增强RefreshLayout功能
     * @param height Header/Footer 的高度
     * @param maxDragHeight 手指拖动下拉的最大高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onInitialized(@NonNull CoordinatorScroller kernel, int height, int maxDragHeight);
    /**
     * 当正在被拖动的时候回调（用于实现平滑移动）
     * @param isDragging 是否正在被拖动（true 手指正在拖动，false 回弹动画正在执行）
     * @param percent   RefreshStatus.None 到 RefreshStatus.Refreshing/RefreshStatus.Loading 的移动百分比：拖动高度 / (Header/Footer 的高度+下拉的最大高度)
     * @param offset    当前拖动高度 px RefreshStatus.None 到 RefreshStatus.Refreshing/RefreshStatus.Loading
     * @param height    Header/Footer 的高度
     * @param maxDragHeight 手指拖动下拉的最大高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    /**
     * 释放时动画开始之前回调（用于执行释放时的一些动画）
     * @param percent   收起到 RefreshStatus.None 的百分比：0为完全关闭Header/Footer，1为完全展开Header/Footer,大于1表示正在Loading/Refresh
     * @param offset    当前拖动高度 px
     * @param height    Header/Footer 的高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onReleasing(float percent, int offset, int height);
    /**
     * 释放后开始执行动画
     * @param kernel RefreshLayout核心功能，Header/Footer可以通过这个接口增强RefreshLayout功能
     * @param height Header/Footer 的高度
     * @param maxDragHeight 手指拖动下拉的最大高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStartAnimator(@NonNull RefreshLayout kernel,  int height,int maxDragHeight);
    /**
     * 发出回弹动画和完成刷新事件
     * @param refreshLayout RefreshLayout核心功能，Header/Footer可以通过这个接口增强RefreshLayout功能
     * @param isSuccess 动画执行结果是否成功
     * @return 完成刷新事件的时候传递给Header/Footer刷新延时
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean isSuccess);
    /**
     * 是否支持水平方向的拖动
     * @return 是否支持水平方向的拖动
     */
    boolean isSupportHorizontalDrag();
    /**
     * RefreshLayout触发释放的时候回调
     * @param refreshLayout RefreshLayout触发释放的时候
     * @param height Header/Footer 的高度
     * @param maxDragHeight 手指拖动下拉的最大高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);
}
