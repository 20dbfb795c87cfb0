/*
 * Drives the photo editor under Robolectric the way a user would: MainActivityTest.launch starts
 * the home screen, the intent its Start button fires opens the editor, and the pick dialog's
 * Gallery or Camera item is answered with a generated single-colour PNG. MediaStoreFake answers as
 * the media provider, so any picked content Uri resolves to the file a test wrote. The
 * MediaScanner shadow reports every scan complete at once under SCANNED. Tests then press buttons
 * and popup thumbnails and compare pixels of the editor's image views with drawables or with PHOTO
 * and BACKGROUND. MediaStoreFake.path and EditorActivity.originalImage are static, so answer must
 * set the path before each result is delivered.
 */
package com.Ralrenor.PicBlendPhotoBlender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditorActivityTest.MediaScanner.class)
public class EditorActivityTest {

	/**
	 * Two far-apart solid colours, so any sampled pixel shows which picture landed in a view; the
	 * images are single-coloured, so scaling to any size keeps the middle pixel at that colour,
	 * and PNG keeps it exact.
	 */
	static final int PHOTO = Color.rgb(200, 60, 30);
	static final int BACKGROUND = Color.rgb(20, 40, 220);
	/**
	 * Expected as the data of the viewer intent after a save; id 9 differs from the picked Uri's 5
	 * and the inserted Uri's 1, so the assert passes only with the Uri the scanner reported.
	 */
	static final Uri SCANNED = Uri.parse("content://media/external/images/media/9");

	/**
	 * Gives each test fresh files for png, removed after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The host's media store: answers the DATA column with the file a test wrote. */
	public static class MediaStoreFake extends ContentProvider {
		/**
		 * Robolectric creates the provider itself, so tests reach it through this static field;
		 * every query answers with this one path whatever Uri or selection it gets, so it must be
		 * set before the editor queries.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One row with one value: a projection of more than one column makes addRow throw,
			// because the row length must equal the column count.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Every insert gets id 1, which is why the camera test expects EXTERNAL_CONTENT_URI
			// with id 1 as the capture output.
			return ContentUris.withAppendedId(uri, 1);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The host's media scanner: reports each file as scanned under SCANNED. */
	@Implements(MediaScannerConnection.class)
	public static class MediaScanner {
		@Implementation
		protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
				MediaScannerConnection.OnScanCompletedListener callback) {
			// The callback runs at once on the caller's thread, and only for the first path, so
			// whatever the app does on scan completion has already happened when the save click
			// returns.
			callback.onScanCompleted(paths[0], SCANNED);
		}
	}

	@Before
	public void mediaStore() {
		// Installed before each test under MediaStore.AUTHORITY, so the editor's media queries and
		// inserts reach MediaStoreFake.
		Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
	}

