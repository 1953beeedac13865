// Stand-in for the GPU and libGDX's GL render thread. Robolectric has no EGL, and libGDX's Android
// graphics can't be made without it, so this does here what initialize and the GL thread do on a
// device: it loads libGDX's natives, sets Gdx.app and Gdx.files to libGDX's own Android classes (the
// textures are read from the app's assets and decoded by libGDX), reports a surface of the given
// size, calls create and resize, and runs frames through a GL20 that draws nothing and counts the
// sprites drawn.
package com.evvavel.snow_free;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public class GLStandIn {

	private final ApplicationListener listener;
	private int sprites;

	public GLStandIn(AndroidLiveWallpaperService service, ApplicationListener listener, int width, int height) {
		GdxNativesLoader.load();
		Gdx.app = new AndroidLiveWallpaper(service);
		Gdx.files = new DefaultAndroidFiles(service.getAssets(), service, true);
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(),
				new Class<?>[] {Graphics.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getWidth":
						return width;
					case "getHeight":
						return height;
					case "getDensity":
						return 1f;
					// The frame time is fixed at 1/60 s, unlike libGDX's Graphics, which measures
					// the time since the last frame, so each frame advances the scene by exactly
					// one sixtieth of a second.
					case "getDeltaTime":
						return 1 / 60f;
					}
					return nothing(method.getReturnType());
				});
		// Int answers are non-zero and glGet...iv put 1, so SpriteBatch's shader compiles and links;
		// its attribute names are map keys, so String answers are empty rather than null.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
				new Class<?>[] {GL20.class}, (proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glDrawElements"))
						sprites += (Integer) args[1] / 6; // six indices a sprite
					if (name.startsWith("glGet") && name.endsWith("iv"))
						((IntBuffer) args[args.length - 1]).put(0, 1);
					if (method.getReturnType() == int.class)
						return 1;
					if (method.getReturnType() == String.class)
						return "";
					return nothing(method.getReturnType());
				});
		this.listener = listener;
		listener.create();
		listener.resize(width, height);
	}

	/** Runs one frame and returns how many sprites it drew. */
	public int frame() {
		sprites = 0;
		listener.render();
		return sprites;
	}

	/**
	 * Every other call returns the default of its type, such as 0, false or null, where a real
	 * Graphics or GL20 would give live values.
	 */
	private static Object nothing(Class<?> type) {
		return type == void.class ? null : Array.get(Array.newInstance(type, 1), 0);
	}
}
