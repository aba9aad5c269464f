/*
 * Robolectric tests of the menu's consent flow and banners. They cover the consent dialog on first
 * start and from settings, the privacy-policy list behind its learn-more link, and the npa extra
 * each banner request carries for each stored status. Consent is kept in shared preferences, so a
 * choice made in one step is seen by every later getInstance and activity in the same test.
 */
package com.Elrivia.digestivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static ConsentInformation consent() {
		return ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Idling the main looper handles the consent answer posted to the main thread before the test
	 * looks for a dialog.
	 */
	private static MainActivity start() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	/**
	 * Returns the URL of the first link span in the view's text. With no span the array is empty
	 * and indexing it throws.
	 */
	private static String link(TextView view) {
		return ((Spanned) view.getText()).getSpans(0, view.length(), URLSpan.class)[0].getURL();
	}

	@Test
	public void firstStartAsksForConsentUntilAChoiceIsStored() {
		MainActivity menu = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.findViewById(R.id.btn_eu_consent_yes).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(menu.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
		assertEquals(ConsentStatus.PERSONALIZED, consent().getConsentStatus());
		// A second start with the choice stored opens no new dialog, so the shown count stays at
		// the one from the first start.
		start();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void settingsOpensTheDialogAndNoStoresNonPersonalized() {
		consent().setConsentStatus(ConsentStatus.PERSONALIZED);
		start().findViewById(R.id.settings).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_eu_consent_no).performClick();
		assertEquals(ConsentStatus.NON_PERSONALIZED, consent().getConsentStatus());
	}

	@Test
	public void moreInformationListsTheAppAndEachAdProvider() {
		start();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_eu_learn_more).performClick();
		ShadowAlertDialog privacy = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Política de privacidad", privacy.getTitle().toString());
		// The dialog's custom view holds the list as its first child: the app's row, a heading,
		// then one row per ad provider, three rows in all here.
		ViewGroup list = (ViewGroup) ((ViewGroup) privacy.getView()).getChildAt(0);
		assertEquals(3, list.getChildCount());
		assertEquals("Digestivo", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("https://policy.example/privacy/view/placeholder", link((TextView) list.getChildAt(0)));
		assertEquals("Nuestros socios publicitarios:", ((TextView) list.getChildAt(1)).getText().toString());
		assertEquals("https://policy.example/privacy/ads", link((TextView) list.getChildAt(2)));
	}

	@Test
	public void bannersAskPersonalizedAdsOnlyWhenChosenAndNeverInBase() {
		// With no status stored yet, the banner asks for non-personalized ads (npa "1").
		assertEquals("1", npaThroughLifecycle(Robolectric.buildActivity(MainActivity.class)));
		consent().setConsentStatus(ConsentStatus.PERSONALIZED);
		assertNull(npaThroughLifecycle(Robolectric.buildActivity(MainActivity.class)));
		// Base asks for non-personalized ads even when personalized consent is stored.
		assertEquals("1", npaThroughLifecycle(Robolectric.buildActivity(Base.class, new Intent())));
		consent().setConsentStatus(ConsentStatus.NON_PERSONALIZED);
		assertEquals("1", npaThroughLifecycle(Robolectric.buildActivity(MainActivity.class)));
	}

	/**
	 * Drives the activity through setup, pause, stop and destroy, checking that the banner
	 * followed each stage. Returns the npa extra of its last request, or null when the bundle has
	 * no npa key.
	 */
	private static String npaThroughLifecycle(ActivityController<? extends Activity> controller) {
		AdView ad = controller.setup().get().findViewById(R.id.adView);
		assertEquals("resumed", ad.state);
		controller.pause();
		assertEquals("paused", ad.state);
		controller.stop().destroy();
		assertEquals("destroyed", ad.state);
		return ad.request.extras.get(AdMobAdapter.class).getString("npa");
	}
}
