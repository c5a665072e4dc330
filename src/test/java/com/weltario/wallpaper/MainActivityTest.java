/*
 * Drives MainActivity under Robolectric and judges each control by its effects: pixel (5, 5) of
 * the shown bitmap against the same pixel of the photo file, DataModel's selection, toasts,
 * started intents, the shadow wallpaper, files under savePath and the "Airpush" log lines. Each
 * test launches a fresh activity, but DataModel's selection is static, so resetSelection clears it
 * first. Tests set package-visible fields such as curPhotoId and savePath to reach edge cases
 * directly.
 */
package com.weltario.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;

import com.weltario.wallpaper.superwomen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void resetSelection() {
		// Written straight to the field, bypassing the setter's fallback; launch still shows photo
		// 1, as the first test checks.
		DataModel.currentPhotoId = 0;
	}

	private MainActivity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static int colourOf(int photoId) {
		// Two photos count as equal when their (5, 5) pixels match.
		return BitmapFactory.decodeStream(MainActivityTest.class.getResourceAsStream(DataModel.getPhotoFullPath(photoId))).getPixel(5, 5);
	}

	private static int shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
	}

	private void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private String adCalls() {
		// ShadowLog keeps every line logged in the test; the list's text lets contains find a
		// method name.
		return ShadowLog.getLogsForTag("Airpush").toString();
	}

	/** Back on MainActivity, then the quit dialog's button "which". */
	private AlertDialog backAndAnswer(MainActivity activity, int which) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getButton gives null for a button the dialog never set, which fails the test here.
		dialog.getButton(which).performClick();
		// Runs work the click posted, such as dismissing or finishing, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void startShowsPhotoOneAndStartsTheAdService() {
		MainActivity activity = launch();
		assertEquals(colourOf(1), shown(activity.myImageView));
		// Ads start at launch without any network setup, so Robolectric's default network counts
		// as connected.
		assertTrue(adCalls().contains("startPushNotification"));
		assertTrue(adCalls().contains("startIconAd"));
	}

	@Test
	public void withoutNetworkNoAdStartsAndYesStillQuits() {
		// With no active network, Utils.isNetworkAlive is false; the empty log then shows that
		// neither launch nor quitting started an ad.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		MainActivity activity = launch();
		backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("Airpush").isEmpty());
	}

	@Test
	public void nextStepsForwardAndWrapsAtTheLastPhoto() {
		MainActivity activity = launch();
		click(activity, R.id.mynext);
		assertEquals(2, DataModel.getCurrentPhotoId());
		assertEquals(colourOf(2), shown(activity.myImageView));
		// Jumps straight to the last photo; next from there wraps to 1, not past PHOTO_MAX_COUNT.
		activity.curPhotoId = DataModel.PHOTO_MAX_COUNT;
		click(activity, R.id.mynext);
		assertEquals(1, DataModel.getCurrentPhotoId());
		assertEquals(colourOf(1), shown(activity.myImageView));
	}

	@Test
	public void previousWrapsFromTheFirstToTheLastPhoto() {
		MainActivity activity = launch();
		// From photo 1, previous goes to PHOTO_MAX_COUNT rather than 0.
		click(activity, R.id.mypre);
		assertEquals(DataModel.PHOTO_MAX_COUNT, DataModel.getCurrentPhotoId());
		assertEquals(colourOf(DataModel.PHOTO_MAX_COUNT), shown(activity.myImageView));
	}

	@Test
	public void tappingThePhotoOpensItFullSizeAndBackClosesIt() {
		MainActivity activity = launch();
		click(activity, R.id.mynext);
		click(activity, R.id.myImageView);
		// Robolectric only records the intent, so the test builds FullActivity from it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullActivity.class.getName(), intent.getComponent().getClassName());
		FullActivity full = Robolectric.buildActivity(FullActivity.class, intent).setup().get();
		assertEquals(colourOf(2), shown(full.imageView));
		assertTrue(full.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(full.isFinishing());
	}

	/**
	 * Polls up to 100 × 50 ms = 5 s, idling the main looper each time so a toast posted from the
	 * saving thread appears; on timeout it returns and the assert fails.
	 */
	private void waitForToast() throws InterruptedException {
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void saveWritesTheCurrentPhotoAsJpeg() throws Exception {
		MainActivity activity = launch();
		click(activity, R.id.mynext);
		click(activity, R.id.mysave);
		waitForToast();
		assertEquals(app.getString(R.string.photo_save_success), ShadowToast.getTextOfLatestToast());
		// Exactly one file in the folder shows that one save wrote one file.
		File[] saved = new File(activity.savePath).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("Save_\\d+\\.jpg"));
		assertEquals(colourOf(2), BitmapFactory.decodeFile(saved[0].getPath()).getPixel(5, 5));
	}

	@Test
	public void saveFailsWithoutStorageOrWhenTheWriteFails() throws Exception {
		MainActivity activity = launch();
		File dir = new File(activity.savePath);
		// With no save folder the fail toast comes at once, with no wait.
		activity.savePath = null;
		click(activity, R.id.mysave);
		assertEquals(app.getString(R.string.photo_save_fail), ShadowToast.getTextOfLatestToast());
		// The folder, taken before savePath was cleared, shows the failed save created nothing.
		assertFalse(dir.exists());

		ShadowToast.reset();
		// A folder under two missing parents makes the write fail; the check below shows no folder
		// on the way was created.
		activity.savePath = dir.getPath() + "/missing/parent/";
		click(activity, R.id.mysave);
		waitForToast();
		assertEquals(app.getString(R.string.photo_save_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(dir.exists());
	}

	@Test
	public void wallpaperIsSetToTheCurrentPhoto() {
		MainActivity activity = launch();
		click(activity, R.id.mypre);
		// The toast is read without waiting, so setting the wallpaper finishes before the click
		// returns.
		click(activity, R.id.mylivewallpaper);
		assertEquals(colourOf(DataModel.PHOTO_MAX_COUNT),
				shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
		assertEquals(app.getString(R.string.photo_set_wallpapaer_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuItemsRunTheirActions() {
		MainActivity activity = launch();
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(4, menu.size());
		// Items are taken by position: previous, next, wallpaper, full, in groups 1, 1, 2, 2;
		// reordering the menu breaks this test.
		int[] groups = {1, 1, 2, 2};
		for (int i = 0; i < 4; i++) {
			assertEquals(groups[i], menu.getItem(i).getGroupId());
			assertNotNull(menu.getItem(i).getIcon());
		}
		MenuItem pre = menu.getItem(0), next = menu.getItem(1), wallpaper = menu.getItem(2), full = menu.getItem(3);
		assertEquals(app.getString(R.string.photo_pre), pre.getTitle().toString());
		// From photo 1, previous wraps to the last photo and next wraps back to 1.
		activity.onOptionsItemSelected(pre);
		assertEquals(DataModel.PHOTO_MAX_COUNT, DataModel.getCurrentPhotoId());
		activity.onOptionsItemSelected(next);
		assertEquals(1, DataModel.getCurrentPhotoId());
		activity.onOptionsItemSelected(wallpaper);
		assertEquals(app.getString(R.string.photo_set_wallpapaer_success), ShadowToast.getTextOfLatestToast());
		activity.onOptionsItemSelected(full);
		assertEquals(FullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeQuittingAndYesStartsTheSmartWallAd() {
		MainActivity activity = launch();
		// No closes the dialog, keeps the activity and starts no ad; Yes on a second back finishes
		// it and starts the smart-wall ad.
		AlertDialog dialog = backAndAnswer(activity, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Quit Game?", shadowOf(dialog).getMessage().toString());
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertFalse(adCalls().contains("startSmartWallAd"));
		backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertTrue(adCalls().contains("startSmartWallAd"));
	}

	@Test
	public void liveWallpaperChooserIsStartedWithATipNamingTheApp() {
		MainActivity activity = launch();
		activity.setWallpaperOld();
		// The chooser intent has only an action, no component, and the toast must contain the app
		// name.
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(ShadowToast.getTextOfLatestToast().contains(app.getString(R.string.app_name)));
	}
}