	/** The editor as the home screen's Start opens it. */
	private EditorActivity open() throws Exception {
		MainActivity home = MainActivityTest.launch();
		home.findViewById(R.id.click).performClick();
		// Builds the editor from the intent Start actually fired, so a change in Start's target
		// fails every editor test; after setup the pick dialog is expected to be open.
		return Robolectric.buildActivity(EditorActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private EditorActivity withPhoto() throws Exception {
		EditorActivity editor = open();
		// Item 1 is Gallery, as the first test asserts, so withPhoto always ends with a 40x30
		// PHOTO picture loaded.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		answer(editor, png(PHOTO, 40, 30));
		return editor;
	}

	/** Hands back the picked file as the gallery does, to the latest request. */
	private void answer(EditorActivity editor, File picked) {
		// Set first: the editor resolves the returned Uri through MediaStoreFake, which answers
		// every query with this path, so the id 5 below does not matter.
		MediaStoreFake.path = picked.getPath();
		IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		// Fails the test if the latest request is not a gallery pick, for example when the camera
		// item was chosen.
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/5")));
		// Runs whatever was posted to the main looper while the result was handled, before the
		// caller reads the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private File png(int color, int width, int height) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the decoded pixels equal color exactly; the quality 100 has no
			// effect on PNG.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** The colour at the middle of a view's image, or of a drawable as the app ships it. */
	private static int colour(ImageView view) {
		Bitmap b = bitmap(view);
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private static int colour(int drawable) {
		Bitmap b = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private static int id(String name, String type) {
		Context app = RuntimeEnvironment.getApplication();
		// Looked up by name so tests can loop over numbered ids such as frame0 to frame14 and
		// drawables nature1 to nature5; an unknown name gives 0, which finds no view and fails on
		// a null.
		return app.getResources().getIdentifier(name, type, app.getPackageName());
	}

	private static PopupWindow popup() {
		// The last popup window the application showed, or null if none has been shown in this
		// test.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void tap(String view) {
		// Always searches the most recent popup, so a thumbnail name refers to whichever category
		// popup opened last.
		popup().getContentView().findViewById(id(view, "id")).performClick();
	}

	/** Tapping the popup's thumbnail puts the drawable's image into the view. */
	private static void assertTapFills(String thumbnail, int drawable, ImageView view) {
		tap(thumbnail);
		assertEquals(colour(drawable), colour(view));
	}

	private static File[] saved() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "PhotoBlender");
		// listFiles gives null while the folder does not exist, which the no-photo test uses to
		// show nothing was written.
		return dir.listFiles();
	}

	private static void assertPng(File file) throws IOException {
		// Only the first four bytes are compared; copyOf pads a shorter file with zeros, so an
		// empty file fails the assert instead of throwing.
		byte[] head = Arrays.copyOf(Files.readAllBytes(file.toPath()), 4);
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);
	}

	@Test
	public void opensWithThePickDialogAndSelectShowsItAgain() throws Exception {
		EditorActivity editor = open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Pick a Photo", shadowOf(dialog).getTitle());
		assertEquals("Camera", shadowOf(dialog).getAdapter().getItem(0));
		assertEquals("Gallery", shadowOf(dialog).getAdapter().getItem(1));

		// Select must build a new dialog rather than re-show the old one, hence assertNotSame.
		editor.select.performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, again);
		assertTrue(again.isShowing());
		assertEquals("Pick a Photo", shadowOf(again).getTitle());
	}

	@Test
	public void galleryPhotoBecomesTheMainPhoto() throws Exception {
		EditorActivity editor = withPhoto();
		Bitmap shown = bitmap(editor.imageview);
		assertEquals(40, shown.getWidth());
		assertEquals(30, shown.getHeight());
		assertEquals(PHOTO, shown.getPixel(20, 15));
		// The same object, not an equal copy: the static originalImage holds the bitmap on screen.
		assertSame(shown, EditorActivity.originalImage);
	}

	@Test
	public void largeGalleryPhotoIsDecodedNoLargerThanTheScreen() throws Exception {
		EditorActivity editor = open();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		answer(editor, png(PHOTO, 2000, 1600));
		Bitmap shown = bitmap(editor.imageview);
		// The longer screen side bounds both sides, whatever the orientation.
		int screen = Math.max(editor.getResources().getDisplayMetrics().widthPixels,
				editor.getResources().getDisplayMetrics().heightPixels);
		assertTrue(shown.getWidth() + "x" + shown.getHeight(), shown.getWidth() <= screen && shown.getHeight() <= screen);
		// Aspect check for the 5:4 source: a 1000x800 result gives 4000 on both sides, while
		// 1000x801 would not.
		assertEquals(shown.getWidth() * 4, shown.getHeight() * 5);
	}

	@Test
	public void cameraShotArrivesAfterTheEditorWasRecreated() throws Exception {
		// Built directly rather than through the home screen; item 0 of the pick dialog is Camera.
		ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class).setup();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The capture was requested by the first instance; the result goes to the recreated one
		// and carries no data intent, so the editor can load the shot only if the output Uri
		// survives recreation.
		EditorActivity editor = controller.recreate().get();
		// The shadow resolver serves this 80x40 PNG for the output Uri; the expected width 20 is a
		// quarter of 80.
		shadowOf(editor.getContentResolver()).registerInputStream(output, new FileInputStream(png(PHOTO, 80, 40)));
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertEquals(20, bitmap(editor.imageview).getWidth());
	}

