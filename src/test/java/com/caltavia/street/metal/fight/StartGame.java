/*
 * Runs the app's real start as a smoke test. It builds MainActivity through Robolectric's full
 * lifecycle on an 800x480 landscape mdpi screen and advances the main looper 3 s so the game loop
 * runs. It then draws the window's decor view into an ARGB_8888 bitmap and writes it as PNG.
 * Native graphics mode is what lets the drawing produce real pixels. Nothing is asserted: the test
 * passes if start-up, drawing and writing throw nothing.
 */
package com.caltavia.street.metal.fight;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The program's start: MainActivity created, started, resumed and made visible as the launcher does,
 * on an 800x480 landscape screen, the game loop left to run for a few seconds, and the screen written
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void start() throws Exception {
		// The host's media player plays any sound file it is given (Robolectric asks for its length).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// idleFor moves the main looper's clock 3 s ahead, running the frames posted in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The directory is made first, or the file could not be opened.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
