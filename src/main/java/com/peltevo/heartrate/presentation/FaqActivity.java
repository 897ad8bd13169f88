/*
 * Shows the FAQ as one list built from two string arrays. Each question becomes a group row,
 * followed by its answer as a value row. A throttled close button finishes the screen.
 */
package com.peltevo.heartrate.presentation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LifecycleOwnerKt;
import app.offerwall.LabelAdapter;
import app.offerwall.LabelItem;
import app.offerwall.LabelType;
import app.util.ViewUtilsKt;

import com.peltevo.heartratetracker.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Questions and answers: each question is a group row followed by its answer as a value row.
 */
public final class FaqActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);

		ViewUtilsKt.setTransparentStatusBar(this);

		// The click goes through throttledClick in the lifecycle scope, so it belongs to this
		// screen's lifecycle.
		ViewUtilsKt.throttledClick(LifecycleOwnerKt.getLifecycleScope(this), findViewById(R.id.button_close), it -> { finish(); return Unit.INSTANCE; });

		// The arrays are paired by index and the loop runs over the questions, so there must be at
		// least as many answers as questions, or answers[i] throws. Extra answers are never shown.
		String[] questions = getResources().getStringArray(R.array.faq_questions);
		String[] answers = getResources().getStringArray(R.array.faq_answers);
		List<LabelItem> items = new ArrayList<>();
		for (int i = 0; i < questions.length; i++) {
			items.add(new LabelItem(LabelType.Group, questions[i], null));
			items.add(new LabelItem(LabelType.Value, answers[i], null));
		}
		RecyclerView list = findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager(this));
		list.setAdapter(new LabelAdapter(items));
	}
}
