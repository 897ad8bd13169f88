/*
 * Zero-argument function that returns the activity's ViewModelStore when invoked;
 * NotificationsActivity passes it to ViewModelLazy, which keeps its view model in that store.
 */
package com.peltevo.heartrate.presentation;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
	public final ComponentActivity activity;

	public ViewModelStore invoke() {
		return this.activity.getViewModelStore();
	}

	public ViewModelStoreProvider(ComponentActivity activity) {
		super(0);
		this.activity = activity;
	}
}
