package com.velvenor.depthmonitor.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;

import com.velvenor.depthmonitor.lite.decompression.DepthUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * The host's part for tests: mounted storage, a battery broadcast, and the launcher started the
 * way a user starts it, with the splash accepted.
 */
public final class TestHost {

	private TestHost() {
	}

	/** Mounts storage, reports a battery level, starts the launcher and accepts the splash. */
	public static DepthMonitorLiteActivity startLauncher() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		battery(80);
		ActivityController<DepthMonitorLiteActivity> launcher = launch();
		return accept(launcher, splash(launcher));
	}

	/**
	 * Starts the manifest's MAIN/LAUNCHER activity as the home screen does, in a fresh process:
	 * the statics an earlier start in this JVM left set begin again. The launcher's splash is not
	 * opened yet.
	 */
	public static ActivityController<DepthMonitorLiteActivity> launch() {
		// Robolectric runs every test in one JVM, so these statics keep what an earlier launch set
		// unless they are reset here.
		MainMenu.exitPending = false;
		DepthMonitorLiteActivity.blinkActive = true;
		DepthUtils.lastDiveRestored = false;
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
		// Fails the test if the manifest's launcher entry no longer names this activity.
		assertEquals(DepthMonitorLiteActivity.class.getName(), info.name);
		// Carries the resolved component, as the intent from the home screen does.
		main.setClassName(info.packageName, info.name);
		return Robolectric.buildActivity(DepthMonitorLiteActivity.class, main).setup();
	}

	/** Opens the splash the launcher asked for (request code 2); the launcher goes behind it. */
	public static ActivityController<SplashScreen> splash(ActivityController<DepthMonitorLiteActivity> launcher) {
		ShadowActivity.IntentForResult started = shadowOf(launcher.get()).getNextStartedActivityForResult();
		// The splash intent is also queued as a plain start; taking it off here lets next() and
		// leave() read what was started after it.
		shadowOf(launcher.get()).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2, started.requestCode);
		// Same order as Android: the old screen pauses, the new one comes up, and only then does
		// the old one stop.
		launcher.pause();
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, started.intent).setup();
		launcher.stop();
		return splash;
	}

	/** Taps the certified-diver button; the launcher comes back with the splash's result. */
	public static DepthMonitorLiteActivity accept(ActivityController<DepthMonitorLiteActivity> launcher,
			ActivityController<SplashScreen> splash) {
		click(splash.get(), R.id.certifieddiverbutton);
		ShadowActivity done = shadowOf(splash.get());
		// The launcher restarts and gets its result before it resumes, as onActivityResult runs
		// before onResume.
		splash.pause();
		launcher.restart();
		// The request is matched by this intent, so the launcher sees request code 2.
		shadowOf(launcher.get()).receiveResult(splash.getIntent(), done.getResultCode(), done.getResultIntent());
		launcher.resume();
		splash.stop().destroy();
		// Lets work the launcher posted to run up to a second later happen before it is handed
		// back.
		tick(1);
		return launcher.get();
	}

	/** Back returns RESULT_OK and closes the screen; home opens the launcher. */
	public static void leave(Activity screen, int back, int home) {
		click(screen, back);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The screen still takes clicks while finishing, so home is tested on the same instance.
		click(screen, home);
		assertEquals(DepthMonitorLiteActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** Sends the sticky battery broadcast with the given percentage. */
	public static void battery(int level) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra("level", level);
		// With a scale of 100, the level is the percentage, so 80 is 80%.
		intent.putExtra("scale", 100);
		// Sticky, so receivers registered after this still get the level; idling delivers it to
		// those already registered.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the activity that {@code from} started last, checks its class and returns it. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Clicks the view with the given id. */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the given number of seconds pass on the main looper. */
	public static void tick(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
