package com.peltevo.heartrate.presentation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import app.util.ViewUtilsKt;

import com.peltevo.heartratetracker.R;

import kotlin.Unit;

/**
 * The tutorial: how to measure, and one button that closes it. MainActivity opens it on the first
 * launch and from the menu.
 */
public final class HelpActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		ViewUtilsKt.setTransparentStatusBar(this);

		ViewUtilsKt.throttledClick(LifecycleOwnerKt.getLifecycleScope(this), findViewById(R.id.button_done), it -> { finish(); return Unit.INSTANCE; });
	}
}
