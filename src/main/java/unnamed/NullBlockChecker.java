/*
 * Launch handler that never launches: tryLaunch always returns false.
 */
package unnamed;

import android.content.Context;

public class NullBlockChecker extends BaseLaunchHandler {

    @Override
    public boolean tryLaunch(Context appContext, String adId) {
        return false;
    }
}
