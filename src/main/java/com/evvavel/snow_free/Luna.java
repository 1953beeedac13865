/*
 * Holds the settings file location, set in MainActivity.onCreate before Values.load.
 */
package com.evvavel.snow_free;

import java.io.File;

public class Luna {
	public static File settings;
}
