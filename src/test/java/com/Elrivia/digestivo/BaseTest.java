/*
 * Robolectric tests that press the menu's buttons and check the Intent each one starts, then build
 * the question screen from that Intent and press its buttons. They check that the topic ranges
 * tile the whole file, walk Base across both ends of one topic, and press the random screen until
 * it has shown both the first and the last pair. Each test starts from a fresh menu built in
 * openMenu.
 */
package com.Elrivia.digestivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {
	private MainActivity menu;

	@Before
	public void openMenu() {
		// Storing a consent choice first keeps the menu from opening its consent dialog over the
		// buttons these tests press.
		ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Clicks a menu button and returns the Intent it started, or null if it started none.
	 */
	private Intent click(int button) {
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	private static String text(Activity screen, int view) {
		return ((TextView) screen.findViewById(view)).getText().toString();
	}

	/**
	 * Clicks a button on a question screen and reads the view that shows the result, so one call
	 * both acts and observes.
	 */
	private static String press(Activity screen, int button, int shown) {
		screen.findViewById(button).performClick();
		return text(screen, shown);
	}

	@Test
	public void topicButtonOpensBaseOnItsRange() {
		Intent intent = click(R.id.button2);
		assertEquals(Base.class.getName(), intent.getComponent().getClassName());
		assertEquals(156, intent.getIntExtra("param1", 0));
		assertEquals(228, intent.getIntExtra("param2", 0));
		assertEquals(0, intent.getIntExtra("param4", -1));
		Base base = Robolectric.buildActivity(Base.class, intent).setup().get();
		assertEquals("Estómago y duodeno", text(base, R.id.textView1));
	}

	@Test
	public void topicsFollowEachOtherOverTheWholeFile() {
		int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8};
		// Each topic must start two past the previous topic's param2, so starting end at -4
		// expects the first topic at -2; end then carries each param2 forward to the next button.
		int end = -4;
		for (int button : buttons) {
			Intent intent = click(button);
			assertEquals(end + 2, intent.getIntExtra("param1", 0));
			end = intent.getIntExtra("param2", 0);
		}
		assertEquals(804, end);
		// The random screen's range ends where the last topic does.
		assertEquals(end, click(R.id.button12).getIntExtra("param2", 0));
	}

	@Test
	public void baseStepsThroughOneTopicAndStopsAtItsEnds() {
		Base base = Robolectric.buildActivity(Base.class, click(R.id.button7)).setup().get();
		// Before the first next the question view is empty, and pressing previous at the start
		// leaves it that way.
		assertEquals("", press(base, R.id.button2, R.id.button4));
		assertEquals("Pregunta 359", press(base, R.id.button1, R.id.button4));
		assertEquals("Respuesta 359", press(base, R.id.button3, R.id.button5));
		assertEquals("Pregunta 360", press(base, R.id.button1, R.id.button4));
		// Moving to a new question puts the placeholder back in the answer view until button3 is
		// pressed.
		assertEquals("¿........?", text(base, R.id.button5));
		assertEquals("Pregunta 359", press(base, R.id.button2, R.id.button4));
		// From 359, eighteen nexts reach 377, the topic's last pair, and the next press after that
		// keeps showing 377.
		for (int i = 0; i < 18; i++) {
			press(base, R.id.button1, R.id.button4);
		}
		assertEquals("Pregunta 377", text(base, R.id.button4));
		assertEquals("Pregunta 377", press(base, R.id.button1, R.id.button4));
		assertEquals("Respuesta 377", press(base, R.id.button3, R.id.button5));
	}

	@Test
	public void randomShowsAnyPairOfAllTopicsWithItsAnswer() {
		Intent intent = click(R.id.button12);
		assertEquals(random.class.getName(), intent.getComponent().getClassName());
		random screen = Robolectric.buildActivity(random.class, intent).setup().get();
		assertEquals("Preguntas aleatorias de todos los temas", text(screen, R.id.textView1));
		boolean first = false, last = false;
		// The loop stops once both 1 and 404 have shown. With 404 equally likely pairs, missing
		// one given pair in 20000 draws has a chance near e^-49.
		for (int i = 0; i < 20000 && !(first && last); i++) {
			String question = press(screen, R.id.button1, R.id.button4);
			// Throws NumberFormatException, failing the test, if the text after the prefix is not
			// a number.
			int pair = Integer.parseInt(question.substring("Pregunta ".length()));
			assertTrue(question, question.startsWith("Pregunta ") && pair >= 1 && pair <= 404);
			assertEquals("Respuesta " + pair, press(screen, R.id.button3, R.id.button5));
			first |= pair == 1;
			last |= pair == 404;
		}
		assertTrue(first && last);
	}
}
