/*
 * Application object used as shared storage between screens: each activity reaches these two
 * bitmaps through getApplication(), so they last as long as the process and start as null.
 */
package com.ralsator.photocutpaste;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The application: holds the foreground and background bitmaps that the screens hand on.
 */
public class Global extends Application {

	private Bitmap bitmap_forground;
	private Bitmap bitmap_background;

	public Bitmap getBitmap_forground() {
		return bitmap_forground;
	}

	public void setBitmap_forground(Bitmap bitmap_forground) {
		this.bitmap_forground = bitmap_forground;
	}

	public Bitmap getBitmap_background() {
		return bitmap_background;
	}

	public void setBitmap_background(Bitmap bitmap_background) {
		this.bitmap_background = bitmap_background;
	}
}
