/*
 * Plays a game's calls against MainActivity under Robolectric and prints what happens after each
 * one. It reads the calls file given by -Dcalls, or "../game-calls.txt" by default, and skips
 * blank lines and lines starting with "#". Each remaining line is split at its first space into a
 * call name and an argument and dispatched to the MainActivity method of that name. After every
 * call, report pumps the main looper, grants permission requests, launches activities the app
 * started and prints new toasts, the front screen and any showing dialog. The screens, answered
 * and toastsSeen fields carry state from one report to the next.
 */
package com.lanbevex.ttxy.linyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Unity host for the start command (README "Start"; not a test, run only by name): starts
 * MainActivity on Robolectric, answers its permission requests with "allow", then plays the game's
 * calls from the file named by -Dcalls, one per line ("Pay 6 ext1 ORD42"). After each it prints what the
 * game received (printed by the UnityPlayer stand-in as "unity <- ..."), the toasts and the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every activity launched so far, in launch order, with the game first; the front screen is
	 * picked from this list.
	 */
	private final List<Activity> screens = new ArrayList<Activity>();
	/**
	 * The request already granted: getLastRequestedPermission keeps returning it, and this field
	 * stops it being granted and delivered twice.
	 */
	private ShadowActivity.PermissionsRequest answered;
	/**
	 * Index of the next toast to print; the shown-toasts list grows across calls, so earlier ones
	 * are not printed again.
	 */
	private int toastsSeen;

	@Test
	public void play() throws Exception {
		List<String> calls = Files.readAllLines(Paths.get(System.getProperty("calls", "../game-calls.txt")));
		System.out.println("> start MainActivity");
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		screens.add(game);
		report(game);
		for (String line : calls) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			// "Pay 6 ext1 ORD42" gives call "Pay" and argument "6 ext1 ORD42"; a line with no
			// space gives an empty argument.
			int space = line.indexOf(' ');
			String call = space < 0 ? line : line.substring(0, space);
			String arg = space < 0 ? "" : line.substring(space + 1);
			switch (call) {
			case "Init": game.Init(); break;
			case "Login": game.Login(); break;
			case "Pay": game.Pay(arg); break;
			case "LoginOut": game.LoginOut(); break;
			case "Exit": game.Exit(); break;
			case "UpdatePlayerInfo": game.UpdatePlayerInfo(arg); break;
			case "CreateRole": game.CreateRole(arg); break;
			// A non-numeric argument throws NumberFormatException and ends the run.
			case "UpdateLevel": game.UpdateLevel(Integer.parseInt(arg)); break;
			// An unknown call prints a notice and skips the report.
			default: System.out.println("unknown call " + call); continue;
			}
			report(game);
		}
	}

	/** Lets the app run (timers, replies), then prints the toasts and the screen in front. */
	private void report(MainActivity game) throws InterruptedException {
		// 50 rounds, each sleeping 20 ms of real time and advancing the looper 100 ms of virtual
		// time. That comes to about 1 s real and 5 s virtual per call, so timers fire and other
		// threads get time to reply.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
			// Compared by reference, so only a new request object is answered.
			if (request != null && request != answered) {
				answered = request;
				System.out.println("permission " + String.join(",", request.requestedPermissions) + ": allowed");
				shadowOf(app).grantPermissions(request.requestedPermissions);
				// Every requested permission is reported as granted, and the result is delivered
				// to the activity by this call.
				int[] granted = new int[request.requestedPermissions.length];
				java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
				game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
			}
			// Each round takes at most one started intent; intents without a component are dropped
			// here.
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null && started.getComponent() != null) {
				screens.add(launch(started));
			}
		}
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			// When the same Toast object appears next in the list, this entry is skipped, so a
			// toast shown twice is printed once.
			if (toastsSeen + 1 < toasts.size() && toasts.get(toastsSeen + 1) == toasts.get(toastsSeen)) {
				continue; // a toast shown again: only its last text can be read
			}
			View view = toasts.get(toastsSeen).getView();
			// A toast with no custom view is printed using the text of the latest toast.
			System.out.println("toast: " + (view != null ? texts(view) : ShadowToast.getTextOfLatestToast()));
		}
		// The front screen is the last non-finishing activity in launch order; if all are
		// finishing it stays the game.
		Activity front = game;
		for (Activity a : screens) {
			if (!a.isFinishing()) {
				front = a;
			}
		}
		String extra = front.getIntent().hasExtra("intent_type") ? " intent_type=" + front.getIntent().getIntExtra("intent_type", 0) : "";
		System.out.println("screen: " + front.getClass().getSimpleName() + extra + " " + texts(front.getWindow().getDecorView()));
		// Only the most recently created dialog is checked, and it is printed only while it is
		// showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
		}
	}

	/**
	 * Builds the started activity by its class name with the same intent and runs it through
	 * create, start and resume. A class that cannot be found ends the run with an
	 * IllegalStateException.
	 */
	private Activity launch(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts the player sees in a view tree. */
	private static List<String> texts(View view) {
		// Depth-first: a view that is not visible hides its whole subtree, and empty texts are
		// left out.
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
