/*
 * Shows Google native express ads as banners inside one full-screen RelativeLayout laid over the
 * activity's content. init records the display size; loadBanner builds a view for each ad param
 * id, sizes it, places it two fifths down the screen and starts its request, and the listener
 * turns the SDK callbacks into load status on the param. openBanner puts the stored view into the
 * shared container and may move it vertically, and closeBanner takes it out again. The other ad
 * kinds do nothing here, and openBanner fails for any id that loadBanner has not handled.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;

import java.util.HashMap;

public class GoogleNativeAgent extends BaseADAgent {
	public final static String AGENTNAME = "AdmobNative";
	private static final String TAG = "GoogleAgentNative";

	private RelativeLayout mBannerAdContainer = null;

	/**
	 * Keyed by ADParam id and holding the latest view built for it; closeBanner detaches a view
	 * but keeps its entry, so the same ad can be opened again without reloading.
	 */
	private HashMap<Integer, NativeExpressAdView> mBannerAdMap = new HashMap<Integer, NativeExpressAdView>();

	/**
	 * Stays null until init runs; loadBanner then uses its height for the default top margin.
	 */
	DisplayMetrics mDisplayMetrics;

	@Override
	public String getAgentName() {
		return AGENTNAME;
	}

	@Override
	public boolean init(Activity activity) {
		super.init(activity);

		onInitFinish();

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

		// On API 17 and later getRealMetrics counts the full physical display, including system
		// bars, while getMetrics on older versions leaves them out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wm.getDefaultDisplay().getRealMetrics(metrics);
		} else {
			wm.getDefaultDisplay().getMetrics(metrics);
		}

		mDisplayMetrics = metrics;

		return true;
	}

	@Override
	public void loadAdSource(ADSourceParam srcADParam) {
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

		// The container is created and added only once, on the first load, and fills the parent so
		// a banner can be placed anywhere on screen; later loads reuse it.
		if (mBannerAdContainer == null) {
			mBannerAdContainer = new RelativeLayout(mActivity);

			mActivity.addContentView(mBannerAdContainer,
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}

		AdSize adsize = null;
		// Expected as "width,height", e.g. "320,250" gives AdSize(320, 250); an empty value or any
		// number of parts other than two falls back to MEDIUM_RECTANGLE, and a non-numeric part
		// throws NumberFormatException.
		String adstr = adParam.getValue("adsize");
		if (adstr.length() > 0) {
			String s[] = adstr.split(",");
			if (s.length == 2) {
				int width = Integer.parseInt(s[0]);
				int height = Integer.parseInt(s[1]);

				adsize = new AdSize(width, height);
			}
		}

		if (adsize == null)
			adsize = AdSize.MEDIUM_RECTANGLE;

		String adid = adParam.getCode();

		// 创建BannerView
		final NativeExpressAdView bannerView = new NativeExpressAdView(mActivity);
		bannerView.setAdUnitId(adid);
		bannerView.setAdSize(adsize);

		// 设置位置  
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 设置ad显示在水平居中  
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// 设置ad显示在顶部  
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		if (mDisplayMetrics != null) {
			int screenHeight = mDisplayMetrics.heightPixels;

			// Multiplying before dividing keeps the integer result exact enough, e.g. 1920 px high
			// gives 1920 * 2 / 5 = 768 px.
			int topMargin = screenHeight * 2 / 5;

			layoutParams.setMargins(-1, topMargin, -1, -1);
		}

		bannerView.setLayoutParams(layoutParams);

		// Failure and success become the param's load status, which is how callers learn the
		// outcome of the asynchronous load; opening the ad or leaving the app calls
		// resetGameFocus.
		bannerView.setAdListener(new AdListener() {
			public void onAdFailedToLoad(int error) {
				adParam.setStatusLoadFail();
			}

			public void onAdLoaded() {
				adParam.setStatusLoadSuccess();
			}

			public void onAdOpened() {
				resetGameFocus();
			}

			public void onAdClosed() {
			}

			public void onAdLeftApplication() {
				resetGameFocus();
			}
		});

		AdRequest request = new AdRequest.Builder().build();

		// The request runs in the background while the view is not attached to anything yet; it
		// only appears once openBanner adds it.
		bannerView.loadAd(request);

		// A later load with the same id replaces the view held for that id, so a view still shown
		// for it is detached first.
		NativeExpressAdView shownAd = mBannerAdMap.get(adParam.getId());
		if (shownAd != null && shownAd.getParent() != null)
			((ViewGroup) shownAd.getParent()).removeView(shownAd);
		mBannerAdMap.put(adParam.getId(), bannerView);
	}

	@Override
	public void openBanner(ADParam adParam) {

		NativeExpressAdView bannerAd = mBannerAdMap.get(adParam.getId());

		// Without a container or a loaded view for this id, the failure is reported and nothing is
		// changed.
		if (mBannerAdContainer == null || bannerAd == null) {
			adParam.openFail();
			return;
		}

		// A view that already has a parent would make addView throw, so it is detached first,
		// which also handles opening it twice.
		if (bannerAd.getParent() != null) {
			((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
		}

		mBannerAdContainer.addView(bannerAd);

		adParam.setStatusOpened();
		adParam.openSuccess();

		// Each of x, y, width and height is parsed when it is not empty and left at -1 otherwise;
		// non-numeric text throws NumberFormatException.
		String sx = adParam.getValue("x");
		int nx = -1;
		if (sx.length() > 0)
			nx = Integer.parseInt(sx);

		String sy = adParam.getValue("y");
		int ny = -1;
		if (sy.length() > 0)
			ny = Integer.parseInt(sy);

		String swidth = adParam.getValue("width");
		int nwidth = -1;
		if (swidth.length() > 0)
			nwidth = Integer.parseInt(swidth);

		String sheight = adParam.getValue("height");
		int nheight = -1;
		if (sheight.length() > 0)
			nheight = Integer.parseInt(sheight);

		// only the vertical offset is applied
		if (ny >= 0) {
			// This replaces the two-fifths margin set in loadBanner, e.g. y "100" puts the banner
			// 100 px below the top; the cast holds because loadBanner gave the view RelativeLayout
			// params.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerAd.getLayoutParams();
			layoutParams.setMargins(-1, ny, -1, -1);
			bannerAd.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void closeBanner(ADParam adParam) {

		NativeExpressAdView bannerAd = mBannerAdMap.get(adParam.getId());

		// Closing an id that was never loaded is a silent no-op and leaves its status unchanged.
		if (mBannerAdContainer == null || bannerAd == null) {
			return;
		}

		if (bannerAd.getParent() != null) {
			((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
		}

		adParam.setStatusClosed();
	}

	// /////////////////////////////////////////////////// video ///////////////////////////////////////////////////////////

	@Override
	public void loadVideo(ADParam adParam) {
	}

	@Override
	public void openVideo(ADParam adParam) {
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

	/**
	 * Divides by the screen density and adds 0.5 before the int cast to round, e.g. 301 px at
	 * density 2.0 gives 150.5 + 0.5 = 151 dp.
	 */
	public int px2dip(Context context, float pxValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
