/*
 * Adapts Google Mobile Ads (AdMob) to BaseADAgent for interstitials and bottom smart banners;
 * splash, video, offer wall, loadAdSource and closeIntersitial do nothing. Each load call builds a
 * new ad object, sets its ad unit id from the ADParam's code, wires its listener to the param's
 * status methods, sends a default AdRequest and stores the object by ADParam id for the matching
 * open call. Banners share one full-screen RelativeLayout created on the first loadBanner, and
 * open and close move a banner view into and out of it.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;

import java.util.HashMap;

public class GoogleAgent extends BaseADAgent {
	public static final String AGENTNAME = "Admob";
	private static final String TAG = "GoogleAgent";
	/**
	 * Null until the first loadBanner; openBanner and closeBanner both do nothing to the view
	 * while it is null.
	 */
	private RelativeLayout mBannerAdContainer = null;

	/**
	 * Keyed by ADParam id; a reload for the same id replaces the stored object.
	 */
	private HashMap<Integer, InterstitialAd> mInterstitialAdMap = new HashMap<>();
	private HashMap<Integer, AdView> mBannerAdMap = new HashMap<>();

	@Override
	public String getAgentName() {
		return AGENTNAME;
	}

	@Override
	public boolean init(Activity activity) {
		super.init(activity);
		// No library setup is done here; completion is reported right away and init always returns
		// true.
		onInitFinish();
		return true;
	}


	public void loadAdSource(ADSourceParam adSourceParam) {

	}

	public void loadSplash(ADParam adParam) {

	}

	public void openSplash(ADParam adParam) {

	}

	@Override
	public void loadIntersitial(final ADParam adParam) {
		String code = adParam.getCode();
		InterstitialAd interstitialAd = new InterstitialAd(mActivity);
		// The ad unit id must be set before loadAd runs, so it is applied right after
		// construction.
		interstitialAd.setAdUnitId(code);
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdOpened() {
				adParam.setStatusOpened();
				adParam.openSuccess();
			}

			@Override
			public void onAdLoaded() {
				adParam.setStatusLoadSuccess();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adParam.setStatusLoadFail();
			}

			@Override
			public void onAdClosed() {
				Log.i(TAG, "ON InterstitialAD Closed");
				adParam.setStatusClosed();
			}

			@Override
			public void onAdLeftApplication() {
			}
		});
		// The object is stored once loading starts, so an open before loading ends still finds it
		// and calls show.
		interstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAdMap.put(adParam.getId(), interstitialAd);
	}

	@Override
	public void openIntersitial(ADParam adParam) {
		InterstitialAd interstitialAd = mInterstitialAdMap.get(adParam.getId());
		// A null lookup means loadIntersitial never ran for this id, which is reported as
		// openFail.
		if (interstitialAd != null) {
			interstitialAd.show();
		} else {
			adParam.openFail();
		}
	}

	@Override
	public void closeIntersitial(ADParam adParam) {
	}

	@Override
	public void loadBanner(final ADParam adParam) {
		// The container fills the whole content area, so the bottom-alignment rules below place
		// each banner at the bottom edge of the screen.
		if (mBannerAdContainer == null) {
			mBannerAdContainer = new RelativeLayout(mActivity);
			mActivity.addContentView(mBannerAdContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}

		String code = adParam.getCode();
		final AdView adView = new AdView(mActivity);
		adView.setAdUnitId(code);

		// SMART_BANNER sizes the ad to the screen width, with a height chosen from the device's
		// screen.
		adView.setAdSize(AdSize.SMART_BANNER);

		RelativeLayout.LayoutParams adViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adViewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adView.setLayoutParams(adViewParam);
		adView.setAdListener(new AdListener() {
			// Opening and leaving the app both call resetGameFocus; clicks are not passed to the
			// param from this listener.
			@Override
			public void onAdOpened() {
				resetGameFocus();
			}

			@Override
			public void onAdLoaded() {
				adParam.setStatusLoadSuccess();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adParam.setStatusLoadFail();
			}

			@Override
			public void onAdClosed() {

			}

			@Override
			public void onAdLeftApplication() {
				resetGameFocus();
			}
		});
		adView.loadAd(new AdRequest.Builder().build());
		// A view still shown for this id is detached before the new one replaces it.
		AdView shownAd = mBannerAdMap.get(adParam.getId());
		if (shownAd != null && shownAd.getParent() != null)
			((ViewGroup) shownAd.getParent()).removeView(shownAd);
		mBannerAdMap.put(adParam.getId(), adView);
	}

	@Override
	public void openBanner(ADParam adParam) {
		AdView adView = mBannerAdMap.get(adParam.getId());
		if (mBannerAdContainer != null && adView != null) {
			// The view is detached from any current parent first because an Android View can have
			// only one parent and addView throws on a child that already has one.
			if (adView.getParent() != null) {
				ViewGroup p = (ViewGroup) adView.getParent();
				p.removeView(adView);
			}
			// The view is added before the status changes, so Opened and openSuccess follow the
			// actual insertion.
			mBannerAdContainer.addView(adView);
			adParam.setStatusOpened();
			adParam.openSuccess();
		} else {
			adParam.openFail();
		}
	}

	@Override
	public void closeBanner(ADParam adParam) {
		AdView adView = mBannerAdMap.get(adParam.getId());
		// Both a container and a stored view are needed; if either is missing the param's status
		// is left unchanged.
		if (mBannerAdContainer != null && adView != null) {
			if (adView.getParent() != null) {
				ViewGroup p = (ViewGroup) adView.getParent();
				p.removeView(adView);
			}
			adParam.setStatusClosed();
		}
	}

	@Override
	public void loadVideo(ADParam adParam) {

	}

	@Override
	public void openVideo(ADParam adParam) {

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
