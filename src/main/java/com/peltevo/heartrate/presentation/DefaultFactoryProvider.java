/*
 * Zero-argument function that returns the activity's default ViewModelProvider.Factory each time
 * it is invoked; NotificationsActivity hands it to ViewModelLazy to build a view model not yet
 * stored.
 */
package com.peltevo.heartrate.presentation;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda implements Function0 {
	public final ComponentActivity activity;

	public ViewModelProvider.Factory invoke() {
		return this.activity.getDefaultViewModelProviderFactory();
	}

	public DefaultFactoryProvider(ComponentActivity activity) {
		super(0);
		this.activity = activity;
	}
}
