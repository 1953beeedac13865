/*
 * Runs the snowfall as a libGDX live wallpaper with Muffins as the renderer. onCreate places the
 * settings file in app storage and loads Values. The custom Engine turns horizontal home-screen
 * scrolling into Muffins.scroolX, which render reads to pan the background. Launchers that report
 * real offsets are used directly; otherwise the pan comes from touch drags.
 */
package com.evvavel.snow_free;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import java.io.File;

public class MainActivity extends AndroidLiveWallpaperService {

	public ApplicationListener createListener(boolean isPreview) {
		return new Muffins();
	}

	public AndroidApplicationConfiguration createConfig() {
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Touch events must be enabled, or the drag fallback in Engine.onTouchEvent receives
		// nothing.
		cfg.getTouchEventsForLiveWallpaper = true;
		return cfg;
	}

	@Override
	public void onCreateApplication() {
		initialize(createListener(linkedEngine.isPreview()), createConfig());
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new Engine();
	}

	public void offsetChange(ApplicationListener listener, float xOffset,
			float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		Muffins.scroolX = xOffset;
	}

	public class Engine extends AndroidWallpaperEngine {

		/**
		 * Once set it is never cleared: any xOffset other than 0 or 0.5 shows that the launcher
		 * reports real offsets.
		 */
		private boolean offsetChangedWorking = false;

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			if (!offsetChangedWorking && xOffset != 0 && xOffset != 0.5f)
				offsetChangedWorking = true;
			float width = getResources().getDisplayMetrics().widthPixels;
			if (offsetChangedWorking)
				offsetChange(null, xOffset, 0, 0, 0, 0, 0);
			else {
				// Launcher sends no offsets: derive them from touch scrolling
				float off = (dragX / width / 2f) + 0.5f;
				// With a width of 1080, a dragX of 540 gives 540/1080/2 + 0.5 = 0.75; drags beyond
				// ±1080 are clamped to 0 or 1.
				if (off > 1)
					off = 1;
				if (off < 0)
					off = 0;
				offsetChange(null, off, 0, 0, 0, 0, 0);
			}
		}

		float dragX = 0;
		float lastX = 0;

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (!offsetChangedWorking) {
				// lastX of 0 means no earlier touch; ACTION_DOWN starts a new drag, so the jump from
				// the previous finger position is not counted.
				if (lastX != 0 && event.getAction() != MotionEvent.ACTION_DOWN) {
					// Moving the finger right lowers dragX, which pans toward the background's
					// left edge.
					dragX -= event.getX() - lastX;
				}
				lastX = event.getX();
				// Offsets of zero keep offsetChangedWorking false, so this call only recomputes
				// the pan from the new dragX.
				this.onOffsetsChanged(0, 0, 0, 0, 0, 0);
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Luna.settings = new File(getFilesDir(), "settings.cfg");
		Values.load();
	}
}
