/*
 * Gives every PopupPositionCallback hook a fixed default (no work, false, 0 or null), so a
 * subclass only overrides the hooks it needs.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

public abstract class BasePopupCallback<P extends BasePopupWindow> implements PopupPositionCallback<P> {

    @Override
    public void computeAnchorLocation(P basePopup, View anchorView, Point point, int locationX, int locationY) {

    }

    @Override
    public boolean onShowPopup(P basePopup, PopupWindow popupWindow, View anchorView, int location, int gravity) {
        return false;
    }

    @Override
    public int getAnimationStyle(int modelX, boolean isActuallyOnTop, int defaultStyle) {
        // Returns 0 instead of passing defaultStyle through, so the given default is ignored
        // unless a subclass overrides this.
        return 0;
    }

    @Override
    public Point computeAnchorOffset(P basePopup, View anchorView, int locationX, int locationY) {
        // A null result means no offset is supplied unless a subclass overrides this.
        return null;
    }

    @Override
    public boolean onAnchorTouch(P basePopup, View anchorView, int x, int y) {
        return false;
    }
}
