/* Stand-in for the Kuaishou ad SDK, com.kwad: no public artifact. See adsdkstub.StubAdServer. */
package com.kwad.sdk.api;

public interface KsAdVideoPlayConfig {
    boolean isVideoSoundEnable();
}
