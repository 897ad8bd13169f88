/*
 * Relays banner ad events from the ad SDK to a mediation listener, which must be a
 * MediationListenerWrapper. Click, app-event, close, load and open callbacks go straight to the
 * wrapper's inner remote listener. A failed load goes instead through the wrapper's own
 * banner-failure method, along with the adapter. Each direct relay checks for a non-null wrapper
 * and the main thread, then logs. If the remote call fails, it logs a warning and drops the event.
 */
package adapter;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Objects;

import ads.AdEventListener;
import ads.Result;

import events.AppEventHandler;

import internal.AdClickListener;
import internal.MediationListenerWrapper;
import internal.RemoteAdapterListener;

import logging.AdLog;

import mediation.BannerListener;

public final class BannerListenerBridge extends AdEventListener implements AppEventHandler, AdClickListener {

  /**
   * Passed back to the wrapper only on load failure, so it knows which adapter failed.
   */
  public final AbstractAdViewAdapter adapter;
  /**
   * Declared as BannerListener, but every method casts it to MediationListenerWrapper, so any
   * other implementation fails with ClassCastException.
   */
  public final BannerListener listener;


  public BannerListenerBridge(AbstractAdViewAdapter adapter,BannerListener listener) {
    this.adapter = adapter;
    this.listener = listener;
  }

  @Override
  public final void onAdClicked() {
    // A null listener survives the cast, so the next line is what rejects it, with a
    // NullPointerException.
    MediationListenerWrapper wrapper = (MediationListenerWrapper) this.listener;
    Objects.requireNonNull(wrapper);
    // Throws IllegalStateException off the main thread, before anything is logged or sent.
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    AdLog.debug("Adapter called onAdClicked.");
    // A RemoteException is caught and only logged below, so the caller never learns that the click
    // was not delivered.
    try {
      ((RemoteAdapterListener) wrapper.listener).onAdClicked();
    } catch (RemoteException e) {
      AdLog.warn("#007 Could not call remote method.", e);
    }
  }

  @Override
  public final void onAppEvent(String str, String str2) {
    // The two strings are passed on to the remote listener unchanged, with no null or empty check
    // here.
    MediationListenerWrapper wrapper = (MediationListenerWrapper) this.listener;
    Objects.requireNonNull(wrapper);
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    AdLog.debug("Adapter called onAppEvent.");
    try {
      ((RemoteAdapterListener) wrapper.listener).onAppEvent(str, str2);
    } catch (RemoteException e) {
      AdLog.warn("#007 Could not call remote method.", e);
    }
  }

  @Override
  public final void onAdClosed() {
    MediationListenerWrapper wrapper = (MediationListenerWrapper) this.listener;
    Objects.requireNonNull(wrapper);
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    AdLog.debug("Adapter called onAdClosed.");
    try {
      ((RemoteAdapterListener) wrapper.listener).onAdClosed();
    } catch (RemoteException e) {
      AdLog.warn("#007 Could not call remote method.", e);
    }
  }
  /**
   * Unlike the other events, this skips the null, thread and logging steps and leaves them to the
   * wrapper's own failure method.
   */
  @Override
  public final void onAdFailedToLoad(Result result) {
    ((MediationListenerWrapper) this.listener).onBannerAdFailedToLoad(this.adapter, result);
  }


  @Override
  public final void onAdLoaded() {
    // Same relay pattern as the click event: cast, null check, main-thread check, log, then a
    // guarded remote call.
    MediationListenerWrapper wrapper = (MediationListenerWrapper) this.listener;
    Objects.requireNonNull(wrapper);
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    AdLog.debug("Adapter called onAdLoaded.");
    try {
      ((RemoteAdapterListener) wrapper.listener).onAdLoaded();
    } catch (RemoteException e) {
      AdLog.warn("#007 Could not call remote method.", e);
    }
  }
  @Override
  public final void onAdOpened() {
    // The open event follows that same relay, and a RemoteException ends in a warning only.
    MediationListenerWrapper wrapper = (MediationListenerWrapper) this.listener;
    Objects.requireNonNull(wrapper);
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    AdLog.debug("Adapter called onAdOpened.");
    try {
      ((RemoteAdapterListener) wrapper.listener).onAdOpened();
    } catch (RemoteException e) {
      AdLog.warn("#007 Could not call remote method.", e);
    }
  }
}
