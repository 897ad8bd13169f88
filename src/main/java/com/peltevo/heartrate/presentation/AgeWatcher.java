/*
 * Saves the age field to the stored preferences after each edit. The text is parsed as a decimal
 * int, and empty, non-numeric or out-of-int-range text, such as "12a", is stored as 0.
 */
package com.peltevo.heartrate.presentation;

import android.text.Editable;
import android.text.TextWatcher;

import app.prefs.PrefDelegate;

import com.peltevo.heartrate.AppPrefs;

public final class AgeWatcher implements TextWatcher {
	public AgeWatcher() {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		int age = 0;
		try {
			age = Integer.parseInt(String.valueOf(s));
		} catch(Exception ignored) {
		}

		((PrefDelegate) AppPrefs.ageDelegate)
				.setValue(AppPrefs.instance, AppPrefs.delegatedProperties[2], Integer.valueOf(age));
	}
}
