/*
 * Draws the whole decor view into an ARGB bitmap of its own size, saves it as a PNG at quality
 * 100, and then walks the view tree depth first. The walk prints each visible non-empty text,
 * prefixed by its resource entry name when the view has an id.
 */
package com.velvenor.depthmonitor.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): the host's part only. Starts the launcher from the manifest, accepts
 * the splash, lets a few ticks run, writes target/screen.png and prints the main screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

	@Test
	public void start() throws Exception {
		DepthMonitorLiteActivity launcher = TestHost.startLauncher();
		TestHost.tick(3);
		View screen = launcher.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target directory does not exist; try-with-resources
		// closes the stream even when compress fails.
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		print(screen);
	}

	private static void print(View view) {
		// Returning here skips the whole subtree, so views inside a hidden group are never
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
			System.out.println(id + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
