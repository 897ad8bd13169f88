/*
 * Keeps the home screen's UI state as lazily created LiveData: the current screen (HomeState), the
 * selected insights tab, and the most recent measurement. Screen and tab are restored from the
 * SavedStateHandle under the keys "state" and "insights_tab", with Rate and Activity as defaults.
 * Each setter writes the handle before its LiveData, so a recreated view model starts from the
 * last value that was set. The latest measurement is read once from InsightsStore when it is first
 * requested.
 */
package com.peltevo.heartrate.presentation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

import app.data.InsightsStore;
import app.data.Measurement;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlin.collections.CollectionsKt;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class HomeViewModel extends ViewModel {
    /**
     * Holds the latest measurement of InsightsStore.measurements, or null when that list is empty.
     */
    public final Lazy latestMeasurementLive = LazyKt.lazy(LatestMeasurementInitializer.INSTANCE);
    public final SavedStateHandle savedState;
    /**
     * Lazy so that the initializer reads savedState only on the first getState call, after the
     * constructor has assigned it; field initializers run before the constructor body, so an eager
     * read here would see null.
     */
    public final Lazy stateLive = LazyKt.lazy(new StateInitializer());
    public final Lazy tabLive = LazyKt.lazy(new InsightsTabInitializer());

    public enum HomeState {
        Menu,
        Rate,
        Insights
    }

    public enum InsightsTab {
        Activity,
        Statistics
    }

    private final class StateInitializer extends Lambda implements Function0 {
        @Override
        public final MutableLiveData<HomeState> invoke() {
            MutableLiveData<HomeState> mutableLiveData = new MutableLiveData<>();
            // A missing key yields null and falls back to Rate; a value saved by setState survives
            // process recreation through the handle.
            HomeState homeState = (HomeState) HomeViewModel.this.savedState.get("state");
            mutableLiveData.setValue(homeState == null ? HomeState.Rate : homeState);
            return mutableLiveData;
        }

        StateInitializer() {
            super(0);
        }
    }

    private final class InsightsTabInitializer extends Lambda implements Function0 {
        @Override
        public final MutableLiveData<InsightsTab> invoke() {
            MutableLiveData<InsightsTab> mutableLiveData = new MutableLiveData<>();
            InsightsTab insightsTab = (InsightsTab) HomeViewModel.this.savedState.get("insights_tab");
            mutableLiveData.setValue(insightsTab == null ? InsightsTab.Activity : insightsTab);
            return mutableLiveData;
        }

        InsightsTabInitializer() {
            super(0);
        }
    }

    public static final class LatestMeasurementInitializer extends Lambda implements Function0 {
        /**
         * Stateless shared instance; each lazy calls invoke at most once per view model.
         */
        public static final LatestMeasurementInitializer INSTANCE = new LatestMeasurementInitializer();

        public LatestMeasurementInitializer() {
            super(0);
        }

        @Override
        public final MutableLiveData<Measurement> invoke() {
            MutableLiveData<Measurement> mutableLiveData = new MutableLiveData<>();
            ArrayList<Measurement> measurements = InsightsStore.measurements;
            // A snapshot taken at first access; this class never refreshes it when
            // InsightsStore.measurements changes later.
            mutableLiveData.setValue(measurements.isEmpty() ? null : CollectionsKt.last(measurements));
            return mutableLiveData;
        }
    }

    public HomeViewModel(SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedState");
        this.savedState = savedStateHandle;
    }

    public final MutableLiveData<HomeState> getState() {
        return (MutableLiveData) this.stateLive.getValue();
    }

    public final MutableLiveData<InsightsTab> getInsightsTab() {
        return (MutableLiveData) this.tabLive.getValue();
    }

    public final void setState(HomeState homeState) {
        // Enum identity check: selecting the current state again neither rewrites the handle nor
        // notifies observers, and like any setValue the call belongs on the main thread.
        if (getState().getValue() != homeState) {
            // Written before setValue, so the handle already holds the new value when observers
            // run inside setValue.
            this.savedState.set("state", homeState);
            getState().setValue(homeState);
        }
    }

    public final void setInsightsTab(InsightsTab insightsTab) {
        if (getInsightsTab().getValue() != insightsTab) {
            this.savedState.set("insights_tab", insightsTab);
            getInsightsTab().setValue(insightsTab);
        }
    }
}
