/*
 * Writes the gender field's full text to the stored preferences after every edit, with no parsing
 * or trimming; clearing the field stores an empty string.
 */
package com.peltevo.heartrate.presentation;

import android.text.Editable;
import android.text.TextWatcher;

import app.prefs.PrefDelegate;

import com.peltevo.heartrate.AppPrefs;

public final class GenderWatcher implements TextWatcher {
	public GenderWatcher() {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		((PrefDelegate) AppPrefs.genderDelegate)
				.setValue(AppPrefs.instance, AppPrefs.delegatedProperties[3], String.valueOf(s));
	}
}
