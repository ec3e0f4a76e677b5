/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: only the members that
 * the agents call, answering without any network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner view sized by its AdSize. A click on it opens the ad and leaves the app, as a click on
 * a real banner does.
 */
public class BaseAdView extends FrameLayout {
    private final AdLoader loader = new AdLoader();
    private AdSize adSize = AdSize.SMART_BANNER;

    BaseAdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loader.listener.onAdOpened();
                loader.listener.onAdLeftApplication();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        loader.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loader.load();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.width == AdSize.FULL_WIDTH ? MeasureSpec.getSize(widthMeasureSpec) : (int) (adSize.width * density);
        // Auto height is always 50 dp here, while the SDK's smart banner takes 32, 50 or 90 dp
        // depending on the screen height.
        int height = (int) ((adSize.height == AdSize.AUTO_HEIGHT ? 50 : adSize.height) * density);
        setMeasuredDimension(width, height);
    }
}
