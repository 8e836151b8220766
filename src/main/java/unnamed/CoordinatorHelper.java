/*
 * When the given view is a CoordinatorLayout, turns off nested scrolling on the scroller's refresh
 * layout. It then forwards offset changes from each direct AppBarLayout child to a listener as two
 * flags: fully expanded and fully collapsed. Any Throwable is swallowed, so a failure part way
 * through leaves the remaining steps undone.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorHelper {

    private static void bindAppBarOffsets(ViewGroup viewGroup, final ScrollOffsetListener listener) {
        // Only direct children are checked, so an AppBarLayout nested deeper gets no listener.
        for (int i = viewGroup.getChildCount() - 1; i >= 0; --i) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof AppBarLayout) {
                ((AppBarLayout) view).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // The offset is 0 when fully expanded and falls to minus the total scroll
                        // range when collapsed; with a range of 200, an offset of -200 gives
                        // expanded false and collapsed true.
                        listener.onAppBarStateChanged(i >= 0, i + appBarLayout.getTotalScrollRange() <= 0);
                    }
                });
            }
        }
    }

    public static void configureCoordinator(View view, CoordinatorScroller defaultScrollFunction, final ScrollOffsetListener listener) {
        try {
            if (view instanceof CoordinatorLayout) {
                defaultScrollFunction.getRefreshLayout().setEnableNestedScroll(false);

                bindAppBarOffsets((ViewGroup) view, listener);

            }
        } catch (Throwable e) {
        }
    }
}
