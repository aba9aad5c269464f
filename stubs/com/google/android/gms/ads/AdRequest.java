package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the mobile-ads SDK's ad request: it holds each extras bundle under its adapter class. */
public class AdRequest {
	public final Map<Class<?>, Bundle> extras = new HashMap<>();

	public static class Builder {
		private final AdRequest request = new AdRequest();

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
			request.extras.put(adapter, bundle);
			return this;
		}

		public AdRequest build() {
			return request;
		}
	}
}
