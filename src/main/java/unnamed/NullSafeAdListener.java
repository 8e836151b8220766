package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;

public class NullSafeAdListener
        implements HdAdListener {
    private final HdAdListener next;

    public NullSafeAdListener(HdAdListener param1HdAdListener) {
        this.next = param1HdAdListener;
    }

    @Override
    public void onAdLoaded(HdAdData param1HdAdData) {
        if (this.next != null)
            this.next.onAdLoaded(param1HdAdData);
    }

    @Override
    public void onAdClick() {
        if (this.next != null)
            this.next.onAdClick();
    }

    @Override
    public void onClose() {
        if (this.next != null)
            this.next.onClose();
    }

    @Override
    public void onFail(String param1String) {
        if (this.next != null)
            this.next.onFail(param1String);
    }
}
