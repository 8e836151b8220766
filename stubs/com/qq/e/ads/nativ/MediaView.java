/* Stand-in for the GDT (Tencent YLH) ad SDK, com.qq.e: no public artifact. See adsdkstub.StubAdServer. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
