package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ViewScrollUtils {


    /**
     * Check the point is inside the child's view or not.
     * 判断手势点是否位于指定的子控件表面
     *
     * @param parent     parent view 父控件
     * @param child      view to check 子控件（需要判断的控件）
     * @param x          X coordinate value of the gesture point
     *                   手势点的 X 坐标值
     * @param y          Y coordinate value of the gesture point
     *                   手势点的 Y 坐标值
     * @param outOffsets receives the offset from the parent's coordinates to the child's coordinates
     *                   接收子控件坐标相对父控件坐标的偏移值
     * @return True means the gesture point is inside the child view
     * 如果为 true，则说明手指点位于指定的子控件表面上
     */
    public static boolean isPointInChildView(@NonNull View parent,
                                             @NonNull View child, float x, float y,
                                             PointF outOffsets) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        float[] localXY = {x, y}; // gesture point coordinate values 手势点坐标值

        // Convert absolute coordinates to the relative coordinates relative to the child view
        // 将手势点相对父控件的绝对坐标值转换为相对于子控件的相对坐标值
        localXY[0] += parent.getScrollX() - child.getLeft();
        localXY[1] += parent.getScrollY() - child.getTop();

        boolean inside = localXY[0] >= 0 && localXY[1] >= 0
                && localXY[0] < child.getWidth()
                && localXY[1] < child.getHeight();
        if (inside && outOffsets != null) {
            // Return the relative coordinate offset value.
            // 返回相对的坐标偏移值
            outOffsets.set(localXY[0] - x, localXY[1] - y);
        }
        return inside;
    }


    /**
     * Checks the view and, recursively, the topmost child under the point.
     * 检查视图以及手势点下最上层的子控件（递归）。
     *
     * @param view          View to check.
     *                      需要检查的控件
     * @param eventOffsets  X,Y coordinates of the touch point in the view's coordinates
     *                      手势点在该控件坐标系中的X,Y坐标值
     * @return false if a visible view on the path can still scroll up or is tagged "fixed", otherwise true
     * 路径上可见的控件仍能向上滚动或带有 "fixed" 标记时为 false，否则为 true
     */
    public static boolean dispatchTouchToChildren(@NonNull View view, PointF eventOffsets) {
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            // The view can still scroll up 控件仍可以向上滚动
            return false;
        }
        if (view instanceof ViewGroup && eventOffsets != null) {
            ViewGroup parent = (ViewGroup) view;
            int itemCount = parent.getChildCount();
            PointF childEventOffsets = new PointF();
            // Traverse through the z index top to bottom item.
            // 遍历所有子控件，从z轴顶层到底部
            for (int itemPosition = itemCount; itemPosition > 0; --itemPosition) {
                View child = parent.getChildAt(itemPosition - 1);
                if (isPointInChildView(parent, child, eventOffsets.x, eventOffsets.y, childEventOffsets)) {
                    // A child tagged "fixed" under the touch point gives false.
                    // 触摸点位于带有 "fixed" 标记的子控件中时返回 false
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    eventOffsets.offset(childEventOffsets.x, childEventOffsets.y);
                    // The touch point is within the area of a child, check it in turn
                    // 触摸点在子元素区域内，继续检查该子元素
                    boolean result = dispatchTouchToChildren(child, eventOffsets);
                    eventOffsets.offset(-childEventOffsets.x, -childEventOffsets.y);
                    return result;
                }
            }
        }
        // The gesture point is not over the child's surface area
        // 手势点没有位于子控件表面
        return true;
    }

    /**
     * Checks the view and, recursively, the first child under the point.
     * 检查视图以及手势点下的第一个子控件（递归）。
     *
     * @param view         View to check.
     *                     需要检查的控件
     * @param eventOffsets X,Y coordinates of the touch point in the view's coordinates
     *                     手势点在该控件坐标系中的X,Y坐标值
     * @param useScaledTouchSlop when true, the result is true whenever no child decides otherwise
     *                           为 true 时，若没有子控件决定结果，则返回 true
     * @return false if a visible view on the path can still scroll down or is tagged "fixed"
     * 路径上可见的控件仍能向下滚动或带有 "fixed" 标记时为 false
     */
    public static boolean dispatchTouchToChildrenDeep(@NonNull View view, PointF eventOffsets,
                                                      boolean useScaledTouchSlop) {
        if (canScrollDown(view) && view.getVisibility() == View.VISIBLE){
            // The view can still scroll down 控件仍可以向下滚动
            return false;
        }

        if (view instanceof ViewGroup && eventOffsets != null
                && !TouchFixedChecker.isFixed(view)) {
            ViewGroup parent = (ViewGroup) view;
            int itemCount = parent.getChildCount();
            PointF childEventOffsets = new PointF();
            // Traverse through the items.
            // 遍历所有子控件
            for (int itemPosition = 0; itemPosition < itemCount; ++itemPosition) {
                View child = parent.getChildAt(itemPosition);
                if (isPointInChildView(parent, child, eventOffsets.x, eventOffsets.y, childEventOffsets)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    eventOffsets.offset(childEventOffsets.x, childEventOffsets.y);
                    // The touch point is within the area of a child, check it in turn
                    // 触摸点在子元素区域内，继续检查该子元素
                    boolean result = dispatchTouchToChildrenDeep(child, eventOffsets, useScaledTouchSlop);
                    eventOffsets.offset(-childEventOffsets.x, -childEventOffsets.y);
                    return result;
                }
            }
        }

        if (useScaledTouchSlop || canScrollUp(view)) {
            // The gesture point is not over a child, and the flag is set or the view can scroll up.
            // 手势点没有位于子控件表面，且标志为 true 或控件可以向上滚动
            return true;
        }
        // 其他情况返回 false
        return false;
    }


    /**
     * Whether the view can scroll down, with a fallback below API level 14
     * 控件是否可以向下滚动，API 14 以下使用兼容判断
     */
    public static boolean canScrollDown(@NonNull View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            // 通过使用instanceof运算符来比较view变量的实际类型是否与指定的类型相同。
            // 如果view是ListView或GridView类型的对象，那么条件表达式的结果为true。
            if (view instanceof AbsListView) {
                ViewGroup parent = (ViewGroup) view;
                AbsListView absLV = (AbsListView) view;
                int childCount = parent.getChildCount();
                if (childCount > 0
                        && (absLV.getLastVisiblePosition() < childCount - 1
                        || parent.getChildAt(childCount - 1).getBottom() > view.getPaddingBottom())) {
                    return true;
                } else {
                    return false;
                }
            }
            return view.getScrollY() < 0;
        }
        return view.canScrollVertically(1);
    }

    /**
     * Whether the view can scroll up, with a fallback below API level 14
     * 控件是否可以向上滚动，API 14 以下使用兼容判断
     */
    public static boolean canScrollUp(@NonNull View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                ViewGroup parent = (ViewGroup) view;
                AbsListView absLV = (AbsListView) view;
                return parent.getChildCount() > 0
                        && (absLV.getFirstVisiblePosition() > 0
                        || parent.getChildAt(0).getTop() < view.getPaddingTop());
            }
            return view.getScrollY() > 0;
        }
        return view.canScrollVertically(-1);
    }
}
