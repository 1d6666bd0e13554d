/*
 * Builds Splash, polls for the intent it starts, and builds the named activity from that same
 * intent. It then gives that activity about a second to load before printing its texts and drawing
 * its window.
 */
package com.evretra.android.bulmen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the web-service stand-in, then the launcher activity Splash in Robolectric, followed to
 * the screen it opens; prints that screen's texts and writes its screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent opened = null;
		// The loop has no limit: it runs until Splash starts something, idling every 50 ms so its
		// delayed work can fire.
		while (opened == null) {
			Thread.sleep(50);
			idle();
			opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		System.out.println("Splash opened " + opened.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(opened.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, opened).setup().get();
		// 50 rounds of 20 ms, about a second, for the screen's requests to return.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			idle();
		}
		for (String text : texts(activity)) {
			System.out.println("  " + text);
		}
		View root = activity.getWindow().getDecorView();
		// The decor view has its size after setup, and native graphics mode makes draw produce
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start.png");
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("screenshot: " + out.getPath());
		splash.finish();
	}
}
