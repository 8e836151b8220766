/*
 * Launch handler whose tryLaunch reports false and does nothing else.
 */
package unnamed;

import android.content.Context;

public class DisabledPlatform extends BaseLaunchHandler
{

    @Override
    public boolean tryLaunch(Context context, String text)
    {
        return false;
    }
}
