/*
 * Lets the user crop the background bitmap held in Global, scales it down to screen size and
 * stores it, then returns to SelectedImgActivity. onCreate loads the bitmap into a CropImageView
 * and wires the arrows and buttons. The back arrow returns with isBackgroundSet false. The forward
 * arrow calls START, which loads an interstitial ad, and any ad outcome then runs CropTask.
 * CropTask crops in the background and stretches the result to the screen size when it reaches it.
 * It stores the bitmap in Global and as base64 PNG under the preferences key "image", then returns
 * with isBackgroundSet true.
 */
package com.ralsator.photocutpaste;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.shadowgroup.photocutpaste.one.R;

import java.io.ByteArrayOutputStream;

public class Crop_background extends Activity {

	/**
	 * Here the pair only passes through save and restore. The crop view uses the default constant,
	 * and CropTask uses live screen metrics instead.
	 */
	private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
	private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
	private static final int ROTATE_NINETY_DEGREES = 90;

	private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
	private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";

	// Instance variables
	CropImageView cropImageView;
	Bitmap croppedImage;
	ImageView left_arrow, right_arrow;
	AdView adMob_smart;
	InterstitialAd adMob_interstitial;
	final boolean show_admob_smart = true;
	final boolean show_admob_interstitial = true;
	Global global;

