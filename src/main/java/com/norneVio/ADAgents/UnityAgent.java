/*
 * Plays Unity Ads videos for ADParam objects that are kept in a map keyed by id. loadAdSource
 * starts the SDK with the source's app id and launches a background thread that, every 3.5
 * seconds, brings each tracked param's load status into line with UnityAds.isReady(). openVideo
 * shows an ad when one is ready and marks the param opened. The SDK's finish callback then closes
 * every opened param and reports success for the first one when the video completed. The polling
 * thread, the SDK callbacks and the load calls all share the map.
 */
package com.norneVio.ADAgents;

import android.app.Activity;

import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnityAgent extends BaseADAgent {
	public final static String AGENTNAME = "unity";
	private static final String TAG = "UnityAgent";


	String mAppid = "";

	/**
	 * ConcurrentHashMap lets the polling thread iterate while loadVideo inserts and the finish
	 * callback removes, without ConcurrentModificationException; a param stays here until a
	 * completed video removes it.
	 */
	Map<Integer, ADParam> mVideoAdParamMap = new ConcurrentHashMap<Integer, ADParam>();

	@Override
	public String getAgentName() {
		return AGENTNAME;
	}

	@Override
	public boolean init(Activity activity) {
		super.init(activity);

		onInitFinish();
		
		return true;
	}

	@Override
	public void loadAdSource(ADSourceParam srcADParam) {
		mAppid = srcADParam.getAppId();
		// With an empty app id the SDK is not initialized and no polling thread starts.
		if (mAppid.length() <= 0)
			return;

		// initialize the Unity Ads SDK
		UnityAds.initialize(mActivity, mAppid, adListener);
		UnityAds.setDebugMode(true);

		// poll ad readiness and update the load status of pending video params
		new Thread() {
	        @Override
	        public void run() {
	            // The loop ends once the activity is destroyed, and an interrupt is only logged.
	            while (!mActivity.isDestroyed()) {
	                try {
	                    // Sleeping first means the first check comes 3.5 s after loading starts.
	                    Thread.sleep(3500);

	    				for (Map.Entry<Integer, ADParam> entry : mVideoAdParamMap.entrySet()) {

	    					ADParam adParam = entry.getValue();
	    					if (adParam == null)
	    						continue;
	    					
	        				// When an ad is ready, Loading or LoadUnknow becomes LoadSuccess; when
	        				// none is, LoadSuccess drops back to Loading; opened and closed params
	        				// are left alone.
	        				if (UnityAds.isReady()) {
	        					if (adParam.getStatus() == ADParam.ADItemStaus_Loading || adParam.getStatus() == ADParam.ADItemStaus_LoadUnknow)
	        						adParam.setStatusLoadSuccess();
	        				} else {
	        					if (adParam.getStatus() == ADParam.ADItemStaus_LoadSuccess)
	        						adParam.setStatusLoading();
	        				}
	    				}

	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	    }.start();
	}

	// ////////////////////////////////////////////Splash//////////////////////////////////////////////////////////////////////////////

	@Override
	public void loadSplash(ADParam adParam) {

	}

	@Override
	public void openSplash(ADParam adParam) {

	}

	// //////////////////////////////////////////////////Interstitial////////////////////////////////////////////////////////////////

	@Override
	public void loadIntersitial(ADParam adParam) {

	}

	@Override
	public void openIntersitial(ADParam adParam) {

	}

	@Override
	public void closeIntersitial(ADParam adParam) {
	}

	// ///////////////////////////////////////////////////banner///////////////////////////////////////////////////////////////////

	@Override
	public void loadBanner(final ADParam adParam) {


	}

	@Override
	public void openBanner(ADParam adParam) {

    }

	@Override
	public void closeBanner(ADParam adParam) {
	}

	// /////////////////////////////////////////////////// video ///////////////////////////////////////////////////////////

	@Override
	public void loadVideo(ADParam adParam) {
		// A later param with the same id replaces the earlier one; if no ad is ready yet, the
		// polling thread marks success later.
		mVideoAdParamMap.put(adParam.getId(), adParam);

		if (UnityAds.isReady()) {
			adParam.setStatusLoadSuccess();
		}
	}

	@Override
	public void openVideo(ADParam adParam) {

		// The Opened status is what the finish callback looks for; when no ad is ready, the param
		// is closed and the open is reported as failed at once.
		if (UnityAds.isReady()) {
			adParam.setStatusOpened();

			UnityAds.show(mActivity);
		} else {
			adParam.setStatusClosed();
			adParam.openFail();
		}
	}

	@Override
	public void closeVideo(ADParam adParam) {
	}

	// ///////////////////////////////////////////////////offerwall/////////////////////////////////////////////////////

	@Override
	public void loadOfferWall(ADParam adParam) {

	}

	@Override
	public void openOfferWall(ADParam adParam) {

	}

	@Override
	public void onDestroy(Activity activity) {
	
	}

	IUnityAdsListener adListener = new IUnityAdsListener() {
       @Override public void onUnityAdsReady(String zoneId){
       };
       @Override public void onUnityAdsStart(String zoneId){
       };

       @Override public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result){

		   // Only COMPLETED counts as a success; a skipped or failed video still closes the params
		   // without reporting success.
		   boolean isSuccess = (result == UnityAds.FinishState.COMPLETED);

		   // -1 means nothing was rewarded yet; removal below happens only for an id of 0 or
		   // above.
		   int adId = -1;
			for (Map.Entry<Integer, ADParam> entry : mVideoAdParamMap.entrySet()) {
				ADParam ad = entry.getValue();
				
				if (ad == null)
					continue;
				
				if (ad.getStatus() != ADParam.ADItemStaus_Opened)
					continue;

				ad.setStatusClosed();

				// only the first opened ad is rewarded
				if (isSuccess && adId == -1) {
				   adId = ad.getId();
				   
				   ad.openSuccess();
				}
		   }
			
	    	// Only the rewarded param leaves the map; other closed params stay tracked under their
	    	// ids.
	    	if (adId >= 0)
	    		mVideoAdParamMap.remove(adId);
       };
       @Override public void onUnityAdsError(UnityAds.UnityAdsError error, String message){
       }
   };

}
