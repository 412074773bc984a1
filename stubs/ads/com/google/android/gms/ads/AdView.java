/*
 * Stand-in for the Google Mobile Ads banner (an ad service that can't be had here): plain, no
 * network. It shows a solid placeholder of its ad size; a load reports onAdLoaded, a click on it
 * reports onAdOpened, and destroy() ends it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 90, 170));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!destroyed && adListener != null)
                    adListener.onAdOpened();
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (!destroyed && adListener != null)
            adListener.onAdLoaded();
    }

    /** Ends the banner: it shows nothing from then on. */
    public void destroy() {
        destroyed = true;
        setBackground(null);
    }
}
