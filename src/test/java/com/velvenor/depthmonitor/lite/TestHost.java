package com.velvenor.depthmonitor.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
		DepthMonitorLiteActivity launcher = Robolectric.buildActivity(DepthMonitorLiteActivity.class).setup().get();
		SplashScreen splash = next(launcher, SplashScreen.class);
		click(splash, R.id.certifieddiverbutton);
		shadowOf(launcher).receiveResult(new Intent(launcher, SplashScreen.class), Activity.RESULT_OK, new Intent());
		tick(1);
		return launcher;
	}

	/** Sends the sticky battery broadcast with the given percentage. */
	public static void battery(int level) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra("level", level);
		intent.putExtra("scale", 100);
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
