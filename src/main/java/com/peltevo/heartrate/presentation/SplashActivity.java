package com.peltevo.heartrate.presentation;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.peltevo.heartratetracker.R;

import app.misc.DispatchTask;
import app.misc.ScopedViewModel;

import app.util.ViewUtilsKt;

import b8.g_2;
import b8.h_2;

import g.f_2;

import s7.d_2;

import u0.l_2;
import u0.s_2;
import u0.w_2;

public final class SplashActivity extends f_2 {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Built from the view-model store and default factory that the two providers below read from
     * this activity.
     */
    public final d_2 viewModel = new u0.q_2<>(b8.q_2.a(ScopedViewModel.class), new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // The content view is set first, so the status bar call runs once the layout is in place.
        ViewUtilsKt.setTransparentStatusBarDefault$default(this, false, 1);
        ((l_2) ((ScopedViewModel) this.viewModel.getValue()).coroutineScope.getValue()).e(this, new DispatchTask(this));
    }

    /**
     * Supplies the host activity's view-model store each time it is invoked, after checking the
     * value against the label "viewModelStore".
     */
    public static final class ViewModelStoreProvider extends h_2 implements a8.a_2 {
        public final ComponentActivity $this_viewModels;

        public ViewModelStoreProvider(ComponentActivity componentActivity) {
            super(0);
            this.$this_viewModels = componentActivity;
        }

        @Override
        public final Object invoke() {
            w_2 viewModelStore = this.$this_viewModels.h();
            g_2.b(viewModelStore, "viewModelStore");
            return viewModelStore;
        }
    }

    /**
     * Supplies the host activity's default view-model factory when invoked, after the same check
     * under its own label.
     */
    public static final class DefaultFactoryProvider extends h_2 implements a8.a_2 {
        public final ComponentActivity $this_viewModels;

        public DefaultFactoryProvider(ComponentActivity componentActivity) {
            super(0);
            this.$this_viewModels = componentActivity;
        }

        @Override
        public final Object invoke() {
            s_2 defaultViewModelProviderFactory = this.$this_viewModels.k();
            g_2.b(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
            return defaultViewModelProviderFactory;
        }
    }
}
