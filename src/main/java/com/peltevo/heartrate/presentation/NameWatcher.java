package com.peltevo.heartrate.presentation;

import android.text.Editable;
import android.text.TextWatcher;

import app.prefs.PrefDelegate;

import com.peltevo.heartrate.AppPrefs;

/**
 * Saves the name on every edit. Index 1 of delegatedProperties must stay the name property that
 * ProfileActivity reads.
 */
public final class NameWatcher implements TextWatcher {
	public NameWatcher() {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		((PrefDelegate) AppPrefs.nameDelegate)
				.setValue(AppPrefs.instance, AppPrefs.delegatedProperties[1], String.valueOf(s));
	}
}
