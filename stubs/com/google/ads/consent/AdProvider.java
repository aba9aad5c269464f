package com.google.ads.consent;

/** Stand-in for the consent SDK's ad provider: a name and a privacy policy link. */
public class AdProvider {
	private final String name;
	private final String privacyPolicyUrl;

	AdProvider(String name, String privacyPolicyUrl) {
		this.name = name;
		this.privacyPolicyUrl = privacyPolicyUrl;
	}

	public String getName() {
		return name;
	}

	public String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}
}
