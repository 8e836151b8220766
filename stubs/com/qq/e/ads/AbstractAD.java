/* Stand-in for the GDT (Tencent YLH) ad SDK, com.qq.e: no public artifact. See adsdkstub.StubAdServer. */
package com.qq.e.ads;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import adsdkstub.StubAdServer;

/** What the GDT ads share: the position, its answer and the bidding notices. */
public abstract class AbstractAD implements AdData {
    protected final String posId;
    protected final String token;
    protected int price = StubAdServer.NO_PRICE;
    protected Integer winPrice;
    protected Integer lossPrice;

    protected AbstractAD(String posId, String token) {
        this.posId = posId;
        this.token = token;
    }

    /** Asks the ad server; answers on the main looper with null (filled) or the error. */
    protected void fetch(Answer answer) {
        StubAdServer.post(() -> {
            String error = StubAdServer.error(posId);
            if (error != null) {
                answer.on(new AdError(5004, error));
            } else {
                price = StubAdServer.price(posId);
                answer.on(null);
            }
        });
    }

    protected interface Answer {
        void on(AdError error);
    }

    @Override
    public int getECPM() {
        return price;
    }

    @Override
    public String getECPMLevel() {
        return price == StubAdServer.NO_PRICE ? null : String.valueOf(price / 100.0);
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String winner) {
        lossPrice = price;
    }
}
