/*
 * Shows a fixed offer list in a vertical RecyclerView and wires the list's close and
 * privacy-policy actions, plus a separate upgrade button. The items are built once in onCreate
 * from string and drawable resources. OfferwallAdapter receives them together with a listener that
 * this activity implements inline.
 */
package com.peltevo.heartrate.presentation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.ClickHandler;

import app.offerwall.OfferwallAdapter;
import app.offerwall.OfferwallItem;
import app.offerwall.OfferwallItemType;
import app.offerwall.OfferwallListener;

import app.util.ViewUtilsKt;

import com.peltevo.heartratetracker.R;

import kotlin.collections.ArraysKt;

public final class OfferwallActivity extends AppCompatActivity {

	public static final int INITIAL_STATE = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offerwall);

		ViewUtilsKt.setTransparentStatusBar(this);

		RecyclerView list = findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager(this));
		// The order sets the screen's layout: a header, five blocks, a review row, then a footer.
		// The non-block rows carry 0 resource ids and empty strings.
		list.setAdapter(new OfferwallAdapter(ArraysKt.asList(new OfferwallItem[] {
			new OfferwallItem(OfferwallItemType.Header, 0, "", "", 0),
			new OfferwallItem(OfferwallItemType.Block, R.drawable.ic_offerwall_1, getString(R.string.offerwall_1_title), getString(R.string.offerwall_1_desc), R.drawable.image_1),
			new OfferwallItem(OfferwallItemType.Block, R.drawable.ic_offerwall_2, getString(R.string.offerwall_2_title), getString(R.string.offerwall_2_desc), R.drawable.image_2),
			new OfferwallItem(OfferwallItemType.Block, R.drawable.ic_offerwall_4, getString(R.string.offerwall_4_title), getString(R.string.offerwall_4_desc), R.drawable.image_4),
			new OfferwallItem(OfferwallItemType.Block, R.drawable.ic_offerwall_5, getString(R.string.offerwall_5_title), getString(R.string.offerwall_5_desc), R.drawable.image_5),
			new OfferwallItem(OfferwallItemType.Block, R.drawable.ic_offerwall_6, getString(R.string.offerwall_6_title), getString(R.string.offerwall_6_desc), 0),
			new OfferwallItem(OfferwallItemType.Review, 0, "", "", 0),
			new OfferwallItem(OfferwallItemType.Footer, 0, "", "", 0)
		}), new OfferwallListener() {
			@Override
			public void onCloseClick() {
				// Closing finishes this activity and returns to the one below it in the back
				// stack.
				OfferwallActivity.this.finish();
			}

			@Override
			public void onPolicyClick() {
				// The policy page opens in whichever app handles ACTION_VIEW for this link;
				// startActivity throws ActivityNotFoundException if no app does.
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://vendor.example/privacy-pm"));
				startActivity(intent);
			}
		}));

		((TextView) findViewById(R.id.button_upgrade)).setOnClickListener(new ClickHandler(this));
	}
}
