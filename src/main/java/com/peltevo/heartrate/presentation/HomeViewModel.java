package com.peltevo.heartrate.presentation;

import b8.g_2;
import b8.h_2;

import app.ids.k_2;

import insights.InsightsStore;
import insights.Measurement;

import s7.d_2;

import t7.e_2;

import u0.l_2;
import u0.n_2;
import u0.p_2;

import java.util.ArrayList;

/**
 * Holds the home screen mode and insights tab, each mirrored into savedState under the keys
 * "state" and "insights_tab".
 */
public final class HomeViewModel extends p_2 {
    /**
     * Despite its name this holds a measurement picked from InsightsStore.measurements, or null
     * when that list is empty.
     */
    public final d_2 fontLive = k_2.e(FontListInitializer.INSTANCE);
    public final n_2 savedState;
    public final d_2 stateLive = k_2.e(new StateInitializer());
    public final d_2 tabLive = k_2.e(new InsightsTabInitializer());

    public enum HomeState {
        Menu,
        Rate,
        Insights
    }

    public enum InsightsTab {
        Activity,
        Statistics
    }

    private final class StateInitializer extends h_2 implements a8.a_2 {
        @Override
        public final l_2<HomeState> invoke() {
            l_2<HomeState> mutableLiveData = new l_2<>();
            // A missing "state" entry falls back to Rate, not to Menu, the first constant.
            HomeState homeState = (HomeState) HomeViewModel.this.savedState.a.get("state");
            mutableLiveData.i(homeState == null ? HomeState.Rate : homeState);
            return mutableLiveData;
        }

        StateInitializer() {
            super(0);
        }
    }

    private final class InsightsTabInitializer extends h_2 implements a8.a_2 {
        @Override
        public final l_2<InsightsTab> invoke() {
            l_2<InsightsTab> mutableLiveData = new l_2<>();
            // A missing "insights_tab" entry falls back to Activity.
            InsightsTab insightsTab = (InsightsTab) HomeViewModel.this.savedState.a.get("insights_tab");
            mutableLiveData.i(insightsTab == null ? InsightsTab.Activity : insightsTab);
            return mutableLiveData;
        }

        InsightsTabInitializer() {
            super(0);
        }
    }

    public static final class FontListInitializer extends h_2 implements a8.a_2 {
        public static final FontListInitializer INSTANCE = new FontListInitializer();

        public FontListInitializer() {
            super(0);
        }

        @Override
        public final l_2<Measurement> invoke() {
            l_2<Measurement> mutableLiveData = new l_2<>();
            InsightsStore insightsStore = InsightsStore.INSTANCE;
            ArrayList<Measurement> arrayList = InsightsStore.measurements;
            mutableLiveData.i(arrayList.isEmpty() ? null : (Measurement) e_2.i(arrayList));
            return mutableLiveData;
        }
    }

    public HomeViewModel(n_2 savedStateHandle) {
        g_2.e(savedStateHandle, "savedState");
        this.savedState = savedStateHandle;
    }

    public final l_2<HomeState> getState() {
        return (l_2) this.stateLive.getValue();
    }

    public final l_2<InsightsTab> getInsightsTab() {
        return (l_2) this.tabLive.getValue();
    }

    /**
     * Both writes are skipped when the value equals the current one; saved state is written before
     * the live value.
     */
    public final void setState(HomeState homeState) {
        if (getState().d() != homeState) {
            this.savedState.a("state", homeState);
            getState().i(homeState);
        }
    }

    /**
     * Same rule as setState, under the key "insights_tab".
     */
    public final void setInsightsTab(InsightsTab insightsTab) {
        if (getInsightsTab().d() != insightsTab) {
            this.savedState.a("insights_tab", insightsTab);
            getInsightsTab().i(insightsTab);
        }
    }
}