	@Test
	public void cameraShotIsShownAtAQuarterOfItsSize() throws Exception {
		EditorActivity editor = open();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Equals what MediaStoreFake.insert returns, so the capture target comes from a
		// media-store insert.
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), output);

		shadowOf(editor.getContentResolver()).registerInputStream(output, new FileInputStream(png(PHOTO, 80, 40)));
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
		Bitmap shown = bitmap(editor.imageview);
		// 80x40 becomes 20x10, each side divided by 4, and (10, 5) is its middle.
		assertEquals(20, shown.getWidth());
		assertEquals(10, shown.getHeight());
		assertEquals(PHOTO, shown.getPixel(10, 5));
	}

	@Test
	public void cancelledPickLeavesThePhotoAlone() throws Exception {
		EditorActivity editor = withPhoto();
		Bitmap photo = bitmap(editor.imageview);
		editor.select.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		// A cancelled result with no data must leave the view alone, so the very same bitmap is
		// still shown.
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertSame(photo, bitmap(editor.imageview));
	}

	@Test
	public void editingButtonsAskForAPhotoFirst() throws Exception {
		EditorActivity editor = open();
		String[] buttons = { "save", "share", "delete", "effect", "stickers", "textstickers",
				"gallery", "nature", "galaxy", "city", "animal", "texture", "water" };
		for (int i = 0; i < buttons.length; i++) {
			editor.findViewById(id(buttons[i], "id")).performClick();
			// The running count proves each button raised exactly one toast, and the message names
			// the button that toasted twice or not at all.
			assertEquals(buttons[i], i + 1, ShadowToast.shownToastCount());
			assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
		}
		// Nothing else may happen without a photo: no image, no started activity, no popup and no
		// save folder.
		assertNull(editor.imageview.getDrawable());
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertNull(popup());
		assertNull(saved());
	}

	@Test
	public void eachBackgroundThumbnailSetsTheFrame() throws Exception {
		EditorActivity editor = withPhoto();
		// Pairs of button id and drawable prefix, which differ for animal/animals and
		// texture/textures.
		String[][] categories = { { "nature", "nature" }, { "galaxy", "galaxy" }, { "city", "city" },
				{ "animal", "animals" }, { "texture", "textures" }, { "water", "water" } };
		for (String[] category : categories) {
			View button = editor.findViewById(id(category[0], "id"));
			button.performClick();
			assertTrue(category[0], popup().isShowing());
			for (int k = 0; k < 5; k++) {
				tap("frame" + k);
				// Thumbnail frameK shows drawable prefix plus K+1, e.g. frame0 gives nature1 and
				// frame4 gives nature5.
				assertEquals(category[1] + (k + 1), colour(id(category[1] + (k + 1), "drawable")), colour(editor.frame_image));
			}
			// Held before closing, so isShowing is checked on the window that was open.
			PopupWindow open = popup();
			tap("close");
			assertFalse(open.isShowing());
		}
		// After thirty background changes the photo view still shows PHOTO.
		assertEquals(PHOTO, colour(editor.imageview));
	}

	@Test
	public void galleryBackgroundSetsTheFrameAndKeepsThePhoto() throws Exception {
		EditorActivity editor = withPhoto();
		editor.gallery.performClick();
		answer(editor, png(BACKGROUND, 30, 30));
		assertEquals(BACKGROUND, colour(editor.frame_image));
		assertEquals(PHOTO, colour(editor.imageview));
		// The static original keeps the photo, not the background.
		assertEquals(PHOTO, EditorActivity.originalImage.getPixel(0, 0));
	}

	@Test
	public void filtersPreviewSmallAndApplyToThePhoto() throws Exception {
		EditorActivity editor = withPhoto();
		editor.effect.performClick();
		for (int k = 0; k < 10; k++) {
			// All ten filter previews are 150x150, although the photo is 40x30.
			Bitmap preview = bitmap((ImageView) popup().getContentView().findViewById(id("frame" + k, "id")));
			assertEquals(150, preview.getWidth());
			assertEquals(150, preview.getHeight());
		}
		tap("frame6");
		Bitmap gray = bitmap(editor.imageview);
		// The filtered photo keeps the original 40 px width, and frame6's result must have equal
		// red, green and blue.
		assertEquals(40, gray.getWidth());
		int g = gray.getPixel(20, 15);
		assertEquals(Color.red(g), Color.green(g));
		assertEquals(Color.red(g), Color.blue(g));

		tap("frame0");
		// 255 minus each channel of PHOTO (200, 60, 30) gives (55, 195, 225), so frame0 is applied
		// to the original photo, not to the gray result from frame6.
		assertEquals(Color.rgb(55, 195, 225), colour(editor.imageview));
	}

	@Test
	public void stickerThumbnailsFillTheirViews() throws Exception {
		EditorActivity editor = withPhoto();
		editor.stickers.performClick();
		// Sticker frameK fills view i(K mod 10 + 1): frame5 goes to i6 and frame10 wraps back to
		// i1.
		assertTapFills("frame0", R.drawable.st1, editor.i1);
		assertTapFills("frame5", R.drawable.st6, editor.i6);
		assertTapFills("frame10", R.drawable.st11, editor.i1);
		// A second press of the same button hides its popup.
		editor.stickers.performClick();
		assertFalse(popup().isShowing());

		editor.textstickers.performClick();
		// Text stickers use i11 to i20 the same way: frame9 to i20, frame14 to i15.
		assertTapFills("frame0", R.drawable.sti1, editor.i11);
		assertTapFills("frame9", R.drawable.sti10, editor.i20);
		assertTapFills("frame14", R.drawable.sti15, editor.i15);
	}

	private static void touch(View view, int action, float... xy) {
		// Coordinates come in x,y pairs, one pair per pointer, with pointer ids 0 to n-1 in order;
		// an odd last value is dropped.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Dispatched through the view, so whatever touch listener the editor set on it handles the
		// event; times, device, state and flags are 0 and both precisions 1.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void stickerMovesUnderOneFingerAndScalesAndRotatesUnderTwo() throws Exception {
		EditorActivity editor = withPhoto();
		editor.stickers.performClick();
		tap("frame0");
		ImageView sticker = editor.i1;
		touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
		touch(sticker, MotionEvent.ACTION_MOVE, 40, 30);
		// One finger from (10,10) to (40,30) moves the sticker by (30, 20).
		assertEquals(30, sticker.getTranslationX(), 0.01);
		assertEquals(20, sticker.getTranslationY(), 0.01);

		// Pointer index 1 goes down: the fingers at (10,10) and (30,10) are 20 apart at 0 degrees.
		touch(sticker, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 10, 30, 10);
		touch(sticker, MotionEvent.ACTION_MOVE, 10, 10, 10, 50);
		// Moving the second finger to (10,50) makes them 40 apart at 90 degrees, so scale 40/20 =
		// 2 and rotation 90; the midpoint goes from (20,10) to (10,30), adding (-10, 20) to the
		// earlier (30, 20).
		assertEquals(2, sticker.getScaleX(), 0.01);
		assertEquals(2, sticker.getScaleY(), 0.01);
		assertEquals(90, sticker.getRotation(), 0.01);
		assertEquals(20, sticker.getTranslationX(), 0.01);
		assertEquals(40, sticker.getTranslationY(), 0.01);
		// Another sticker view is untouched, so gesture state belongs to the touched view only.
		assertEquals(0, editor.i2.getTranslationX(), 0);
	}

	@Test
	public void saveWritesTheComposedPictureAndOpensIt() throws Exception {
		EditorActivity editor = withPhoto();
		editor.nature.performClick();
		tap("frame2");
		editor.nature.performClick();
		editor.stickers.performClick();
		tap("frame0");
		editor.stickers.performClick();
		// Runs posted main-looper work before the save reads the views.
		shadowOf(Looper.getMainLooper()).idle();

		editor.save.performClick();
		File[] files = saved();
		assertEquals(1, files.length);
		assertTrue(files[0].getName(), files[0].getName().matches("Picture_\\d+\\.jpg"));
		assertPng(files[0]);
		Bitmap composed = BitmapFactory.decodeFile(files[0].getPath());
		// The saved picture must have main_rel's size and is sampled at three spots: near the
		// bottom-right corner for nature3, chosen by frame2, the middle for the photo and (24,24)
		// for sticker st1.
		int w = editor.main_rel.getWidth(), h = editor.main_rel.getHeight();
		assertEquals(w, composed.getWidth());
		assertEquals(h, composed.getHeight());
		assertEquals(colour(R.drawable.nature3), composed.getPixel(w - 5, h - 5));
		assertEquals(PHOTO, composed.getPixel(w / 2, h / 2));
		assertEquals(colour(R.drawable.st1), composed.getPixel(24, 24));
		// The toast text is the saved_successfully string followed directly by the file path.
		assertEquals(editor.getString(R.string.saved_successfully) + files[0].getPath(), ShadowToast.getTextOfLatestToast());

		Intent view = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The viewer opens the Uri the scanner reported, not the file path.
		assertEquals(SCANNED, view.getData());
		assertEquals("image/jpeg", view.getType());
	}

	@Test
	public void failedSaveNeitherReportsSuccessNorOpensAViewer() throws Exception {
		EditorActivity editor = withPhoto();
		// A plain file where the PhotoBlender folder should be, so the folder cannot be created
		// and the save has to fail.
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "PhotoBlender");
		dir.getParentFile().mkdirs();
		assertTrue(dir.createNewFile());
		// Drops intents already started during withPhoto, so the null below means the save started
		// nothing.
		shadowOf(editor).clearNextStartedActivities();
		editor.save.performClick();
		// No toast at all: neither a success message nor any other.
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void shareWritesThePictureAndOffersItToOtherApps() throws Exception {
		EditorActivity editor = withPhoto();
		editor.share.performClick();
		File[] files = saved();
		assertEquals(1, files.length);
		assertTrue(files[0].getName(), files[0].getName().matches("Picture_\\d+\\.png"));
		assertPng(files[0]);
		Bitmap composed = BitmapFactory.decodeFile(files[0].getPath());
		assertEquals(PHOTO, composed.getPixel(composed.getWidth() / 2, composed.getHeight() / 2));

		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent as EXTRA_INTENT and the share string as its title.
		assertEquals(editor.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The stream is a file Uri of the written picture, not a content Uri.
		assertEquals(Uri.fromFile(files[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteShowsThePlaceholderAndHomeCloses() throws Exception {
		EditorActivity editor = withPhoto();
		editor.delete.performClick();
		// Delete puts the placeholder drawable first into the photo view.
		assertEquals(colour(R.drawable.first), colour(editor.imageview));
		editor.home.performClick();
		assertTrue(editor.isFinishing());
	}
}
