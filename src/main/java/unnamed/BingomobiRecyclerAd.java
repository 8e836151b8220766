/*
 * Adapts a RecyclerAdData object to the SDK's NativeAd type. The text, icon, source and button
 * getters read straight from the wrapped object. doRegister binds the caller's views so that ad
 * clicks reach notifyAdClick. The activity stored by setActivity, or null if it was never called,
 * is what bindAdToView receives. For pattern type 2 a media view is also bound, with video
 * callbacks that do nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.bingomobicore.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BingomobiRecyclerAd extends NativeAd<RecyclerAdData> {
    private Activity activity;

    public BingomobiRecyclerAd(RecyclerAdData recyclerAdData, @Nullable IAdListener iAdListener) {
        super(recyclerAdData, iAdListener);
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    protected void doRegister(@NonNull ViewGroup viewGroup, @NonNull View view) {
        // Wraps the single view in a one-element list so both overloads share one binding path.
        doRegister(viewGroup, Collections.singletonList(view));
    }

    @Override
    public void doRegister(@NonNull ViewGroup viewGroup, @NonNull List<View> list) {
        // Nothing is bound without a wrapped ad or at least one view.
        if (this.mNativeAdObj == null || list == null || list.size() <= 0) {
            return;
        }
        // With no container given, the first view stands in: itself if it is a ViewGroup,
        // otherwise its parent.
        if (viewGroup == null) {
            View firstView = list.get(0);
            if (firstView instanceof ViewGroup) {
                viewGroup = (ViewGroup) firstView;
            } else if (firstView.getParent() != null) {
                viewGroup = (ViewGroup) firstView.getParent();
            }
        }
        ArrayList arrayList = new ArrayList(list);
        // The click views are bound against the container's parent, while the media view below is
        // bound to the container itself.
        ViewGroup parentGroup = (ViewGroup) viewGroup.getParent();
        ((RecyclerAdData) this.mNativeAdObj).bindAdToView(this.activity, parentGroup, arrayList, new RecylcerAdInteractionListener() {
            @Override
            public void onAdClicked() {
                BingomobiRecyclerAd.this.notifyAdClick();
            }
        });
        // Only ads whose pattern type is 2 get the media binding.
        if (((RecyclerAdData) this.mNativeAdObj).getAdPatternType() == 2) {
            ((RecyclerAdData) this.mNativeAdObj).bindMediaView(viewGroup, new RecyclerAdMediaListener() {
                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError() {
                }

                @Override
                public void onVideoLoaded() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoStart() {
                }
            });
        }
    }

    @Override
    public String getTitle() {
        return ((RecyclerAdData) this.mNativeAdObj).getTitle();
    }

    @Override
    public String getDescription() {
        return ((RecyclerAdData) this.mNativeAdObj).getContent();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached in mImageUrlList, and only the first URL is kept: an ad with three
        // images yields a one-element list, and an ad with none yields an empty list.
        if (this.mImageUrlList == null) {
            this.mImageUrlList = new ArrayList();
            String[] imageUrls = ((RecyclerAdData) this.mNativeAdObj).getImgUrls();
            if (imageUrls != null && imageUrls.length > 0) {
                this.mImageUrlList.add(imageUrls[0]);
            }
        }
        return this.mImageUrlList;
    }

    @Override
    public String getSource() {
        return ((RecyclerAdData) this.mNativeAdObj).getFrom();
    }

    @Override
    public String getIconUrl() {
        return ((RecyclerAdData) this.mNativeAdObj).getIconUrl();
    }

    @Override
    public String getSourceType() {
        return "bingomobi";
    }

    @Override
    public boolean isIsApp() {
        // Interaction type 1 marks an app ad here and in getBtnText, which then shows the download
        // label instead of the view-details label.
        return ((RecyclerAdData) this.mNativeAdObj).getInteractionType() == 1;
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_bingomobi_ad_tag;
    }

    @Override
    public View getAdvancedView() {
        // No custom view is offered for this source.
        return null;
    }

    @Override
    public String getBtnText() {
        return ((RecyclerAdData) this.mNativeAdObj).getInteractionType() == 1 ? "下载" : "查看详情";
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
