/*
 * Receives the interstitial load result and reports it to a mediation listener that must be a
 * MediationListenerWrapper. On success, it stores the ad on the adapter and attaches a show
 * callback before announcing the load. On failure, it passes the result on with the adapter.
 */
package adapter;

import com.google.ads.mediation.AbstractAdViewAdapter;

import mediation.InterstitialListener;

import internal.MediationListenerWrapper;

import interstitial.Callback;
import interstitial.Value;

import ads.Result;

public final class InterstitialLoadCallback extends Callback {

  public final InterstitialListener listener;
  public final AbstractAdViewAdapter adapter;

  public InterstitialLoadCallback(AbstractAdViewAdapter abstractAdViewAdapter,InterstitialListener listener) {
    this.adapter = abstractAdViewAdapter;
    this.listener = listener;
  }

  @Override
  public final void onLoadFailed(Result result) {
    ((MediationListenerWrapper) this.listener).onInterstitialAdFailedToLoad(this.adapter, result);
  }

  @Override
  public final void onLoaded(final Object obj) {
    // The loaded object must be an interstitial.Value, or this cast throws before the adapter
    // changes.
    Value interstitialAd = (Value) obj;
    AbstractAdViewAdapter abstractAdViewAdapter = this.adapter;
    // The ad is stored on the adapter before the listener is told, so it is already reachable from
    // the adapter when the load is announced.
    abstractAdViewAdapter.mInterstitialAd = interstitialAd;
    // Each loaded ad gets its own show callback, which holds the same adapter and listener.
    interstitialAd.setShowCallback(new InterstitialShowCallback(abstractAdViewAdapter, this.listener));
    ((MediationListenerWrapper) this.listener).onInterstitialAdLoaded(this.adapter);
  }
}
