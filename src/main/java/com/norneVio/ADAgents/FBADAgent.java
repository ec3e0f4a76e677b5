/*
 * Adapts the Facebook Audience Network library to BaseADAgent for interstitials and bottom
 * banners; splash, video, offer wall, loadAdSource and closeIntersitial do nothing. Each load call
 * builds a new ad object from the ADParam's code, wires its listener to the param's status
 * methods, starts loading and stores the object by ADParam id; the matching open call looks it up
 * again. Banners share one full-screen RelativeLayout, created on the first loadBanner and laid
 * over the activity content. onDestroy destroys each stored interstitial and banner before the
 * base class cleanup.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;

import java.util.HashMap;
import java.util.Map;

public class FBADAgent extends BaseADAgent {
	public static final String AGENTNAME = "facebook";
	private static final String TAG = "FBADAgent";
	/**
	 * Null until the first loadBanner; openBanner reports openFail while it is still null.
	 */
	private RelativeLayout mBannerAdContainer = null;

	/**
	 * Both maps are keyed by ADParam id; a reload for the same id replaces the stored object.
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
		// The placement code goes straight into the constructor; a new InterstitialAd is built on
		// every load.
		InterstitialAd interstitialAd = new InterstitialAd(mActivity, code);
		interstitialAd.setAdListener(new InterstitialAdListener() {
			public void onError(Ad arg0, AdError adError) {
				Log.i(TAG, "LoadInterstitialAd Fail:" + adError.getErrorMessage());
				adParam.setStatusLoadFail();
			}

			public void onAdLoaded(Ad arg0) {
				adParam.setStatusLoadSuccess();
			}

			public void onAdClicked(Ad arg0) {
				Log.i(TAG, "ON InterstitialAD Clicked");
				adParam.onClicked();
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				Log.i(TAG, "ON InterstitialAD Opened");
				adParam.setStatusOpened();
				adParam.openSuccess();
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				Log.i(TAG, "ON InterstitialAD Closed");
				adParam.setStatusClosed();
			}
		});

		// 加载广告
		interstitialAd.loadAd();

		// The object is stored once loadAd has started, so an open for this id before loading ends
		// still finds it and calls show.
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
		// The container fills the whole content area in both directions, so the bottom-alignment
		// rules below place each banner at the bottom edge of the screen.
		if (mBannerAdContainer == null) {
			mBannerAdContainer = new RelativeLayout(mActivity);
			mActivity.addContentView(mBannerAdContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		String code = adParam.getCode();
		// BANNER_HEIGHT_50 gives a fixed 50-high strip whose width follows the WRAP_CONTENT layout
		// below.
		final AdView adView = new AdView(mActivity, code, AdSize.BANNER_HEIGHT_50);
		RelativeLayout.LayoutParams adViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adViewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adView.setLayoutParams(adViewParam);
		adView.setAdListener(new AdListener() {
			public void onError(Ad arg0, AdError adError) {
				Log.i(TAG, "BannerNoAD，eCode=" + adError.getErrorCode());
				adParam.setStatusLoadFail();
			}

			public void onAdLoaded(Ad arg0) {
				Log.i(TAG, "ONBannerReceive");
				adParam.setStatusLoadSuccess();
			}

			public void onAdClicked(Ad arg0) {
				// resetGameFocus runs before the click is passed on to the param.
				resetGameFocus();
				adParam.onClicked();
			}
		});
		// 加载广告
		adView.loadAd();

		// A view still shown for this id is detached before the new one replaces it.
		AdView shownAd = mBannerAdMap.get(adParam.getId());
		if (shownAd != null && shownAd.getParent() != null)
			((ViewGroup) shownAd.getParent()).removeView(shownAd);
		mBannerAdMap.put(adParam.getId(), adView);
	}

	@Override
	public void openBanner(ADParam adParam) {
		AdView adView = mBannerAdMap.get(adParam.getId());
		// Both a container and a stored view are needed; the view is first detached from any
		// current parent because an Android View can have only one parent and addView throws on a
		// child that already has one.
		if (mBannerAdContainer != null && adView != null) {
			if (adView.getParent() != null) {
				ViewGroup p = (ViewGroup) adView.getParent();
				p.removeView(adView);
			}
			adParam.setStatusOpened();
			adParam.openSuccess();
			mBannerAdContainer.addView(adView);
		} else {
			adParam.openFail();
		}
	}

	@Override
	public void closeBanner(ADParam adParam) {
		AdView adView = mBannerAdMap.get(adParam.getId());
		// Unlike openBanner there is no container check, and a missing view leaves the param's
		// status unchanged.
		if (adView != null) {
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

	@Override
	public void onDestroy(Activity activity) {
		// Null entries are skipped; every other stored interstitial and banner view is destroyed.
		for (Map.Entry<Integer, InterstitialAd> entry : mInterstitialAdMap.entrySet()) {
			InterstitialAd ad = entry.getValue();
			if (ad != null) {
				ad.destroy();
			}
		}
		for (Map.Entry<Integer, AdView> entry : mBannerAdMap.entrySet()) {
			AdView ad = entry.getValue();
			if (ad != null) {
				ad.destroy();
			}
		}
		// The base cleanup runs last, after every ad object held here has been destroyed.
		super.onDestroy(activity);
	}
}
