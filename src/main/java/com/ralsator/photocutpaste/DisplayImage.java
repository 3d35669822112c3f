/*
 * Opened with the file path of one image, which it decodes on the main thread straight into the
 * layout's image view.
 */
package com.ralsator.photocutpaste;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.shadowgroup.photocutpaste.one.R;

/**
 * Shows the image file at the "path" extra; a path that does not load leaves the view empty.
 */
public class DisplayImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_image);

		ImageView image = (ImageView) findViewById(R.id.imageView1);
		// The whole file is decoded at full size with no sampling, so a very large photo costs its
		// full pixel memory.
		image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
	}
}
