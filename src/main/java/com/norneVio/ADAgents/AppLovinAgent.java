/*
 * Adapts the AppLovin ad library to the BaseADAgent contract for interstitials and incentivized
 * interstitials (videos); splash, banner, offer wall and the close calls do nothing. init sets up
 * the library and reports completion at once. Interstitial params are stored by id in a concurrent
 * map: loadIntersitial registers them, a thread started by loadAdSource re-syncs their status
 * every 3.5 seconds from AppLovinInterstitialAd.b, and openIntersitial shows an ad only when that
 * check passes. loadVideo creates one incentivized interstitial per id, and openVideo looks it up
 * and plays it.
 */
package com.norneVio.ADAgents;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.a;
import com.applovin.sdk.c;
import com.applovin.sdk.d;
import com.applovin.sdk.h;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppLovinAgent extends BaseADAgent {
	public static final String AGENTNAME = "AppLovin";
    private static final String TAG = "AppLovinAgent";
	AppLovinSdk sdk = null;
	
	/**
	 * Keyed by ADParam id; a repeat loadVideo for the same id replaces the stored object, and
	 * openVideo treats a missing entry as a load failure.
	 */
	private HashMap<Integer, AppLovinIncentivizedInterstitial> mVideoMap = new HashMap<>();
	
	@Override
	public String getAgentName() {
		return AGENTNAME;
	}
	@Override
	public boolean init(Activity activity) {
		// onInitFinish is called before returning, so completion is signalled synchronously and
		// init always returns true.
		super.init(activity);
        AppLovinSdk.b(activity);
        sdk = AppLovinSdk.c(activity);
		onInitFinish();
		return true;
	}


	public void loadAdSource(ADSourceParam adSourceParam) {
		// Poll the interstitial readiness and keep the tracked params' status in sync
		new Thread(){
			public void run() {
				// The thread ends only once mActivity.isDestroyed() is true, and each pass sleeps
				// 3500 ms first, so the first sync comes 3.5 s after the call; each further
				// loadAdSource call starts one more polling thread.
				while(!mActivity.isDestroyed()){
					try {
						Thread.sleep(3500);
						// mIntersitialMap is a ConcurrentHashMap, so iterating here while
						// loadIntersitial adds entries on another thread does not throw
						// ConcurrentModificationException.
						Iterator<Map.Entry<Integer, ADParam>> iterator = mIntersitialMap.entrySet().iterator();
						while(iterator.hasNext()){
							Map.Entry<Integer, ADParam> entry = iterator.next();
							ADParam adParam = entry.getValue();
							if(adParam!=null){
								// The check takes only the activity, not the param's code, so one
								// result drives the status of every tracked param in the same way.
								if(AppLovinInterstitialAd.b(mActivity)){
									// Only Loading or LoadUnknow are promoted to LoadSuccess; any
									// other status is left as it is.
									if(adParam.getStatus() == ADParam.ADItemStaus_Loading || adParam.getStatus() == ADParam.ADItemStaus_LoadUnknow ){
										adParam.setStatusLoadSuccess();
									}
								}else{
									// When the check turns false, a LoadSuccess param drops back
									// to Loading so a later pass can promote it again.
									if(adParam.getStatus() == ADParam.ADItemStaus_LoadSuccess){
										adParam.setStatusLoading();
									}
								}
							}
						}
					} catch (InterruptedException e) {
						// An interrupt is only printed. The loop carries on until the activity is
						// destroyed.
						e.printStackTrace();
					}
				}
			};
		}.start();
	}

	public void loadSplash(ADParam adParam) {

	}

	public void openSplash(ADParam adParam) {

	}

	/**
	 * Keyed by ADParam id; a repeat loadIntersitial with the same id replaces the earlier param,
	 * and no entry is ever removed here, so the poller keeps updating every param it has seen.
	 */
	private ConcurrentHashMap<Integer, ADParam> mIntersitialMap = new ConcurrentHashMap<Integer, ADParam>();
	@Override
	public void loadIntersitial(ADParam adParam) {
		mIntersitialMap.put(adParam.getId(), adParam);
		// Sets LoadSuccess at once when the check already passes; otherwise the status waits for
		// the polling thread.
		if(AppLovinInterstitialAd.b(mActivity)){
			adParam.setStatusLoadSuccess();
		}
	}
	@Override
	public void openIntersitial(final ADParam adParam) {
		// Re-checks instead of trusting the stored status, which can be up to 3.5 s old; on a
		// failed check the param is marked LoadFail rather than openFail.
		if(AppLovinInterstitialAd.b(mActivity)){
			AppLovinInterstitialAd.a(mActivity, adParam.getCode());
			// openSuccess is reported straight after the show call, with no display callback
			// awaited.
			adParam.openSuccess();
		}else{
			adParam.setStatusLoadFail();
		}
	}

	@Override
	public void closeIntersitial(ADParam adParam) {

	}
	@Override
	public void loadBanner(ADParam adParam) {

	}
	@Override
	public void openBanner(ADParam adParam) {

	}
	@Override
	public void closeBanner(ADParam adParam) {

	}
	
	@Override
	public void loadVideo(final ADParam adParam) {
		// A new object is made on each call; the listener passed to it maps adReceived to
		// LoadSuccess and failedToReceiveAd to LoadFail.
		final AppLovinIncentivizedInterstitial interstitial = AppLovinIncentivizedInterstitial.b(mActivity);
		interstitial.a(new d() {
			
			@Override
			public void adReceived(a arg0) {
				adParam.setStatusLoadSuccess();
			}
			
			@Override
			public void failedToReceiveAd(int arg0) {
				adParam.setStatusLoadFail();
			}
		});
		mVideoMap.put(adParam.getId(), interstitial);
	}
	@Override
	public void openVideo(final ADParam adParam) {
		final AppLovinIncentivizedInterstitial incentivizedInterstitial = mVideoMap.get(adParam.getId());
		if(incentivizedInterstitial!=null){
			// A false result here gives openFail, while a missing map entry gives LoadFail, so the
			// caller can tell whether loadVideo ran for this id.
			if(incentivizedInterstitial.a()){
				incentivizedInterstitial.a(mActivity, adParam.getCode(), null, 
						new h() {
							@Override
							public void videoPlaybackEnded(a arg0, double percentWatched, boolean fullyWatched) {
								// Only a fully watched video counts as openSuccess; stopping part
								// way gives openFail whatever percentWatched is.
								if (fullyWatched){
									adParam.openSuccess();
		                        } else{
		                        	adParam.openFail();
		                        }
						   }
							@Override
							public void videoPlaybackBegan(a arg0) {
								
							}
					}, 
					new c() {
							@Override
							public void adDisplayed(a arg0) {
								adParam.setStatusOpened();
							}
							
							// The map entry is kept, so a later openVideo for this id reuses this
							// same object; the cast to d picks which overload of a receives the
							// null.
							@Override
							public void adHidden(a arg0) {
								//reset视频广告
								incentivizedInterstitial.a((d) null);
							}
					}, 
					null);
			}else{
				adParam.openFail();
			}
		}else{
			adParam.setStatusLoadFail();
		}
	}
	@Override
	public void closeVideo(ADParam adParam) {

	}
	@Override
	public void loadOfferWall(ADParam adParam) {

	}
	@Override
	public void openOfferWall(ADParam adParam) {

	}
}
