package com.ralsator.photocutpaste;

import android.app.Activity;
import android.os.Bundle;

import com.shadowgroup.photocutpaste.one.R;

/**
 * Shows the foreground bitmap from Global in SomeView.
 */
public class MainActivity extends Activity {

	
	Global mGlobal;
	
	SomeView someview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mGlobal=(Global) getApplication();
		
		someview=(SomeView) findViewById(R.id.someview);
		
		// Global must already hold the foreground bitmap here; Crop stores it before opening this
		// screen.
		someview.SetImg(mGlobal.getBitmap_forground(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
