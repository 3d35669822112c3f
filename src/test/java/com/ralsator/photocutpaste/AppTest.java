/*
 * Robolectric end-to-end tests that drive the screens by clicking their views and answering the
 * picker requests they start, then opening each started activity in turn. Test images are real PNG
 * files written under the app's files folder and registered in MediaStoreStub, so picker uris
 * resolve to files through the content resolver. The open and next helpers build each activity
 * fully and run the main looper, and next also polls for an activity that is started later by
 * background work. Bitmaps pass between screens through the shared Global, which the tests read
 * and set directly to check sizes.
 */
package com.ralsator.photocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.shadowgroup.photocutpaste.one.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import mediastore.MediaStoreStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The app's screens, run from the launcher activity as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	Global global;

	@Before
	public void setUp() {
		// Robolectric creates a new application for each test, so bitmaps in Global never carry
		// over from one test to the next.
		global = (Global) RuntimeEnvironment.getApplication();
		// Registers the stub under the media authority, so MediaStore uris insert, query and open
		// against it; savedImagesWithoutTheMediaProvider replaces it again for its own run.
		Robolectric.setupContentProvider(MediaStoreStub.class, "media");
	}

	/** The README's start command: the manifest's launcher activity opens. */
	@Test
	public void start() throws Exception {
		// The launch intent is resolved from the manifest rather than naming Start_Up, so this
		// also checks which activity the manifest declares as launcher.
		Intent launch = global.getPackageManager().getLaunchIntentForPackage(global.getPackageName());
		Activity start = open(launch);
		assertTrue(start instanceof Start_Up);
		Button pick = start.findViewById(R.id.Button_pick), saved = start.findViewById(R.id.Button_saved);
		// getText on a missing button would throw, so the printout also proves that both ids exist
		// in the layout.
		System.out.println("Started " + start.getClass().getName() + " showing buttons \"" + pick.getText()
				+ "\" and \"" + saved.getText() + "\"");
	}

	@Test
	public void pickOpensCropWithTheImage() throws Exception {
		// A 200 by 100 source keeps width and height distinct, so a rotation or a swapped axis
		// shows in the numbers.
		Activity crop = pickForeground(image("photo.png", 200, 100));
		assertTrue(crop instanceof Crop);
		assertEquals(200, global.getBitmap_forground().getWidth());
	}

	@Test
	public void cancelledPickStaysOnStartUp() throws Exception {
		Activity start = open(new Intent(global, Start_Up.class));
		// The click starts the picker; answering it with RESULT_CANCELED and no data makes
		// pickedImage return null, so nothing further starts and Global stays empty.
		start.findViewById(R.id.Button_pick).performClick();
		shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(),
				Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(start).getNextStartedActivity());
		assertNull(global.getBitmap_forground());
	}

	/** Crop, with its banner and interstitial, stores the crop; MainActivity shows it. */
	@Test
	public void cropStoresTheCropAndShowsIt() throws Exception {
		Crop crop = (Crop) pickForeground(image("photo.png", 200, 100));
		// The banner container's first child must be an AdView, which the stub measures at 50dp
		// high.
		assertTrue(((android.view.ViewGroup) crop.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
		crop.findViewById(R.id.Button_rotate).performClick();
		// Idling runs the view work the rotation posted before the image view is read.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap shown = ((BitmapDrawable) ((ImageView) crop.findViewById(com.edmodo.cropper.R.id.ImageView_image))
				.getDrawable()).getBitmap();
		// A quarter turn of the 200 by 100 source must show as 100 wide and 200 high.
		assertEquals(100, shown.getWidth());
		assertEquals(200, shown.getHeight());

		// The forward arrow starts the crop; next waits until MainActivity has been started.
		crop.findViewById(R.id.imageView2).performClick();
		MainActivity main = (MainActivity) next(crop);
		Bitmap cropped = global.getBitmap_forground();
		Point screen = new Point();
		crop.getWindowManager().getDefaultDisplay().getSize(screen);
		// The crop takes the screen's aspect ratio to within 0.02, and it cannot be taller than
		// the 200-pixel source.
		assertEquals(screen.x / (float) screen.y, cropped.getWidth() / (float) cropped.getHeight(), 0.02);
		assertTrue(cropped.getHeight() <= 200);
		// The crop is also saved as a Base64 PNG under the key image in the preference file, and
		// decoding it back must give the same size.
		byte[] png = Base64.decode(global.getSharedPreferences("preference", Context.MODE_PRIVATE)
				.getString("image", null), Base64.DEFAULT);
		Bitmap stored = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(cropped.getWidth(), stored.getWidth());
		assertEquals(cropped.getHeight(), stored.getHeight());

		// The cut-out is shown, and the forward control goes on to the background.
		assertSame(cropped, ((SomeView) main.findViewById(R.id.someview)).bitmap);
		main.findViewById(R.id.imageView2).performClick();
		assertTrue(next(main) instanceof SelectedImgActivity);
	}

	/** With no network the interstitial fails to load, and both forward arrows crop all the same. */
	@Test
	public void forwardArrowsCropWhenTheAdFailsToLoad() throws Exception {
		// Clearing the active network makes the stub interstitial report onAdFailedToLoad at once,
		// so this checks the forward path that runs with no ad.
		shadowOf((ConnectivityManager) global.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity crop = pickForeground(image("photo.png", 200, 100));
		crop.findViewById(R.id.imageView2).performClick();
		Activity main = next(crop);
		main.findViewById(R.id.imageView2).performClick();
		// The 100 by 200 sky picked on SelectedImgActivity opens the background crop screen.
		Activity background = pickBackground(next(main), image("sky.png", 100, 200));
		background.findViewById(R.id.imageView2).performClick();
		// The screen after the background crop must be told that the background is set.
		assertTrue(next(background).getIntent().getBooleanExtra("isBackgroundSet", false));
	}

	@Test
	public void cropBackArrowReturnsToStartUp() throws Exception {
		Activity crop = pickForeground(image("photo.png", 200, 100));
		// imageView1 is the back arrow: it must start Start_Up and also finish Crop.
		crop.findViewById(R.id.imageView1).performClick();
		assertTrue(next(crop) instanceof Start_Up);
		assertTrue(crop.isFinishing());
	}

	/** The background is taller than the screen, so it is scaled to the screen's size. */
	@Test
	public void backgroundIsCroppedAndShownBehind() throws Exception {
		Bitmap foreground = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		// A plain 50 by 50 foreground set straight into Global skips the foreground crop.
		global.setBitmap_forground(foreground);
		Activity selected = open(new Intent(global, SelectedImgActivity.class));
		// drawn gives the bitmap held by the view's drawable, so assertSame checks the very
		// instance stored in Global.
		assertSame(foreground, drawn(selected, R.id.imageView_foreground));

		Activity crop = pickBackground(selected, image("sky.png", 100, 2000));
		assertTrue(crop instanceof Crop_background);
		// Before cropping, Global still holds the pick at its full 2000-pixel height.
		assertEquals(2000, global.getBitmap_background().getHeight());
		crop.findViewById(R.id.imageView2).performClick();
		Activity pasted = next(crop);
		assertTrue(pasted.getIntent().getBooleanExtra("isBackgroundSet", false));
		Bitmap background = global.getBitmap_background();
		Point screen = new Point();
		crop.getWindowManager().getDefaultDisplay().getSize(screen);
		// After the crop the background is exactly as tall as the screen, and the pasted screen
		// must draw that same bitmap behind the same foreground.
		assertEquals(screen.y, background.getHeight());
		assertSame(background, drawn(pasted, R.id.imageView_background));
		assertSame(foreground, drawn(pasted, R.id.imageView_foreground));
	}

	@Test
	public void backgroundBackArrowAndCancelledPick() throws Exception {
		global.setBitmap_forground(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
		Activity selected = open(new Intent(global, SelectedImgActivity.class));
		selected.findViewById(R.id.Button_background).performClick();
		// A cancelled background pick must start nothing.
		shadowOf(selected).receiveResult(shadowOf(selected).getNextStartedActivity(),
				Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(selected).getNextStartedActivity());

		Activity crop = pickBackground(selected, image("sky.png", 100, 200));
		crop.findViewById(R.id.imageView1).performClick();
		Activity back = next(crop);
		// The lookup defaults to true, so this passes only when the extra is present and false,
		// not merely absent.
		assertFalse(back.getIntent().getBooleanExtra("isBackgroundSet", true));
		// Without the flag, the background view must stay empty.
		assertNull(drawn(back, R.id.imageView_background));
	}

	/** The grid holds only the background_eraser images; a cell opens its file. */
	@Test
	public void savedImagesGridAndDisplay() throws Exception {
		// Three files are registered, only two of them under background_eraser.
		image("background_eraser/a.png", 30, 20);
		image("other/b.png", 40, 20);
		// The path is built the same way the image helper builds it, so the later string
		// comparison is exact.
		String second = new File(global.getFilesDir(), "background_eraser/c.png").getPath();
		image("background_eraser/c.png", 60, 20);

		Activity start = open(new Intent(global, Start_Up.class));
		start.findViewById(R.id.Button_saved).performClick();
		Activity gridScreen = next(start);
		GridView grid = gridScreen.findViewById(R.id.gridView1);
		// other/b.png is filtered out, leaving 2 cells.
		assertEquals(2, grid.getCount());
		Bitmap thumb = drawn(grid.getAdapter().getView(1, null, grid), R.id.imageView1);
		// Cell 1 is expected to be c.png, whose 60 by 20 size gives a width-to-height ratio of 3,
		// within 0.1.
		assertEquals(3f, thumb.getWidth() / (float) thumb.getHeight(), 0.1);

		// Clicking position 1 must open the viewer with c.png's exact path, decoded at its full
		// 60-pixel width.
		grid.performItemClick(null, 1, 1);
		Activity display = next(gridScreen);
		assertEquals(second, display.getIntent().getStringExtra("path"));
		assertEquals(60, drawn(display, R.id.imageView1).getWidth());
	}

	/** Without a media provider the query gives no cursor, and the grid opens empty. */
	@Test
	public void savedImagesWithoutTheMediaProvider() {
		// Registering null under media replaces the stub from setUp, so the grid's query finds no
		// provider to answer it.
		ShadowContentResolver.registerProviderInternal("media", null);
		Activity gridScreen = open(new Intent(global, AllIMGGridActivity.class));
		assertEquals(0, ((GridView) gridScreen.findViewById(R.id.gridView1)).getCount());
	}

	@Test
	public void displayImageWithAPathThatDoesNotLoad() {
		// missing.png is never written, so decodeFile yields null and the view gets no drawable.
		Activity display = open(new Intent(global, DisplayImage.class).putExtra("path",
				new File(global.getFilesDir(), "missing.png").getPath()));
		assertNull(drawn(display, R.id.imageView1));
	}

	/** Writes a PNG of that size under the app's files and adds it to the media store. */
	private Uri image(String name, int width, int height) throws Exception {
		File file = new File(global.getFilesDir(), name);
		// mkdirs creates subfolders such as background_eraser and does nothing when they already
		// exist.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// An empty ARGB bitmap saved as PNG gives a real file of exactly that size; PNG
			// ignores the quality value.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ContentValues values = new ContentValues();
		// Only the DATA column is set; the stub reads it to open the file, and the new row id
		// becomes the last segment of the returned uri.
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		return global.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	private Activity pickForeground(Uri picked) throws Exception {
		Activity start = open(new Intent(global, Start_Up.class));
		start.findViewById(R.id.Button_pick).performClick();
		return answerPicker(start, picked);
	}

	private Activity pickBackground(Activity selected, Uri picked) throws Exception {
		selected.findViewById(R.id.Button_background).performClick();
		return answerPicker(selected, picked);
	}

	private Activity answerPicker(Activity activity, Uri picked) throws Exception {
		// getNextStartedActivity also removes the intent, so a later next call sees only the
		// following start.
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, request.getAction());
		// receiveResult delivers the answer to onActivityResult with the request code the activity
		// used.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
		return next(activity);
	}

	private static Bitmap drawn(Activity activity, int id) {
		return drawn(activity.getWindow().getDecorView(), id);
	}

	private static Bitmap drawn(android.view.View parent, int id) {
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) parent.findViewById(id)).getDrawable();
		// An ImageView with nothing set has a null drawable, which gives null here rather than
		// throwing.
		return drawable == null ? null : drawable.getBitmap();
	}

	/** Opens the activity that the given one started last, waiting for the crop task if it runs. */
	private static Activity next(Activity from) throws Exception {
		// Polls up to 250 times at 20 ms each, about 5 seconds, sleeping in real time for
		// background threads and moving the paused main looper's clock on for posted work; peek
		// leaves the intent in place.
		for (int i = 0; i < 250 && shadowOf(from).peekNextStartedActivity() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The test fails if nothing was started within that wait.
		assertNotNull("nothing was started", intent);
		return open(intent);
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) {
		try {
			// The class is taken from the intent's component, so only explicit intents can be
			// opened; setup carries the activity through create, start, resume and visible.
			Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
					intent.getComponent().getClassName()), intent).setup().get();
			// Idling 100 ms lets delayed work posted during startup run before the test looks at
			// the views.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return activity;
		} catch (ClassNotFoundException e) {
			// A class that an intent names but the classpath lacks fails the test as an assertion.
			throw new AssertionError(e);
		}
	}
}
