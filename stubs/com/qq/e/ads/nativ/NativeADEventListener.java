/* Stand-in for the GDT (Tencent YLH) ad SDK, com.qq.e: no public artifact. See adsdkstub.StubAdServer. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
