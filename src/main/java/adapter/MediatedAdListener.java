/*
 * Relays native and custom-template ad events from the ad SDK to a mediation listener that must be
 * a MediationListenerWrapper. A standard native ad is wrapped in a MappedNativeAd before being
 * reported, while a custom template ad is passed through as it is. Load failures and custom clicks
 * go to the wrapper's own methods. Open and close go straight to its inner remote listener.
 * Impressions and clicks are forwarded only when the wrapper already holds a template ad or a
 * mapper, and for a mapper only if its override flag allows it.
 */
package adapter;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.common.internal.Preconditions;

import mediation.NativeListener;

import java.util.Objects;

import formats.CustomTemplateAd;
import formats.LoadedNativeAd;

import internal.MediationListenerWrapper;
import internal.RemoteAdapterListener;

import logging.AdLog;

import ads.AdEventListener;
import ads.Result;

public final class MediatedAdListener extends AdEventListener implements LoadedNativeAd.OnAdLoadedListener, CustomTemplateAd.OnTemplateLoadedListener,  CustomTemplateAd.OnCustomClickListener {
  /**
   * Passed to the wrapper on load and failure so it can tell which adapter reported them.
   */
  public final AbstractAdViewAdapter adapter;
  public final NativeListener listener;

  public MediatedAdListener(AbstractAdViewAdapter abstractAdViewAdapter, NativeListener listener) {
    this.adapter = abstractAdViewAdapter;
    this.listener = listener;
  }

  /**
   * Left empty because load results arrive through the typed overloads below, which carry the ad
   * itself.
   */
  @Override
  public final void onAdLoaded() {}

  /**
   * The mapper reads the ad's assets in its constructor, so any remote failures are logged here,
   * before the wrapper is called.
   */
  @Override
  public final void onAdLoaded(LoadedNativeAd ad) {
    ((MediationListenerWrapper) this.listener).onNativeAdLoaded(this.adapter, new MappedNativeAd(ad));
  }

  @Override
  public final void onCustomTemplateAdLoaded(CustomTemplateAd ad) {
    ((MediationListenerWrapper) this.listener).onNativeAdLoaded(this.adapter, ad);
  }

  /**
   * The click and asset name go to the wrapper unchanged, with no thread check or logging in this
   * class.
   */
  @Override
  public final void onCustomClick(CustomTemplateAd ad, String assetName) {
    ((MediationListenerWrapper) this.listener).onCustomClick(ad, assetName);
  }

  /**
   * Failure handling, including any thread checks, is left to the wrapper.
   */
  @Override
  public final void onAdFailedToLoad(Result result) {
    ((MediationListenerWrapper) this.listener).onNativeAdFailedToLoad(this.adapter, result);
  }

  /**
   * Whether this is forwarded depends on what the wrapper stored earlier, not on this call's
   * arguments.
   */
  @Override
  public final void onAdImpression() {
    MediationListenerWrapper wrapper = (MediationListenerWrapper) this.listener;
    Objects.requireNonNull(wrapper);
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    // A stored mapper of any other type throws ClassCastException here.
    MappedNativeAd mapper = (MappedNativeAd) wrapper.nativeMapper;
    // For example, with no template ad and a mapper whose overrideImpressionRecording is true,
    // both tests pass and the event is forwarded; with neither stored, the else branch logs a
    // warning with no exception.
    if (((CustomTemplateAd) wrapper.customTemplateAd) != null || mapper != null) {
      // Without a custom template ad, impressions are only forwarded when the mapper overrides recording.
      if (((CustomTemplateAd) wrapper.customTemplateAd) == null && !mapper.overrideImpressionRecording) {
        AdLog.debug("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
        return;
      }
      AdLog.debug("Adapter called onAdImpression.");
      try {
        ((RemoteAdapterListener) wrapper.listener).onAdImpression();
        return;
      } catch (RemoteException e) {
        AdLog.warn("#007 Could not call remote method.", e);
        return;
      }
    } else {
      // The warning has no exception attached, since no remote call was made.
      AdLog.warn("#007 Could not call remote method.", null);
    }
  }

  @Override
  public final void onAdOpened() {
    // Open is forwarded with no check for a stored ad, unlike impressions and clicks.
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

  @Override
  public final void onAdClosed() {
    // The close relay is the same as the open one.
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

  @Override
  public final void onAdClicked() {
    // This follows the same gate as impressions, but uses overrideClickHandling instead of
    // overrideImpressionRecording.
    MediationListenerWrapper wrapper = (MediationListenerWrapper) this.listener;
    Objects.requireNonNull(wrapper);
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    MappedNativeAd mapper = (MappedNativeAd) wrapper.nativeMapper;
    // A stored template ad allows the click through whatever the mapper's flags say.
    if (((CustomTemplateAd) wrapper.customTemplateAd) != null || mapper != null) {
      // Without a custom template ad, clicks are only forwarded when the mapper overrides click handling.
      if (((CustomTemplateAd) wrapper.customTemplateAd) == null && !mapper.overrideClickHandling) {
        AdLog.debug("Could not call onAdClicked since setOverrideClickHandling is not set to true");
        return;
      }
      AdLog.debug("Adapter called onAdClicked.");
      try {
        ((RemoteAdapterListener) wrapper.listener).onAdClicked();
        return;
      } catch (RemoteException e) {
        AdLog.warn("#007 Could not call remote method.", e);
        return;
      }
    } else {
      // When neither a template ad nor a mapper is stored, the click is dropped and only a warning
      // is logged.
      AdLog.warn("#007 Could not call remote method.", null);
    }
  }
}
