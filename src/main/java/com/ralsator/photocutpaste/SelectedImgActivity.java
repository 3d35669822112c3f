/*
 * Compositing screen for the cut-out. The foreground always comes from Global, while the
 * background view stays empty unless the launching intent carries isBackgroundSet as true. Picking
 * goes through Start_Up's shared helpers, so the request code and the decoding are the same as for
 * the foreground. A successful pick is stored in Global before Crop_background starts, because
 * that screen reads it from there.
 */
package com.ralsator.photocutpaste;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.shadowgroup.photocutpaste.one.R;

/**
 * Shows Global's foreground, over Global's background once Crop_background has set it
 * (isBackgroundSet); its button picks a background and opens Crop_background with it.
 */
public class SelectedImgActivity extends Activity {

	Global global;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected_img);

		// The cast holds only because Global is the application class; any other class would throw
		// ClassCastException here.
		global = (Global) getApplication();

		ImageView foreground = (ImageView) findViewById(R.id.imageView_foreground);
		foreground.setImageBitmap(global.getBitmap_forground());
		// The default is false, so a start without the extra shows only the foreground.
		if (getIntent().getBooleanExtra("isBackgroundSet", false)) {
			ImageView background = (ImageView) findViewById(R.id.imageView_background);
			background.setImageBitmap(global.getBitmap_background());
		}

		findViewById(R.id.Button_background).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Start_Up.pickImage(SelectedImgActivity.this);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap picked = Start_Up.pickedImage(this, requestCode, resultCode, data);
		// A cancelled pick, a different request code or an undecodable image gives null, and then
		// nothing changes and no screen opens.
		if (picked != null) {
			global.setBitmap_background(picked);
			startActivity(new Intent(this, Crop_background.class));
		}
	}
}
