/*
 * Plays Vungle videos through the shared VunglePub instance for ADParam objects that are kept in a
 * map keyed by id. loadAdSource initializes the SDK and registers one listener, and the activity's
 * resume, pause and destroy calls are passed on to the SDK. Load status comes from
 * onAdPlayableChanged events and from isAdPlayable checks when loading or opening. When an ad
 * ends, every opened param is closed and the first one gets success if the view counted as
 * successful.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.util.Log;

import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.HashMap;
import java.util.Map;

public class VungleAgent extends BaseADAgent {
	public final static String AGENTNAME = "vungle";
	private static final String TAG = "VungleAgent";

    final VunglePub vunglePub = VunglePub.getInstance();

	String mAppid = "";

	/**
	 * A plain HashMap that is read and changed by both the load calls and the SDK listener
	 * callbacks.
	 */
	private HashMap<Integer, ADParam> mVideoAdParamMap = new HashMap<Integer, ADParam>();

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

	    // The app id is passed as it is, even when empty; the listener is registered right after
	    // init.
	    vunglePub.init(mActivity, mAppid);

	    vunglePub.setEventListeners(vungleDefaultListener);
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
		// Replaces any earlier param with the same id; if nothing is playable yet, success comes
		// later from onAdPlayableChanged.
		mVideoAdParamMap.put(adParam.getId(), adParam);

		if (vunglePub.isAdPlayable())
			adParam.setStatusLoadSuccess();
	}

	@Override
	public void openVideo(ADParam adParam) {

		// Opened marks the param for onAdEnd; when no ad is playable, the param is closed and the
		// open is reported as failed.
		if (vunglePub.isAdPlayable()) {
			adParam.setStatusOpened();

			vunglePub.playAd();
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
	public void onResume(Activity activity) {
        vunglePub.onResume();
	}

	@Override
	public void onPause(Activity activity) {
        vunglePub.onPause();
	}

	@Override
	public void onDestroy(Activity activity) {
        // After this the listener is gone, so later ad endings or playability changes no longer
        // update any param.
        vunglePub.clearEventListeners();
	}

    private final EventListener vungleDefaultListener = new EventListener() {

    	@Override
        public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
    		Log.i(TAG, "onAdEnd  flag =   " + wasSuccessfulView);

    		// -1 means nothing was rewarded yet; every opened param is closed, but only the first
    		// one reports success, and only that one is removed.
    		int adId = -1;
			for (Map.Entry<Integer, ADParam> entry : mVideoAdParamMap.entrySet()) {
				ADParam ad = entry.getValue();
				
				if (ad == null)
					continue;
				
				if (ad.getStatus() != ADParam.ADItemStaus_Opened)
					continue;

				ad.setStatusClosed();

				// only the first opened ad is rewarded
				if (wasSuccessfulView && adId == -1) {
					adId = ad.getId();
					   
					ad.openSuccess();
				}
		   }
			
	    	if (adId >= 0)
	    		mVideoAdParamMap.remove(adId);
        }

        @Override
        @Deprecated
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {

        }

        @Override
        public void onAdStart() {

        }
		
		@Override
		public void onAdUnavailable(String reason) {
			Log.i(TAG, "onAdUnavailable: " + reason);
		}

		@Override
		public void onAdPlayableChanged(boolean isAdPlayable) {
			// Becoming playable turns Loading or LoadUnknow into LoadSuccess; becoming unplayable
			// sets Loading or LoadSuccess to Loading, so opened and closed params are left alone
			// either way.
			Log.d(TAG, "This is a default eventlistener.");
			
			for (Map.Entry<Integer, ADParam> entry : mVideoAdParamMap.entrySet()) {
				ADParam adParam = entry.getValue();
				
				if (adParam == null)
					continue;

				if (isAdPlayable) {
					if (adParam.getStatus() == ADParam.ADItemStaus_Loading || adParam.getStatus() == ADParam.ADItemStaus_LoadUnknow)
						adParam.setStatusLoadSuccess();
				} else {
					if (adParam.getStatus() == ADParam.ADItemStaus_Loading || adParam.getStatus() == ADParam.ADItemStaus_LoadSuccess)
						adParam.setStatusLoading();
				}
			}
		}
    };
    
}
