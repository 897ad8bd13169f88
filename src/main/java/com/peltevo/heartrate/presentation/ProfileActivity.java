/*
 * Edits a stored user profile of name, age, gender, weight and height. onCreate first fills each
 * field from AppPrefs, then attaches one watcher per field that writes every edit straight back,
 * so there is no separate save step. Filling before attaching matters, because a watcher added
 * earlier would fire on each setText and write the loaded value back.
 */
package com.peltevo.heartrate.presentation;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.misc.AgeFocusListener;
import app.misc.ClickFocusListener;
import app.misc.GenderFocusListener;
import app.misc.NameFocusListener;

import app.prefs.PrefDelegate;

import app.util.ViewUtilsKt;

import com.peltevo.heartrate.AppPrefs;
import com.peltevo.heartratetracker.R;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;

public final class ProfileActivity extends AppCompatActivity {

	public static final int INITIAL_STATE = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		ViewUtilsKt.setTransparentStatusBar(this);

		// The back press goes through the dispatcher, so registered back callbacks run before the
		// screen closes.
		ViewUtilsKt.throttledClick(LifecycleOwnerKt.getLifecycleScope(this), findViewById(R.id.button_close), it -> { getOnBackPressedDispatcher().onBackPressed(); return Unit.INSTANCE; });

		((EditText) findViewById(R.id.edit_name)).setText((String) ((PrefDelegate) AppPrefs.nameDelegate)
				.getValue(AppPrefs.instance, AppPrefs.delegatedProperties[1]));
		// A stored 0 means unset, since the number watchers save 0 for empty or unparsable text,
		// so the field stays empty instead of showing 0.
		if (AppPrefs.instance.getAge() != 0) {
			((EditText) findViewById(R.id.edit_age))
								.setText(String.valueOf(AppPrefs.instance.getAge()));
		}
		((EditText) findViewById(R.id.edit_gender)).setText((String) ((PrefDelegate) AppPrefs.genderDelegate)
				.getValue(AppPrefs.instance, AppPrefs.delegatedProperties[3]));
		
		if (AppPrefs.instance.getWeight() != 0) {
			((EditText) findViewById(R.id.edit_weight))
								.setText(String.valueOf(AppPrefs.instance.getWeight()));
		}

		// Height follows the same rule: a stored 180 shows as "180", and a stored 0 leaves the
		// field blank.
		if (AppPrefs.instance.getHeight() != 0) {
			((EditText) findViewById(R.id.edit_height))
								.setText(String.valueOf(AppPrefs.instance.getHeight()));
		}

		((EditText) findViewById(R.id.edit_name)).addTextChangedListener(new NameWatcher());
		((EditText) findViewById(R.id.edit_age)).addTextChangedListener(new AgeWatcher());
		((EditText) findViewById(R.id.edit_gender))
														.addTextChangedListener(new GenderWatcher());
		((EditText) findViewById(R.id.edit_weight)).addTextChangedListener(new WeightWatcher());
		((EditText) findViewById(R.id.edit_height)).addTextChangedListener(new HeightWatcher());

		((EditText) findViewById(R.id.edit_name))
				.setOnFocusChangeListener(NameFocusListener.INSTANCE);
		((EditText) findViewById(R.id.edit_age))
				.setOnFocusChangeListener(AgeFocusListener.INSTANCE);
		((EditText) findViewById(R.id.edit_gender))
				.setOnFocusChangeListener(GenderFocusListener.INSTANCE);
		((TextView) findViewById(R.id.label_kg))
				.setOnClickListener(new ClickFocusListener(this, 0));
		((TextView) findViewById(R.id.label_cm))
				.setOnClickListener(new ClickFocusListener(this, 1));
	}
}
