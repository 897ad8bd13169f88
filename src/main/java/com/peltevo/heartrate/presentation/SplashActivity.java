/*
 * Shows the splash layout with a transparent status bar, then observes a ScopedViewModel's ready
 * LiveData and passes its values to a DispatchTask built around this activity. The view model
 * comes from ViewModelLazy, which asks the two provider lambdas for the activity's ViewModelStore
 * and default factory. The instance is therefore created on first use and kept in the store across
 * configuration changes, and the observer follows the activity's lifecycle.
 */
package com.peltevo.heartrate.presentation;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.peltevo.heartratetracker.R;

import app.misc.DispatchTask;
import app.misc.ScopedViewModel;

import app.util.ViewUtilsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * First read in onCreate after super.onCreate, when the activity's store and factory are
     * available.
     */
    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ScopedViewModel.class), new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        ViewUtilsKt.setTransparentStatusBar(this);
        ((ScopedViewModel) this.viewModel.getValue()).getReadyLiveData().observe(this, new DispatchTask(this));
    }

    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final ComponentActivity activity;

        public ViewModelStoreProvider(ComponentActivity componentActivity) {
            super(0);
            this.activity = componentActivity;
        }

        @Override
        public final Object invoke() {
            ViewModelStore viewModelStore = this.activity.getViewModelStore();
            // Throws here if the activity returns a null store, rather than passing null into
            // ViewModelLazy.
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
            return viewModelStore;
        }
    }

    /**
     * The factory is used only when the store holds no ScopedViewModel yet; a later lookup returns
     * the stored instance without it.
     */
    public static final class DefaultFactoryProvider extends Lambda implements Function0 {
        public final ComponentActivity activity;

        public DefaultFactoryProvider(ComponentActivity componentActivity) {
            super(0);
            this.activity = componentActivity;
        }

        @Override
        public final Object invoke() {
            ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
            return defaultViewModelProviderFactory;
        }
    }
}
