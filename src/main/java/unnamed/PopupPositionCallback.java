/*
 * Callback hooks for a BasePopupWindow subtype P. They cover the anchor location and offset (both
 * deprecated), the handling of a touch on the anchor, the show step, and the choice of animation
 * style.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

public interface PopupPositionCallback<P extends BasePopupWindow> {
    @Deprecated
    void computeAnchorLocation(P popup, View anchorView, Point point, int x, int y);

    @Deprecated
    Point computeAnchorOffset(P popup, View anchorView, int x, int y);

    boolean onAnchorTouch(P popup, View anchorView, int event, int dicisionType);

    boolean onShowPopup(P popupWindow, PopupWindow anchorView, View what, int result, int gravity);

    int getAnimationStyle(int x, boolean y, int windowAnimStyleXml);
}
