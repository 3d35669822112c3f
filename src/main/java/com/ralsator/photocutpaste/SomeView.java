/*
 * Custom view that paints one bitmap at its top-left corner at its natural size, not scaled to the
 * view; until a bitmap arrives it draws only what View itself draws.
 */
package com.ralsator.photocutpaste;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the bitmap given to SetImg.
 */
public class SomeView extends View {

	Bitmap bitmap;

	public SomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetImg(Bitmap bitmap, Activity activity) {
		this.bitmap = bitmap;
		// invalidate schedules onDraw, so the new bitmap appears on the next frame.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null)
			canvas.drawBitmap(bitmap, 0, 0, null);
	}
}
