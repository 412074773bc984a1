/*
 * Hosts the libGDX game in a RelativeLayout, with a banner ad pinned to the bottom-right corner
 * and an interstitial ad. GameMain gets this activity as its AdHandler and calls showAds and
 * showOrLoadInterstitial. Those calls only post a message code to handler, and handleMessage then
 * changes the ad views on the main thread. In onCreate the banner must be built before its
 * listener is attached and its ad is requested.
 */
package com.brirofen.nineblocks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brirofen.nineblocks.game.AdHandler;
import com.brirofen.nineblocks.game.GameMain;

public class AndroidLauncher extends AndroidApplication implements AdHandler
{
    private InterstitialAd interstitialAd;
    private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/1111111111";
    private static final String AD_UNIT_ID_BANNER = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Message codes passed as Message.what to handler; each case in handleMessage matches one of
     * these four values.
     */
    public final int SHOW_INTERSTITIAL = 3;
    public final int HIDE_INTERSTITIAL = 2;
    public final int SHOW_BANNER = 1;
    public final int HIDE_BANNER = 0;

    protected AdView bannerAdView;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // GameMain receives this activity as its AdHandler, which is the only path the game has to
        // the ad calls below.
        View gameView = initializeForView(new GameMain(this), config);
        layout.addView(gameView);
        // The game view was added first, so the banner, added later, is drawn over it;
        // setBannerListener and loadAd below both use bannerAdView, so this call must come before
        // them.
        setUpBannerAd(layout);
        setBannerListener();
        setUpInterstitialAd(layout);
        setInterstitialListener();
        AdRequest.Builder builder = new AdRequest.Builder();
        bannerAdView.loadAd(builder.build());
        setContentView(layout);
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, here the
     * activity's main thread, so view changes requested from the game thread run where Android
     * allows them.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case HIDE_BANNER:
                    bannerAdView.setEnabled(false);
                    bannerAdView.setVisibility(View.GONE);
                    break;
                case SHOW_BANNER:
                    bannerAdView.setEnabled(true);
                    bannerAdView.setVisibility(View.VISIBLE);

                    break;
                case HIDE_INTERSTITIAL:
                    break;
                // If no interstitial is loaded yet, this only requests one and nothing is shown.
                // Because onCreate never loads it, the first call starts a load and a later call
                // shows the ad.
                case SHOW_INTERSTITIAL:
                    try
                    {
                        if(interstitialAd.isLoaded())
                            interstitialAd.show();
                        else
                        {
                            AdRequest interstitialBuild = new AdRequest.Builder().build();
                            interstitialAd.loadAd(interstitialBuild);
                        }
                    }
                    catch (Exception e){}

                    break;
            }
        }
    };

    @Override
    public void showOrLoadInterstitial()
    {
        handler.sendEmptyMessage(SHOW_INTERSTITIAL);
    }

    @Override
    public void showAds(boolean value)
    {
        handler.sendEmptyMessage(value ? SHOW_BANNER : HIDE_BANNER);
    }

    public void setBannerListener()
    {
        // A one-element array lets the anonymous listener increment a count that a captured local
        // could not change.
        final int[] currentBannerClick = {0};
        bannerAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                // Setting GONE and then the previous visibility makes the layout pass again with
                // the loaded banner. It keeps whatever state showAds last set.
                int visibility = bannerAdView.getVisibility();
                bannerAdView.setVisibility(View.GONE);
                bannerAdView.setVisibility(visibility);
            }

            @Override
            public void onAdOpened()
            {
                super.onAdOpened();
                currentBannerClick[0]++;
                // The count passes 3 on the fourth open, and the banner is then hidden, disabled
                // and destroyed.
                if(currentBannerClick[0] > 3)
                {
                    bannerAdView.setVisibility(View.INVISIBLE);
                    bannerAdView.setEnabled(false);
                    bannerAdView.destroy();
                }
            }
        });
    }

    private void setUpBannerAd(RelativeLayout layout)
    {
        bannerAdView = new AdView(this);
        bannerAdView.setId(bannerAdView.getId());
        bannerAdView.setAdSize(AdSize.SMART_BANNER);
        bannerAdView.setAdUnitId(AD_UNIT_ID_BANNER);

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Together these rules anchor the wrap-content banner to the bottom-right corner of the
        // parent.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bannerAdView.setVisibility(View.VISIBLE);
        layout.addView(bannerAdView, adParams);
    }

    private void setUpInterstitialAd(RelativeLayout layout)
    {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
    }

    private void setInterstitialListener()
    {
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {

            }

            @Override
            public void onAdClosed()
            {
                handler.sendEmptyMessage(HIDE_INTERSTITIAL);
            }
        });
    }

}