	// Saves the state upon rotating the screen/restarting the activity
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putInt(ASPECT_RATIO_X, mAspectRatioX);
		bundle.putInt(ASPECT_RATIO_Y, mAspectRatioY);
	}

	// Restores the state upon rotating the screen/restarting the activity
	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		mAspectRatioX = bundle.getInt(ASPECT_RATIO_X);
		mAspectRatioY = bundle.getInt(ASPECT_RATIO_Y);
	}

	ProgressDialog progress;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature has to come before setContentView, or the framework throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_crop_background);

		if (show_admob_smart)
			add_admob_smart();

		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		editor = settings.edit();
		
		global=(Global)getApplicationContext();
		
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setImageBitmap(global.getBitmap_background());

		// Sets a 10:10 square ratio but, unlike Crop, does not call setFixedAspectRatio.
		cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);

		left_arrow = (ImageView) findViewById(R.id.imageView1);
		right_arrow = (ImageView) findViewById(R.id.imageView2);

		left_arrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Crop_background.this, SelectedImgActivity.class);
				// false tells SelectedImgActivity that no new background was stored.
				i.putExtra("isBackgroundSet", false);
				startActivity(i);
				finish();
			}
		});

		right_arrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				START();
				
				
			}
		});

		// Rotate Button
		Button rotateButton = (Button) findViewById(R.id.Button_rotate);
		rotateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
			}
		});
		
		Button cropButton = (Button) findViewById(R.id.Button_crop);
		cropButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only fills croppedImage; CropTask crops again from the view and overwrites it.
				croppedImage = cropImageView.getCroppedImage();
			}
		});
	}

	void START() {
		
		// With show_admob_interstitial set, CropTask starts only from one of the ad listener
		// callbacks.
		if (show_admob_interstitial) add_admob_interstitial();
		else {

			new CropTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}	
	
	/**
	 * Compresses to PNG, which ignores the quality value, and returns base64 text that
	 * Base64.DEFAULT breaks into lines. The full string is also logged.
	 */
	public static String encodeTobase64(Bitmap image) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

		Log.d("Image Log:", imageEncoded);
		return imageEncoded;
	}
	
	/**
	 * Scales each axis on its own to hit newWidth x newHeight exactly, so the aspect ratio is not
	 * kept. Example: 3000 x 2000 to 1080 x 1920 scales x by 0.36 and y by 0.96. Height comes
	 * before width in the parameters.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
	    int width = bm.getWidth();
	    int height = bm.getHeight();
	       float scaleWidth = (float)newWidth /( width);
	       float scaleHeight = (float)newHeight/( height);

	    // CREATE A MATRIX FOR THE MANIPULATION
	    Matrix matrix = new Matrix();
	    // RESIZE THE BIT MAP
	    matrix.postScale(scaleWidth, scaleHeight);

	    // "RECREATE" THE NEW BITMAP
	    Bitmap resizedBitmap = Bitmap.createBitmap(
	        bm, 0, 0, width, height,matrix, false);
	    return resizedBitmap;
	}
	void add_admob_smart() {
		adMob_smart = new AdView(this);
		adMob_smart.setAdUnitId(getString(R.string.admob_banner));
		adMob_smart.setAdSize(AdSize.SMART_BANNER);

		// The banner goes into the R.id.admob container of activity_crop_background.
		ViewGroup layoutbackgroundview = (ViewGroup) this
				.findViewById(R.id.admob);
		layoutbackgroundview.addView(adMob_smart);

		AdRequest.Builder adReq = new AdRequest.Builder();
		adMob_smart.loadAd(adReq.addKeyword("online collage")
				.addKeyword("collage online")
				.addKeyword("photography editing programs free")
				.addKeyword("photography collages")
				.addKeyword("photo effects sites").build());

	}

	void add_admob_interstitial() {

		// Create the interstitial.
		adMob_interstitial = new InterstitialAd(this);
		adMob_interstitial.setAdUnitId(getString(R.string.admob_intersitials));

		// Create ad request.
		AdRequest.Builder adReq = new AdRequest.Builder();


		adMob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// A shown ad defers CropTask to onAdClosed; otherwise the task starts immediately.
				if (adMob_interstitial.isLoaded()) {
					adMob_interstitial.show();
				} else {
					new CropTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Without an ad, the crop task starts directly.
				new CropTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			}

			@Override
			public void onAdClosed() {
				new CropTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			}

		});
		adMob_interstitial.loadAd(adReq.addKeyword("online collage")
				.addKeyword("collage online")
				.addKeyword("photography editing programs free")
				.addKeyword("photography collages")
				.addKeyword("photo effects sites").build());

	}
	
	/**
	 * Crops, scales, and stores the background, then returns with isBackgroundSet true.
	 */
	class CropTask extends AsyncTask<Void, Void, Void> {

	       /**
	        * Before starting background thread
	        * Show Progress Bar Dialog
	        * */
	       @Override
	       protected void onPreExecute() {
	           super.onPreExecute();
	           progress = ProgressDialog.show(Crop_background.this, "", "Please wait...");
				// The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
				progress.setCancelable(false);
	       }

	       /**
	        * Crops, resizes and stores the image in background thread
	        * */
	       @Override
	       protected Void doInBackground(Void... params) {
	    	   Log.i("asynk call ", "from");
	    	   DisplayMetrics metrics = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 
		        int mHeight = metrics.heightPixels;
		        int mWidth = metrics.widthPixels;
		        
		        
		        // Re-crops from the view's current selection, replacing any crop-button result.
		        croppedImage = cropImageView.getCroppedImage();
		        
		        Log.i("width", ""+croppedImage.getWidth());
		        Log.i("height", ""+croppedImage.getHeight());
		        // Unlike Crop, the target is the live screen size, and >= also resizes an exact
		        // match. Example: a 1080 x 500 crop on a 1080 x 1920 screen becomes 1080 x 1920.
		        if(croppedImage.getWidth()>=mWidth || croppedImage.getHeight()>=mHeight)
		        		croppedImage = getResizedBitmap(croppedImage, mHeight ,mWidth);
		        
		        Log.i("width", ""+croppedImage.getWidth());
		        Log.i("height", ""+croppedImage.getHeight());
		        		
				// Stored in Global before onPostExecute returns to SelectedImgActivity, which can
				// then read it.
				global.setBitmap_background(croppedImage);
				
				
				editor.putString("image", encodeTobase64(croppedImage));
				// A synchronous commit is used, and running here keeps that disk write off the
				// main thread.
				editor.commit();
				Log.i("preference set...", "ok");
				 
	           return null;
	       }

	       /**
	        * After completing background task
	        * Dismiss the progress dialog
	        * **/
	       @Override
	       protected void onPostExecute(Void result) {
	    	   super.onPostExecute(result);

				try {
					// Any exception from dismiss is ignored, so the return to SelectedImgActivity
					// still happens.
					progress.dismiss();
				} catch (Exception e) {
				}
				
				
				Intent i = new Intent(Crop_background.this,SelectedImgActivity.class);
				// true signals that Global now holds the cropped background; the back arrow sends
				// false instead.
				i.putExtra("isBackgroundSet", true);
				startActivity(i);
				finish();
		           
	       }
	    }	
	@Override
	protected void onDestroy() {
		// adMob_smart is null if add_admob_smart never ran, so it is destroyed only when present.
		if (adMob_smart != null)
			adMob_smart.destroy();
		super.onDestroy();
	}
	
	private static final String PREFS_NAME = "preference";
	SharedPreferences settings;
	SharedPreferences.Editor editor;
}
