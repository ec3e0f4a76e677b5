/*
 * Test helper for the Robolectric tests. start() runs MainActivity through its setup lifecycle.
 * param() packs flat key, value varargs into an ADParam. idle() drains the main looper, which is
 * the only way callbacks that the stub SDKs post reach the app.
 */
package com.wb.gzsj2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norneVio.ADParam;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** What the game side does in every test: start the app, make ad params, let the services answer. */
final class GameSide {
	private GameSide() {
	}

	static ActivityController<MainActivity> start() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** An ad param from its id, its code and its settings as key, value pairs. */
	static ADParam param(int id, String code, String... settings) {
		HashMap<String, String> values = new HashMap<String, String>();
		// Settings are read in pairs, so ("k", "v") gives {k=v}; an odd count makes settings[i +
		// 1] throw ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
		for (int i = 0; i < settings.length; i += 2) {
			values.put(settings[i], settings[i + 1]);
		}
		return new ADParam(id, code, values);
	}

	/** Runs what the services posted to the main thread. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
