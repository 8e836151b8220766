/*
 * An ActivityListener whose ready callback ignores the given activity.
 */
package unnamed;

import android.app.Activity;

/**
 * 默认无操作的 Activity 监听器
 */
public class NoOpActivityListener implements ActivityListener {

    @Override
    public void onActivityReady(Activity activity) {
        // 默认不做任何操作
    }
}
