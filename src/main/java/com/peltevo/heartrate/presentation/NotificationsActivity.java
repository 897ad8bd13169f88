/*
 * Shows a reminder screen whose enable switch and time picker follow NotificationsViewModel. Two
 * observers push the view model's enabled flag and time into the views, and listeners send the
 * user's changes back. The view model is created lazily from the activity's store and default
 * factory.
 */
package com.peltevo.heartrate.presentation;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelLazy;

import app.misc.NotificationToggleListener;
import app.misc.NotificationsObserver;
import app.misc.NotificationsViewModel;
import app.misc.TimeChangedListener;

import app.util.ViewUtilsKt;

import com.peltevo.heartratetracker.R;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class NotificationsActivity extends AppCompatActivity {

	public static final int INITIAL_STATE = 0;

	/**
	 * ViewModelLazy builds the view model on the first getViewModel call and keeps it in the
	 * activity's store, so it outlives configuration changes.
	 */
	public final Lazy viewModel =
			new ViewModelLazy<>(
					Reflection.getOrCreateKotlinClass(NotificationsViewModel.class),
					new ViewModelStoreProvider(this),
					new DefaultFactoryProvider(this));

	public final NotificationsViewModel getViewModel() {
		return (NotificationsViewModel) viewModel.getValue();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifications);

		ViewUtilsKt.setTransparentStatusBar(this);

		ViewUtilsKt.throttledClick(LifecycleOwnerKt.getLifecycleScope(this), findViewById(R.id.button_close), it -> { getOnBackPressedDispatcher().onBackPressed(); return Unit.INSTANCE; });

		// The activity is the lifecycle owner, so the observers get values only while it is
		// started and are removed when it is destroyed.
		getViewModel().getEnabled().observe(this, new NotificationsObserver(this, 0));
		getViewModel().getTime().observe(this, new NotificationsObserver(this, 1));
		
		((SwitchCompat) findViewById(R.id.switch_enable))
				.setOnCheckedChangeListener(new NotificationToggleListener(this));
		((TimePicker) findViewById(R.id.picker_time))
				.setIs24HourView(DateFormat.is24HourFormat(this));
		((TimePicker) findViewById(R.id.picker_time))
				.setOnTimeChangedListener(new TimeChangedListener(this));
	}
}
