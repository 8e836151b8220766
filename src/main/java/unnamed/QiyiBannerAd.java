/*
 * Loads a banner through the QySdk ad client and shows its view in the banner container from
 * params. loadAfterInit builds a full-style slot for positionId and passes this object as the load
 * listener, so onBannerAdLoad or onError follows. A successful load stores the banner and its view
 * and tells adListener; doShow then registers an interaction listener and adds the view.
 * Interaction events reach adListener on the UI thread, and destroy releases the banner before the
 * base cleanup runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

public final class QiyiBannerAd extends FailureAwareAdLoader implements IQYNative.BannerAdListener
{
	/**
	 * Set together with bannerView in onBannerAdLoad, never to a banner that has no view; destroy
	 * clears it.
	 */
	private IQyBanner banner;
	private View bannerView;
	
	public QiyiBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId)
	{
		super(context, adSource, positionConfig, adListener, adWorkerParams, positionId);
	}
	
	@Override
	public void destroy()
	{
		if(null != this.banner)
		{
			this.banner.destroy();
			this.banner = null;
		}
		
		super.destroy();
	}
	
	@Override
	public void doShow(Activity activity)
	{
		// When the view is missing or already attached, or no container exists, the call does
		// nothing and reports no failure.
		if(null != this.bannerView && this.bannerView.getParent() == null && null != this.params && null != this.params.getBannerContainer())
		{
			// The listener is set at show time, so each show that passes the check replaces the
			// previous one.
			this.banner.setBannerInteractionListener(new IQyBanner.IAdInteractionListener()
			{
				@Override
				public void onAdClick()
				{
					LogUtils.logd(QiyiBannerAd.this.AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
					
					// Each forwarded event is posted to the UI thread before adListener is called.
					ThreadUtils.runInUIThread(new Runnable()
					{
						@Override
						public void run()
						{
							if(null != QiyiBannerAd.this.adListener)
							{
								QiyiBannerAd.this.adListener.onAdClicked();
							}
						}
					});
				}
				
				@Override
				public void onAdClose()
				{
					LogUtils.logd(QiyiBannerAd.this.AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
					
					ThreadUtils.runInUIThread(new Runnable()
					{
						@Override
						public void run()
						{
							if(null != QiyiBannerAd.this.adListener)
							{
								QiyiBannerAd.this.adListener.onAdClosed();
							}
							
							ViewGroup container = null;
							if(null != QiyiBannerAd.this.params)
							{
								container = QiyiBannerAd.this.params.getBannerContainer();
							}
							
							// Detaching the view on close lets a later doShow pass its no-parent
							// check and add it again.
							if(null != container && null != QiyiBannerAd.this.bannerView && null != QiyiBannerAd.this.bannerView.getParent())
							{
								container.removeView(QiyiBannerAd.this.bannerView);
							}
						}
					});
				}
				
				@Override
				public void onAdComplete()
				{
					LogUtils.logd(QiyiBannerAd.this.AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
					
					ThreadUtils.runInUIThread(new Runnable()
					{
						@Override
						public void run()
						{
							if(null != QiyiBannerAd.this.adListener)
							{
								// Completion is reported as a close, but unlike onAdClose the view
								// stays in the container.
								QiyiBannerAd.this.adListener.onAdClosed();
							}
						}
					});
				}
				
				@Override
				public void onAdPlayError()
				{
					LogUtils.logd(QiyiBannerAd.this.AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
					
					ThreadUtils.runInUIThread(new Runnable()
					{
						@Override
						public void run()
						{
							// A null listener matches neither instanceof test, so nothing is
							// reported; an IAdListener2 gets code -1 with a message from
							// buildFailMessage.
							if(QiyiBannerAd.this.adListener instanceof IAdListener2)
							{
								((IAdListener2)QiyiBannerAd.this.adListener).onAdShowFailed(new ErrorInfo(-1, QiyiBannerAd.this.buildFailMessage(-1, null)));
							}
							else if(QiyiBannerAd.this.adListener instanceof IAdListener)
							{
								QiyiBannerAd.this.adListener.onAdShowFailed();
							}
						}
					});
					
				}
				
				@Override
				public void onAdShow()
				{
					LogUtils.logd(QiyiBannerAd.this.AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
					
					ThreadUtils.runInUIThread(new Runnable()
					{
						@Override
						public void run()
						{
							if(null != QiyiBannerAd.this.adListener)
							{
								QiyiBannerAd.this.adListener.onAdShowed();
							}
						}
					});
				}
				
				@Override
				public void onAdStart()
				{
					LogUtils.logd(QiyiBannerAd.this.AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
				}
				
				@Override
				public void onAdStop()
				{
					LogUtils.logd(QiyiBannerAd.this.AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
				}
				
				@Override
				public void onRenderSuccess()
				{
					LogUtils.logd(QiyiBannerAd.this.AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
				}
			});
			
			// The view is added only after the listener is set, so the first events are caught.
			this.params.getBannerContainer().addView(this.bannerView);
		}
	}
	
	@Override
	public AdSourceType getAdSourceType()
	{
		return AdSourceType.BANNER;
	}
	
	@Override
	public boolean isVideo()
	{
		if(null != this.banner)
		{
			// Counts as video only when the loaded banner's render type matches a fixed string,
			// ignoring case; before a load this returns false.
			if(StringDecryptor.decryptStringAlt("").equalsIgnoreCase(this.banner.getRenderType()))
			{
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void loadAfterInit()
	{
		QyAdSlot baseAdSlot = QyAdSlot.newQyBannerAdSlot().codeId(this.positionId).bannerStyle(QyBannerStyle.QYBANNER_FULL).supportNegativeFeedback(true).build();
		
		QyClient qyAdClient = QySdk.getAdClient();
		// With no client the load is skipped and neither onBannerAdLoad nor onError fires.
		if(null != qyAdClient)
		{
			qyAdClient.createAdNative(this.context).loadBannerAd(baseAdSlot, this);
			
		}
	}
	
	@Override
	public void onBannerAdLoad(IQyBanner banner)
	{
		// A banner without a view is treated as error -1, so it never reaches the fields.
		if(null == banner || null == banner.getBannerView())
		{
			this.onError(-1);
			return;
		}
		
		LogUtils.logd(this.AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
		
		this.banner = banner;
		this.bannerView = this.banner.getBannerView();
		
		if(null != this.adListener)
		{
			this.adListener.onAdLoaded();
		}
	}

	@Override
	public void onError(int code)
	{
		LogUtils.logd(this.AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + code);
		// Passes the code to the base failure handling with no message text.
		this.onLoadFailed(code, null);
	}

}
