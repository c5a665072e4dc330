/*
 * Keeps its own stack of activities, because Robolectric only records the intents an activity
 * starts: after each tap, run builds any activity the front one started, pops finished ones, then
 * reports. tap tries a name in a fixed order: the back key, then "menu:" plus an item title, then
 * a view id, then the text of a showing dialog's positive or negative button. The photo id, toast
 * and dialog that report prints are shared across taps, so a value can linger from an earlier tap.
 */
package com.weltario.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command, not a test: it asserts nothing. Robolectric stands in for the phone, and this
 * does the phone's part: it starts the manifest's launcher activity, performs the taps named in the
 * system property "taps" on the activity in front, prints what each left on screen, and at the end
 * writes a picture of the screen to target/screen.png, drawn by the native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	/**
	 * The head is the front activity: push, peek and pop all work on it.
	 */
	private final Deque<Activity> stack = new ArrayDeque<Activity>();

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Context app = RuntimeEnvironment.getApplication();
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Kept apart from the stack so the picture still has an activity after the last one
		// finishes and is popped.
		Activity shown = stack.peek();
		report("start");
		// An unset property gives one empty name, which is skipped below, so only start is
		// reported; "mynext,back" gives two taps.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.trim().isEmpty()) continue;
			tap(stack.peek(), tap.trim());
			// Intents without a component, such as an action-only chooser, are not followed.
			Intent started = shadowOf(stack.peek()).getNextStartedActivity();
			if (started != null && started.getComponent() != null) start(started);
			while (!stack.isEmpty() && stack.peek().isFinishing()) stack.pop();
			if (!stack.isEmpty()) shown = stack.peek();
			report(tap);
		}
		View screen = shown.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen of " + shown.getClass().getSimpleName() + " written to target/screen.png");
	}

	private void start(Intent intent) throws Exception {
		// Needs an explicit intent; the named class must be an Activity on the test class path, or
		// forName or asSubclass throws.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.push(Robolectric.buildActivity(type, intent).setup().get());
	}

	private void tap(Activity front, String tap) throws InterruptedException {
		int threads = Thread.activeCount();
		// Read before the tap, so a button name acts on the dialog already showing, not on one
		// this tap opens.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Gives 0 when no id has this name; back and menu names are caught by the branches that
		// are checked first.
		int id = front.getResources().getIdentifier(tap, "id", front.getPackageName());
		if (tap.equals("back")) {
			front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (tap.startsWith("menu:")) {
			RoboMenu menu = new RoboMenu(front);
			front.onCreateOptionsMenu(menu);
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				// substring(5) drops "menu:"; every item whose title matches is selected.
				if (item.getTitle().toString().equals(tap.substring(5))) front.onOptionsItemSelected(item);
			}
		} else if (id != 0 && front.findViewById(id) != null) {
			front.findViewById(id).performClick();
		} else if (dialog != null && dialog.isShowing()) {
			for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
				Button button = dialog.getButton(which);
				if (button != null && button.getText().toString().equals(tap)) button.performClick();
			}
		} else {
			System.out.println("no view or dialog button named " + tap);
		}
		// A tap may start a thread, as save does: wait for it, then run what it posted.
		for (int i = 0; i < 100 && Thread.activeCount() > threads; i++) Thread.sleep(50);
		// The wait above gives up after 100 × 50 ms = 5 s; then the main looper runs what the tap
		// and its thread posted, such as a toast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void report(String tap) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println(tap + ": front=" + (stack.isEmpty() ? "none" : stack.peek().getClass().getSimpleName())
				+ " photo=" + DataModel.currentPhotoId
				+ " toast=" + ShadowToast.getTextOfLatestToast()
				+ (dialog != null && dialog.isShowing() ? " dialog=" + shadowOf(dialog).getMessage() : ""));
	}
}
