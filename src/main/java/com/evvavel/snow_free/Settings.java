/*
 * Shows the live wallpaper's stored settings in three seek bars, two check boxes and a background
 * spinner, and writes any changes back when the activity is paused. The settings live in static
 * fields of Values, which this activity shares with the rest of the app. onCreate copies those
 * fields into the widgets, and onPause copies the widgets back into Values and then calls
 * Values.save.
 */
package com.evvavel.snow_free;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.util.Arrays;

public class Settings extends Activity {

	private SeekBar intensity, speed, size;
	private CheckBox confetti, daynight;
	private Spinner bg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		intensity = findViewById(R.id.intensity);
		speed = findViewById(R.id.speed);
		size = findViewById(R.id.size);
		confetti = findViewById(R.id.confetti);
		daynight = findViewById(R.id.daynight);
		bg = findViewById(R.id.bg);
		// The bars count tenths up to 20, so the default value 1 sits mid-way.
		intensity.setProgress(Math.round(Values.intensity * 10));
		speed.setProgress(Math.round(Values.speed * 10));
		size.setProgress(Math.round(Values.size * 10));
		confetti.setChecked(Values.lsd);
		daynight.setChecked(Values.daynight);
		// The spinner item is found by matching the stored path string against the pics array, so
		// current_bg must equal one of its entries; for example, data/bgs/2.jpg selects the item
		// whose text is that path.
		bg.setSelection(Arrays.asList(getResources().getStringArray(R.array.pics))
				.indexOf(Values.current_bg));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Muffins reads Values every frame, so the running wallpaper follows at once.
		Values.intensity = intensity.getProgress() / 10f;
		Values.speed = speed.getProgress() / 10f;
		Values.size = size.getProgress() / 10f;
		Values.lsd = confetti.isChecked();
		Values.daynight = daynight.isChecked();
		Values.current_bg = bg.getSelectedItem().toString();
		Values.save();
	}
}
