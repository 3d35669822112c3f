/*
 * Entry screen whose two buttons start the system picker for the foreground or open the
 * saved-images grid. It also owns the picker helpers that SelectedImgActivity reuses, so both
 * screens share PICK_IMAGE and one decode path, and the answer arrives in whichever activity
 * called pickImage. A decoded pick is stored in Global before Crop starts, since Crop reads it
 * from there.
 */
package com.ralsator.photocutpaste;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.shadowgroup.photocutpaste.one.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher: picks the foreground photo and opens Crop with it, or opens the saved images.
 */
public class Start_Up extends Activity {

	/**
	 * This is the request code for both pickers; pickedImage accepts only results that carry it.
	 */
	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_up);

		findViewById(R.id.Button_pick).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickImage(Start_Up.this);
			}
		});
		findViewById(R.id.Button_saved).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Start_Up.this, AllIMGGridActivity.class));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap picked = pickedImage(this, requestCode, resultCode, data);
		if (picked != null) {
			((Global) getApplication()).setBitmap_forground(picked);
			startActivity(new Intent(this, Crop.class));
		}
	}

	/** Opens the system image picker; the answer comes to the activity's onActivityResult. */
	static void pickImage(Activity activity) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
	}

	/** The picked image, or null when the pick was cancelled or gave nothing to decode. */
	static Bitmap pickedImage(Activity activity, int requestCode, int resultCode, Intent data) {
		// getData() is checked as well, because a RESULT_OK intent may still come without a uri,
		// and openInputStream needs one.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
			return null;
		// try-with-resources closes the stream whether decoding returns or throws; decodeStream
		// returns null for data it cannot read, which callers treat like a cancel.
		try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
