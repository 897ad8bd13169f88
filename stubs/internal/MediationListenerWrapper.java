// Stand-in for Google Mobile Ads' mediation listener wrapper (not served here): holds the remote
// listener, the native mapper and the custom template ad; a load is forwarded to the remote
// listener (a native one after its mapper or template ad is kept, a custom click as a click),
// a failure is only logged.
package internal;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import ads.Result;
import formats.CustomTemplateAd;
import logging.AdLog;
import mediation.BannerListener;
import mediation.InterstitialListener;
import mediation.NativeListener;

public class MediationListenerWrapper implements BannerListener, NativeListener, InterstitialListener {
    public final RemoteAdapterListener listener;
    public Object nativeMapper;
    public Object customTemplateAd;

    public MediationListenerWrapper(RemoteAdapterListener listener) {
        this.listener = listener;
    }

    public void onBannerAdFailedToLoad(AbstractAdViewAdapter adapter, Result result) {
        AdLog.debug("Adapter called onAdFailedToLoad.");
    }

    public void onNativeAdFailedToLoad(AbstractAdViewAdapter adapter, Result result) {
        AdLog.debug("Adapter called onAdFailedToLoad.");
    }

    public void onInterstitialAdFailedToLoad(AbstractAdViewAdapter adapter, Result result) {
        AdLog.debug("Adapter called onAdFailedToLoad.");
    }

    public void onInterstitialAdLoaded(AbstractAdViewAdapter adapter) {
        try {
            listener.onAdLoaded();
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
    }

    public void onNativeAdLoaded(AbstractAdViewAdapter adapter, Object mapperOrTemplateAd) {
        if (mapperOrTemplateAd instanceof CustomTemplateAd) {
            customTemplateAd = mapperOrTemplateAd;
        } else {
            nativeMapper = mapperOrTemplateAd;
        }
        try {
            listener.onAdLoaded();
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
    }

    public void onCustomClick(CustomTemplateAd ad, String assetName) {
        try {
            listener.onAdClicked();
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
    }
}
