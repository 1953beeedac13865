/*
 * Round-trips the Settings activity. It seeds settings.cfg and starts the service so that Values
 * loads the file, then checks that the widgets show those values. It then changes every widget and
 * pauses the activity so onPause saves. Finally it clears Values and reloads from the file to
 * confirm that each change was stored.
 */
package com.evvavel.snow_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void showsTheLoadedValuesAndSavesChanges() throws Exception {
		MainActivityTest.writeSettings("intensity:0.5\nlsd:true\ndaynight:false\ncurrent_bg:data/bgs/2.jpg\n");
		Robolectric.setupService(MainActivity.class);
		ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
		Settings settings = controller.get();
		SeekBar intensity = settings.findViewById(R.id.intensity);
		CheckBox confetti = settings.findViewById(R.id.confetti);
		CheckBox daynight = settings.findViewById(R.id.daynight);
		Spinner bg = settings.findViewById(R.id.bg);
		// The file's intensity of 0.5 is shown as progress 5, because the bars count in tenths.
		assertEquals(5, intensity.getProgress());
		assertTrue(confetti.isChecked());
		assertFalse(daynight.isChecked());
		assertEquals("data/bgs/2.jpg", bg.getSelectedItem().toString());

		intensity.setProgress(15);
		((SeekBar) settings.findViewById(R.id.speed)).setProgress(20);
		((SeekBar) settings.findViewById(R.id.size)).setProgress(3);
		confetti.setChecked(false);
		daynight.setChecked(true);
		// Item 4 is expected to be data/bgs/5.jpg, as the last assertion shows.
		bg.setSelection(4);
		controller.pause();

		// Zeroing the floats and clearing the background means the asserts below pass only if load
		// reads back what onPause saved.
		Values.intensity = Values.speed = Values.size = 0;
		Values.current_bg = null;
		Values.load();
		assertEquals(1.5f, Values.intensity, 0);
		assertEquals(2f, Values.speed, 0);
		assertEquals(0.3f, Values.size, 0);
		assertFalse(Values.lsd);
		assertTrue(Values.daynight);
		assertEquals("data/bgs/5.jpg", Values.current_bg);
	}
}
