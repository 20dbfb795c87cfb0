/*
 * Checks the home screen under Robolectric, starting it as a launcher would and following each
 * button to the intent it starts. launch resolves the activity class from the package's launch
 * intent, so it also checks the manifest's launcher entry, and EditorActivityTest reuses it to
 * reach the editor through Start. The link tests compare the started ACTION_VIEW intent's data
 * with the activity's own moreApps and rating strings, and the back test walks two answers of the
 * exit dialog.
 */
package com.Ralrenor.PicBlendPhotoBlender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the activity that the manifest's launcher intent names, as the launcher does. */
	static MainActivity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Null when the manifest has no launcher activity, which fails here; the cast below fails
		// if the launcher entry names another activity.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> started = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(started, launcher).setup().get();
	}

	/** The next activity started is a view of the given page. */
	private static void assertOpened(MainActivity activity, String page) {
		// Each call takes the next intent from the shadow's queue, so each click's intent is
		// checked once.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(page, next.getDataString());
	}

	@Test
	public void opensFromTheLauncherWithItsButtons() throws Exception {
		MainActivity activity = launch();
		// startAppAd must already be created once setup finishes.
		assertNotNull(activity.startAppAd);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.click).getVisibility());
		// isShown also needs every parent visible, which is stronger than the VISIBLE check on
		// Start.
		assertTrue(activity.findViewById(R.id.more).isShown());
		assertTrue(activity.findViewById(R.id.rate).isShown());
	}

	@Test
	public void startOpensTheEditorWithItsPickDialog() throws Exception {
		MainActivity activity = launch();
		activity.findViewById(R.id.click).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());

		Robolectric.buildActivity(EditorActivity.class, next).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Pick a Photo", shadowOf(dialog).getTitle());
		// Only prints both titles; no assertion depends on it.
		System.out.println("Photo Blender: " + activity.getTitle() + " opened the editor, which asks: "
				+ shadowOf(dialog).getTitle());
	}

	@Test
	public void moreAppsOpensTheDeveloperPage() throws Exception {
		MainActivity activity = launch();
		activity.findViewById(R.id.more).performClick();
		assertOpened(activity, activity.moreApps);
	}

	@Test
	public void rateOpensTheStoreListing() throws Exception {
		MainActivity activity = launch();
		activity.findViewById(R.id.rate).performClick();
		assertOpened(activity, activity.rating);
	}

	@Test
	public void backAsksForARatingBeforeExit() throws Exception {
		MainActivity activity = launch();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate 5 Stars before exit", shadowOf(dialog).getTitle());
		// The neutral button is labelled Exit; the test does not press it.
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertOpened(activity, activity.rating);

		activity.onBackPressed();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative answer only closes the dialog; the activity keeps running.
		assertFalse(again.isShowing());
		assertFalse(activity.isFinishing());
	}
}
