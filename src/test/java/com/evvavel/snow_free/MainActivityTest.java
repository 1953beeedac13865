/*
 * Tests how the MainActivity wallpaper service starts and how it scrolls. Starting it either loads
 * settings.cfg from the app's files folder into Values or writes the defaults there. Its engine
 * turns horizontal drags into Muffins.scroolX until the launcher reports offsets. settingsFile and
 * writeSettings are shared with SettingsTest, which seeds the file the same way.
 */
package com.evvavel.snow_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static File settingsFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.cfg");
	}

	static void writeSettings(String text) throws Exception {
		Files.write(settingsFile().toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Checks both the key:value lines in the file and the in-memory Values, so a default must be
	 * both written and applied.
	 */
	private static void assertDefaultsWritten() throws Exception {
		List<String> lines = Files.readAllLines(settingsFile().toPath());
		for (String line : new String[] {"intensity:1.0", "speed:1.0", "size:1.0", "lsd:false",
				"daynight:false", "current_bg:data/bgs/3.jpg"})
			assertTrue(line, lines.contains(line));
		assertEquals(1f, Values.speed, 0);
		assertEquals("data/bgs/3.jpg", Values.current_bg);
	}

	@Test
	public void startLoadsSettingsOrWritesDefaults() throws Exception {
		// Setting non-default values first means the check is only passed if starting the service
		// really resets speed and the background.
		Values.speed = 7;
		Values.current_bg = null;
		Robolectric.setupService(MainActivity.class);
		assertDefaultsWritten();

		// Only the keys written here are checked, so a file that leaves out other keys must still
		// load.
		writeSettings("speed:2.5\nlsd:true\ncurrent_bg:data/bgs/5.jpg\n");
		Robolectric.setupService(MainActivity.class);
		assertEquals(2.5f, Values.speed, 0);
		assertTrue(Values.lsd);
		assertEquals("data/bgs/5.jpg", Values.current_bg);

		// A line without a colon makes the whole file count as bad: the valid speed:2.5 is dropped
		// as well, defaults are written, and the bad line is gone from the rewritten file.
		writeSettings("speed:2.5\nno colon here\n");
		Robolectric.setupService(MainActivity.class);
		assertDefaultsWritten();
		assertFalse(Files.readAllLines(settingsFile().toPath()).contains("no colon here"));
	}

	@Test
	public void dragsScrollUntilTheLauncherSendsOffsets() {
		MainActivity service = Robolectric.setupService(MainActivity.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		float width = service.getResources().getDisplayMetrics().widthPixels;
		Muffins.scroolX = 0;

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 100, 0));
		// The expected value is the drag as a fraction of the screen width, halved and added to
		// 0.5. With a width of 480, a 100-pixel drag gives 100 / 480 / 2 + 0.5 ≈ 0.604.
		assertEquals(100 / width / 2f + 0.5f, Muffins.scroolX, 1e-6f);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200 - 3 * width, 100, 0));
		// Drags of three screen widths in either direction are clamped, so scroolX stays between 0
		// and 1.
		assertEquals(1f, Muffins.scroolX, 0);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200 + 3 * width, 100, 0));
		assertEquals(0f, Muffins.scroolX, 0);

		// Once the launcher reports an offset, that offset sets scroolX directly, and drags stop
		// moving it.
		engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
		assertEquals(0.25f, Muffins.scroolX, 0);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0));
		assertEquals(0.25f, Muffins.scroolX, 0);
	}
}
