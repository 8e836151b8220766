/* Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk: no public artifact. See adsdkstub.StubAdServer. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTDrawFeedAd extends TTFeedAd {
    void setActivityForDownloadApp(Activity activity);

    void setCanInterruptVideoPlay(boolean canInterrupt);
}
