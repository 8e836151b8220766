/*
 * Checks that a failed WeChat login answers the bridge right away with JSON that gives success
 * false, code -1 and the reason as its message.
 */
package com.obraren.sceneadsdk.base.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WxBindTest {

    @Test
    public void failedLoginAnswersTheBridgeWithTheReason() {
        AtomicReference<String> bridge = new AtomicReference<>();
        // The bridge value is read right after this call, so the answer has to be passed on
        // synchronously.
        new DefaultWxLoginListener(bridge::set).onLoginFail("cancelled");
        WxBindResult result = JSON.parseObject(bridge.get(), WxBindResult.class);
        assertFalse(result.isSuccess());
        assertEquals(-1, result.getCode());
        assertEquals("cancelled", result.getMsg());
    }
}
