/*
 * Loads and shows a full-screen interstitial video ad for one position through the SDK's
 * UnifiedInterstitialAD, as one loader in the base class's bidding and fallback flow.
 * onWinnerReady needs a current activity; it builds a listener and starts the load. The listener
 * forwards price, load, show, click, close and no-fill events to the shared IAdListener, and on no
 * fill it moves on with loadNext. doShow, sendWinNotification, reportLoss and destroy all work on
 * the single interstitialAD field afterwards, so they do nothing until onWinnerReady has created
 * it.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class GdtInterstitialLoader extends GdtRewardVideoBaseLoader {

	/**
	 * Null until onWinnerReady builds it and replaced on each call there, which is why the other
	 * methods null-check it before use.
	 */
	private UnifiedInterstitialAD interstitialAD;

	public GdtInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
		super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
	}

	@Override
	protected void sendWinNotification() {
		if (interstitialAD != null) {
			// winnerEcpm is a base-class field; the win is only reported once an ad object exists.
			interstitialAD.sendWinNotification(winnerEcpm);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		if (interstitialAD != null) {
			interstitialAD.destroy();
		}
	}

	@Override
	protected void doShow(Activity activity) {

		if (interstitialAD != null) {
			// Before onWinnerReady has run, a show request is silently dropped.
			interstitialAD.showFullScreenAD(activity);
		}
	}

	@Override
	public boolean isSupportCalculateECPM() {
		// The price itself reaches the base class through updateEcpmPrice in onADReceive.
		return true;
	}

	@Override
	protected boolean isVideo() {
		return true;
	}

	@Override
	protected JSONObject getAdvertisersInformation() throws Throwable {
		// Walks private state by reflection: a field declared two classes above the ad's runtime
		// class, then one declared field on each resulting object three more times, then a
		// no-argument method declared on the last object's superclass, whose result is cast to
		// JSONObject. A missing member, a null link or a null interstitialAD throws, and the
		// throws Throwable clause passes that to the caller.
		Field field = interstitialAD.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
		field.setAccessible(true);
		Object object = field.get(interstitialAD);

		Field filed1 = object.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
		filed1.setAccessible(true);
		Object obj1 = filed1.get(object);

		Field field2 = obj1.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
		field2.setAccessible(true);
		Object obj2 = field2.get(obj1);

		Field field3 = obj2.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
		field3.setAccessible(true);
		Object obj3 = field3.get(obj2);

		Method method = obj3.getClass().getSuperclass().getDeclaredMethod(StringDecryptor.decryptStringAlt(""));

		Object object1 = method.invoke(obj3);

		return (JSONObject) object1;
	}

	@Override
	protected void reportLoss(String winTypeStr, int win_price) {
		if (interstitialAD != null) {
			LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() + StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + winTypeStr + StringDecryptor.decryptStringAlt("") + win_price);
			// Sends the loss to the SDK with win_price, winTypeStr and a fixed reason code of 1,
			// after logging source type and position.
			interstitialAD.sendLossNotification(win_price, 1, winTypeStr);
		}
	}

	@Override
	protected void onWinnerReady() {
		// The SDK ad is built on currentActivity, so without one this source is abandoned: the
		// next loader starts, the failure is recorded and, in debug mode only, a toast shows
		// sceneAdId with the message.
		if (currentActivity == null) {
			String msg = StringDecryptor.decryptStringAlt("");
			LogUtils.logi(AD_LOG_TAG, msg);
			loadNext();
			loadFailStat(msg);

			if (SceneAdSdk.getAdParams().isDebug()) {
				Toast.makeText(context, StringDecryptor.decryptStringAlt("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
			}

			return;
		}
		UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
			@Override
			public void onADReceive() {
				LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));

				// The eCPM is read from the ad and passed to updateEcpmPrice before loadSucceed is
				// set and onAdLoaded fires.
				updateEcpmPrice(interstitialAD.getECPM(), interstitialAD.getECPMLevel());

				loadSucceed = true;

				if (adListener != null) {
					adListener.onAdLoaded();
				}
				// The media listener is attached only after the ad is received; of its callbacks,
				// only onVideoComplete reaches adListener, as onVideoFinish.
				interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
					@Override
					public void onVideoInit() {
						LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
					}

					@Override
					public void onVideoLoading() {
						LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
					}

					@Override
					public void onVideoReady(long l) {
						LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + l);
					}

					@Override
					public void onVideoStart() {
						LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
					}

					@Override
					public void onVideoPause() {
						LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
					}

					@Override
					public void onVideoComplete() {
						LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
						if (adListener != null) {
							adListener.onVideoFinish();
						}
					}

					@Override
					public void onVideoError(AdError adError) {
						// When adError is null, only the fixed prefix is logged.
						LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + (adError != null ? StringDecryptor.decryptStringAlt("") + adError.getErrorMsg() + StringDecryptor.decryptStringAlt("") + adError.getErrorCode() : ""));
					}

					@Override
					public void onVideoPageOpen() {
						LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
					}

					@Override
					public void onVideoPageClose() {
						LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
					}
				});
			}

			@Override
			public void onADExposure() {
				LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
				if (adListener != null) {
					adListener.onAdShowed();
				}
			}

			@Override
			public void onADClicked() {
				LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
				if (adListener != null) {
					adListener.onAdClicked();
				}
			}

			@Override
			public void onADClosed() {
				LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
				if (adListener != null) {
					// Every close also counts as finishing the reward: onRewardFinish is sent
					// before onAdClosed.
					adListener.onRewardFinish();
					adListener.onAdClosed();
				}
			}

			@Override
			public void onADLeftApplication() {

			}

			@Override
			public void onADOpened() {
				LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
			}

			@Override
			public void onNoAD(AdError adError) {

				// No fill is reported with price 0 and code 3; then loadNext starts the next
				// source before loadFailStat records the code and message.
				sendReportUrl("", 0, 3);

				LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + adError.getErrorMsg());


				loadNext();//开始新的填充

				loadFailStat(adError.getErrorCode() + StringDecryptor.decryptStringAlt("") + adError.getErrorMsg());
			}


			@Override
			public void onVideoCached() {

				LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));

			}

			@Override
			public void onRenderSuccess() {

			}

			@Override
			public void onRenderFail() {

			}
		};
		// An empty or null s2sAdId uses the three-argument constructor; otherwise the
		// five-argument one receives s2sAdId with null in the fourth slot.
		if (TextUtils.isEmpty(s2sAdId)) {
			interstitialAD = new UnifiedInterstitialAD(currentActivity, positionId, interstitialADListener);
		} else {
			interstitialAD = new UnifiedInterstitialAD(currentActivity, positionId, interstitialADListener, null, s2sAdId);
		}
		// Results arrive later through the listener above, not from this call.
		interstitialAD.loadFullScreenAD();
	}
}
