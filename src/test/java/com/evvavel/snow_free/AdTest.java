/*
 * Checks the exit flow of the Ad activity under Robolectric. The exit view starts disabled and is
 * enabled only after the main looper's queued work has run. A click on it then starts Settings and
 * finishes the activity.
 */
package com.evvavel.snow_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

	@Test
	public void exitWaitsForTheAdThenOpensSettings() {
		Ad ad = Robolectric.buildActivity(Ad.class).create().get();
		View exit = ad.findViewById(R.id.exit);
		assertFalse(exit.isEnabled());

		// Runs the tasks queued on the main looper, which is where the stub AdView delivers its
		// NO_FILL failure.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit.isEnabled());

		exit.performClick();
		assertEquals(Settings.class.getName(),
				shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ad.isFinishing());
	}
}
