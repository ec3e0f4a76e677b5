/*
 * Stand-in for Facebook Audience Network, which is not rebuilt here: only the members that the
 * agent calls, answering without any network.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/** A banner view of the AdSize's height. A click on it is reported to the listener. */
public class AdView extends RelativeLayout implements Ad {
    private final AdLoader loader;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        loader = new AdLoader(this, placementId);
        setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!loader.destroyed) {
                    listener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        loader.load(listener);
    }

    @Override
    public void destroy() {
        loader.destroyed = true;
    }
}
