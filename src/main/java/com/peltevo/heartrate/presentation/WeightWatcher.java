/*
 * Saves the weight field to the stored preferences after each edit. The text is parsed as a
 * decimal int, and empty, non-numeric or out-of-int-range text, such as "72.5", is stored as 0.
 */
package com.peltevo.heartrate.presentation;

import android.text.Editable;
import android.text.TextWatcher;

import app.prefs.PrefDelegate;

import com.peltevo.heartrate.AppPrefs;

public final class WeightWatcher implements TextWatcher {
	public WeightWatcher() {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		int weight = 0;
		try {
			weight = Integer.parseInt(String.valueOf(s));
		} catch (Exception ignored) {
		}

		((PrefDelegate) AppPrefs.weightDelegate)
				.setValue(AppPrefs.instance, AppPrefs.delegatedProperties[4], Integer.valueOf(weight));
	}
}
