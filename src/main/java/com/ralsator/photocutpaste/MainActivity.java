/*
 * Shows the foreground bitmap kept in Global inside a SomeView, passing this activity along with
 * it. It also offers a button that opens SelectedImgActivity.
 */
package com.ralsator.photocutpaste;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.shadowgroup.photocutpaste.one.R;

public class MainActivity extends Activity {

	
	Global mGlobal;
	
	SomeView someview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mGlobal=(Global) getApplication();
		
		someview=(SomeView) findViewById(R.id.someview);
		
		// Global's foreground is filled by Crop's CropTask before it starts this activity.
		someview.SetImg(mGlobal.getBitmap_forground(), this);

		findViewById(R.id.imageView2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SelectedImgActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
