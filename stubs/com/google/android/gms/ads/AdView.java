package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the mobile-ads SDK's banner: an empty view that holds the banner slot and shows no ad.
 * It keeps the last request and lifecycle call so they can be looked at.
 */
public class AdView extends FrameLayout {
	public AdRequest request;
	public String state = "";

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only stores the request; the real banner fetches and shows an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}

	public void resume() {
		state = "resumed";
	}

	public void pause() {
		state = "paused";
	}

	public void destroy() {
		state = "destroyed";
	}
}
