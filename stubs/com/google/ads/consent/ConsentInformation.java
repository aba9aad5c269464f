package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the consent SDK: there is no consent server, so the location is unknown and an update
 * answers with the status stored in the app's preferences, posted to the main thread.
 */
public class ConsentInformation {
	private final SharedPreferences preferences;

	private ConsentInformation(Context context) {
		preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
	}

	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation(context);
	}

	public void setConsentStatus(ConsentStatus status) {
		preferences.edit().putString("status", status.name()).apply();
	}

	public ConsentStatus getConsentStatus() {
		return ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
	}

	/**
	 * publisherIds is ignored here, whereas the real SDK sends them to its consent server.
	 */
	public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onConsentInfoUpdated(getConsentStatus());
			}
		});
	}

	/**
	 * Always true in this stub, whereas the real SDK answers from its last server update.
	 */
	public boolean isRequestLocationInEeaOrUnknown() {
		return true;
	}

	public List<AdProvider> getAdProviders() {
		return Collections.singletonList(new AdProvider("Google", "https://policy.example/privacy/ads"));
	}
}
