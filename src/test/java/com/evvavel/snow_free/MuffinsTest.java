/*
 * Drives the Muffins renderer one frame at a time through GLStandIn, which counts the sprites
 * drawn. One test checks that flakes appear and then clear. The other checks that the background
 * follows Values and, with daynight set, the local hour, which it controls by changing the default
 * time zone.
 */
package com.evvavel.snow_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MuffinsTest {

	private Muffins muffins;
	private GLStandIn gl;

	@Before
	public void start() {
		// No settings.cfg yet, so the service starts with the default Values.
		MainActivity service = Robolectric.setupService(MainActivity.class);
		muffins = (Muffins) service.createListener(false);
		gl = new GLStandIn(service, muffins, 480, 800);
	}

	@Test
	public void flakesFallAndLeave() {
		int first = gl.frame();
		// A frame with no flakes draws one sprite, as the end of this test shows, so a count above
		// one means flakes are on screen.
		assertTrue(first > 1);
		int sprites = 0;
		for (int i = 1; i < 60; i++)
			sprites = gl.frame();
		assertTrue(sprites > first);

		Values.intensity = 0;
		Values.speed = 50;
		for (int i = 0; i < 60; i++)
			sprites = gl.frame();
		assertEquals(1, sprites);
	}

	@Test
	public void backgroundFollowsValuesAndTheHour() {
		Values.current_bg = "data/bgs/1.jpg";
		gl.frame();
		assertEquals("data/bgs/1.jpg", muffins.bgPath);

		TimeZone zone = TimeZone.getDefault();
		Values.daynight = true;
		try {
			// With daynight on, the hours 3 and 22 expect 5.jpg and 10 expects 1.jpg; the night
			// choice is also written into Values.current_bg.
			TimeZone.setDefault(zoneAt(3));
			gl.frame();
			assertEquals("data/bgs/5.jpg", Values.current_bg);
			assertEquals("data/bgs/5.jpg", muffins.bgPath);
			TimeZone.setDefault(zoneAt(10));
			gl.frame();
			assertEquals("data/bgs/1.jpg", muffins.bgPath);
			TimeZone.setDefault(zoneAt(22));
			gl.frame();
			assertEquals("data/bgs/5.jpg", muffins.bgPath);
		} finally {
			// Restores the JVM-wide default zone so that other tests see the real hour.
			TimeZone.setDefault(zone);
		}
	}

	/** A zone whose local hour is now the given one. */
	private static TimeZone zoneAt(int hour) {
		// Example: wanting hour 3 when it is 20 UTC gives (3 - 20 + 36) % 24 - 12 = 7, so GMT+7,
		// where the local time is 3. Adding 36 keeps the remainder positive, and the offset always
		// lands between -12 and +11.
		int utc = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
		return TimeZone.getTimeZone(String.format("GMT%+d", (hour - utc + 36) % 24 - 12));
	}
}
