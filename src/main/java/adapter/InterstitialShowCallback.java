/*
 * Holds the adapter and interstitial listener that are attached to a loaded interstitial as its
 * show callback.
 */
package adapter;

import com.google.ads.mediation.AbstractAdViewAdapter;

import mediation.InterstitialListener;

public final class InterstitialShowCallback {

  public final InterstitialListener listener;
  public final AbstractAdViewAdapter adapter;

  public InterstitialShowCallback(AbstractAdViewAdapter abstractAdViewAdapter, InterstitialListener listener) {
    adapter = abstractAdViewAdapter;
    this.listener = listener;
  }
}
