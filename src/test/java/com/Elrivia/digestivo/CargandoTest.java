/*
 * Runs the splash screen until it finishes, then checks that its bar is full and that it opened
 * the menu with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.Elrivia.digestivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CargandoTest {

	@Test
	public void splashFillsTheBarThenOpensTheMenu() throws Exception {
		Cargando splash = Robolectric.buildActivity(Cargando.class).setup().get();
		// Polls in real time for up to 20 seconds, idling the main looper every 50 ms so that work
		// posted to it runs. If the splash never finishes, the asserts below report it.
		long end = System.currentTimeMillis() + 20000;
		while (!splash.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(10, ((ProgressBar) splash.findViewById(R.id.bar)).getProgress());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(splash.isFinishing());
	}
}
