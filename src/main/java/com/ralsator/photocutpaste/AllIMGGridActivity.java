/*
 * Lists media-store images whose file path contains "background_eraser" in a grid, and opens a
 * tapped image in DisplayImage. onCreate first calls fillDB, which queries the external image
 * store and fills myPhotos with one img per row, holding the row id and path. That same list is
 * then handed to the grid adapter. A tap reads the path at the tapped position from myPhotos, so
 * the list and the adapter must keep the same order.
 */
package com.ralsator.photocutpaste;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.shadowgroup.photocutpaste.one.R;

import java.util.ArrayList;

@SuppressLint("NewApi") public class AllIMGGridActivity extends Activity {
	AllImgAdapter_grid adapter;
	GridView grid;
	ArrayList<img> myPhotos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_grid);

		// fillDB must run before the adapter is built, because it creates myPhotos; otherwise the
		// adapter would be given null.
		fillDB();

		// initialise the grid with the found images
		grid = (GridView) findViewById(R.id.gridView1);

		adapter = new AllImgAdapter_grid(getApplicationContext(), myPhotos);
		grid.setAdapter(adapter);

		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent i = new Intent(AllIMGGridActivity.this,DisplayImage.class);
				// The position indexes myPhotos directly, which holds because the adapter was
				// given this very list.
				i.putExtra("path", myPhotos.get(position).getPath());
				startActivity(i);
			}
		});
		
	}

	@SuppressLint({ "NewApi", "InlinedApi" }) private void fillDB() {

		myPhotos = new ArrayList<img>();
		String[] proj = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.ImageColumns.DATE_TAKEN,
				MediaStore.Images.Media.DISPLAY_NAME };

		// The LIKE pattern has % on both sides, so it matches any path containing the substring.
		// No sort order is given, so rows come in whatever order the provider returns.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, 
				MediaStore.Images.Media.DATA +" like ? ", 
				new String[] {"%background_eraser%"}, null);
		
		if (cursor != null) {
			try {
				try {
					// getCount forces the query to run. If it throws a RuntimeException, the
					// cursor is closed and the outer catch swallows the exception.
					cursor.getCount();
				} catch (RuntimeException ex) {
					cursor.close();
					throw ex;
				}
			} catch (Exception e) {
			}
		}
		if (cursor == null) return;
		// On an empty result moveToFirst fails and isAfterLast is true, so the loop adds nothing
		// and the grid stays empty.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {

			Log.i("data ", "" + cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
			
			myPhotos.add(new img(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)), 
					""+cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))));
			cursor.moveToNext();
		}
		cursor.close();

	}	
}
