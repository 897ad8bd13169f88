/*
 * Checks, under Robolectric, the listener bridges between the ad adapter and
 * MediationListenerWrapper. The wrapper's remote listener is a dynamic proxy that records each
 * called method name in calls, then throws RemoteException while fail is set. Three overridden
 * wrapper callbacks record fixed labels instead. Each test compares the exact sequence in calls,
 * so adding or dropping a forwarded call breaks the expected lists.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ads.Result;
import dynamic.WrappedObject;
import formats.AdImage;
import formats.CustomTemplateAd;
import internal.MediationListenerWrapper;
import internal.RemoteAdapterListener;
import internal.RemoteNativeAd;
import interstitial.Value;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    private final List<String> calls = new ArrayList<>();
    private boolean fail;
    private final AbstractAdViewAdapter adapter = new AbstractAdViewAdapter();
    /**
     * The name is recorded before the exception is thrown, so a call that fails still appears in
     * calls.
     */
    private final MediationListenerWrapper wrapper = new MediationListenerWrapper(proxy(RemoteAdapterListener.class, (p, m, a) -> {
        calls.add(m.getName());
        if (fail) throw new RemoteException("gone");
        return null;
    })) {
        @Override
        public void onBannerAdFailedToLoad(AbstractAdViewAdapter ad, Result r) {
            calls.add("bannerFailed");
        }

        @Override
        public void onNativeAdFailedToLoad(AbstractAdViewAdapter ad, Result r) {
            calls.add("nativeFailed");
        }

        @Override
        public void onInterstitialAdLoaded(AbstractAdViewAdapter ad) {
            calls.add("loaded with " + ad.mInterstitialAd.showCallback.getClass().getSimpleName());
        }
    };

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler h) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, h);
    }

    @Test
    public void bannerBridgeForwardsOnMainThreadOnly() throws Exception {
        BannerListenerBridge b = new BannerListenerBridge(adapter, wrapper);
        b.onAdLoaded();
        b.onAdOpened();
        b.onAdClicked();
        b.onAdClosed();
        b.onAppEvent("n", "d");
        b.onAdFailedToLoad(new Result());
        // After this, the remote listener throws. The test goes on, so the bridge must catch the
        // RemoteException from onAdClicked, and the call is still recorded.
        fail = true;
        b.onAdClicked();
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpened", "onAdClicked", "onAdClosed", "onAppEvent", "bannerFailed", "onAdClicked"), calls);
        Throwable[] off = new Throwable[1];
        // A call from a thread other than the test's main thread must throw IllegalStateException.
        // The error is caught in the thread and checked after join.
        Thread t = new Thread(() -> {
            try {
                b.onAdClosed();
            } catch (Throwable e) {
                off[0] = e;
            }
        });
        t.start();
        t.join();
        assertTrue(off[0] instanceof IllegalStateException);
    }

    @Test
    public void nativeListenerForwardsImpressionsAndClicksOnlyWhenAllowed() {
        MediatedAdListener l = new MediatedAdListener(adapter, wrapper);
        // With no mapper, only the click is expected to reach the listener. The expected list
        // starts with "onAdClicked" and has no impression before it.
        l.onAdImpression();
        l.onAdClicked();
        MappedNativeAd mapper = new MappedNativeAd(new RemoteNativeAd(proxy(RemoteNativeAd.Source.class, (p, m, a) -> {
            throw new RemoteException("gone");
        })));
        // With a mapper that does not override impression recording, the impression is forwarded
        // and the second click is not. Once the mapper is cleared and a template ad is set, only
        // opened, closed and the failure label appear.
        mapper.overrideImpressionRecording = false;
        wrapper.nativeMapper = mapper;
        l.onAdImpression();
        l.onAdClicked();
        wrapper.nativeMapper = null;
        wrapper.customTemplateAd = new CustomTemplateAd();
        l.onAdImpression();
        l.onAdLoaded();
        l.onAdOpened();
        l.onAdClosed();
        l.onAdFailedToLoad(new Result());
        assertEquals(Arrays.asList("onAdClicked", "onAdImpression", "onAdOpened", "onAdClosed", "nativeFailed"), calls);
    }

    @Test
    public void nativeLoadsKeepMapperOrTemplateAdAndForward() {
        MediatedAdListener l = new MediatedAdListener(adapter, wrapper);
        // The native source throws on every read, yet a MappedNativeAd is still kept, so building
        // the mapper has to tolerate failed reads.
        l.onAdLoaded(new RemoteNativeAd(proxy(RemoteNativeAd.Source.class, (p, m, a) -> {
            throw new RemoteException("gone");
        })));
        assertTrue(wrapper.nativeMapper instanceof MappedNativeAd);
        CustomTemplateAd template = new CustomTemplateAd();
        l.onCustomTemplateAdLoaded(template);
        l.onCustomClick(template, "asset");
        assertSame(template, wrapper.customTemplateAd);
        // Both load paths report "onAdLoaded", and a custom click on the template ad is forwarded
        // as "onAdClicked".
        assertEquals(Arrays.asList("onAdLoaded", "onAdLoaded", "onAdClicked"), calls);
    }

    @Test
    public void interstitialLoadStoresAdWithShowCallbackFirst() {
        Value ad = new Value();
        new InterstitialLoadCallback(adapter, wrapper).onLoaded(ad);
        assertSame(ad, adapter.mInterstitialAd);
        assertSame(adapter, ((InterstitialShowCallback) ad.showCallback).adapter);
        // The wrapper callback records the class of the show callback at the moment the load is
        // reported. The test thus proves that the show callback is attached before the listener is
        // told.
        assertEquals(Collections.singletonList("loaded with InterstitialShowCallback"), calls);
    }

    @Test
    public void mappedNativeAdCopiesFieldsAndNullsFailedReads() {
        Object media = new Object();
        Object controller = new Object();
        RemoteNativeAd ad = new RemoteNativeAd(proxy(RemoteNativeAd.Source.class, (p, m, a) -> {
            // Unlisted getters return their own method name, which lets the string fields be
            // checked against those names. getBody throws, and a star rating of -1.0 is expected
            // to end up as null.
            switch (m.getName()) {
                case "getBody": throw new RemoteException("gone");
                case "getStarRating": return -1.0;
                case "getMediaView": return new WrappedObject(media);
                case "getVideoController": return controller;
                default: return m.getName();
            }
        }));
        ad.icon = new AdImage();
        ad.images = Collections.singletonList(ad.icon);
        MappedNativeAd n = new MappedNativeAd(ad);
        assertEquals(Arrays.asList("getHeadline", "getCallToAction", "getAdvertiser", "getStore", "getPrice"),
                Arrays.asList(n.headline, n.callToAction, n.advertiser, n.store, n.price));
        assertNull(n.body);
        assertNull(n.starRating);
        assertSame(ad.images, n.images);
        assertSame(ad.icon, n.icon);
        assertSame(media, n.mediaView);
        // The mapped video controller is the same object as the ad's own, and its remote holds
        // what getVideoController returned.
        assertSame(controller, n.videoController.remote);
        assertSame(ad.videoController, n.videoController);
    }
}
