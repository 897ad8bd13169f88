/*
 * Copies a loaded native ad's assets into plain public fields that the native mediation path
 * forwards. The ad must be a RemoteNativeAd. Text fields, star rating and media view are read from
 * its remote object, while images, icon and video controller come from its local fields. Each
 * remote read is guarded on its own, so one failure leaves only that field null. Both override
 * flags are always set to true, which lets the impression and click relays forward those events.
 */
package adapter;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;
import java.util.Objects;

import ads.VideoControl;

import dynamic.ObjectHandle;
import dynamic.WrappedObject;

import formats.AdImage;
import formats.LoadedNativeAd;

import internal.RemoteNativeAd;

import logging.AdLog;

public final class MappedNativeAd {
  public boolean overrideClickHandling;
  public boolean overrideImpressionRecording;
  public VideoControl videoController;
  public String headline;
  public List<AdImage> images;
  public String body;
  public AdImage icon;
  public String callToAction;
  public String advertiser;
  public Double starRating;
  public String store;
  public String price;
  public Object mediaView;
  /**
   * Starts as an empty Bundle, and the constructor never adds to it.
   */
  public Bundle extras = new Bundle();

  /**
   * A LoadedNativeAd that is not a RemoteNativeAd throws ClassCastException here.
   */
  public MappedNativeAd(LoadedNativeAd ad) {
    RemoteNativeAd nativeAd = (RemoteNativeAd) ad;
    Objects.requireNonNull(nativeAd);
    String headlineText =null;
    try {
      // If the remote read fails, the exception is logged with an empty message and the headline
      // stays null.
      headlineText = nativeAd.remote.getHeadline();
    } catch (RemoteException e) {
      AdLog.error("", e);
    }
    headline = headlineText;
    // Images and icon are taken from the local object with no remote call, so they cannot fail the
    // way the text reads can.
    images = nativeAd.images;
    String bodyText = null;
    try {
      bodyText = nativeAd.remote.getBody();
    } catch (RemoteException e2) {
      AdLog.error("", e2);
    }
    body = bodyText;
    icon = nativeAd.icon;
    String callToActionText =null;
    try {
      callToActionText = nativeAd.remote.getCallToAction();
    } catch (RemoteException e3) {
      AdLog.error("", e3);
    }
    callToAction = callToActionText;
    String advertiserText = null;
    try {
      advertiserText = nativeAd.remote.getAdvertiser();
    } catch (RemoteException e4) {
      AdLog.error("", e4);
    }
    advertiser = advertiserText;
    Double rating =null;
    try {
      // The remote returns a primitive double, so only the exact value -1.0 is treated as missing
      // and becomes null. For example, 4.5 is kept as 4.5.
      double j = nativeAd.remote.getStarRating();
      // -1 stands for a missing rating
      rating = j == -1.0d ? null : j;
    } catch (RemoteException e5) {
      AdLog.error("", e5);
    }
    starRating = rating;
    String storeText = null;
    try {
      storeText = nativeAd.remote.getStore();
    } catch (RemoteException e6) {
      AdLog.error("", e6);
    }
    store = storeText;
    String priceText = null;
    try {
      priceText = nativeAd.remote.getPrice();
    } catch (RemoteException e7) {
      AdLog.error("", e7);
    }
    price = priceText;

    Object mediaViewObject = null;
    try {
       ObjectHandle handle = nativeAd.remote.getMediaView();
      // A null handle leaves mediaView null and is not unwrapped.
      if (handle != null) {
        mediaViewObject = WrappedObject.unwrap(handle);
      }
    } catch (RemoteException e8) {
      AdLog.error("", e8);
    }
    mediaView = mediaViewObject;
    // Set without any condition; MediatedAdListener forwards impressions and clicks for mapped ads
    // only when these flags are true.
    overrideImpressionRecording = true;
    overrideClickHandling = true;
    try {
      // The remote getter is called again for the attach, so a controller that changes between the
      // two calls is not accounted for.
      if (nativeAd.remote.getVideoController() != null) {
        nativeAd.videoController.attach(nativeAd.remote.getVideoController());
      }
    } catch (RemoteException e9) {
      AdLog.error("Exception occurred while getting video controller", e9);
    }
    // Assigned even when nothing was attached or the attach threw, so the field is never taken
    // from the remote.
    videoController = nativeAd.videoController;
  }
}
