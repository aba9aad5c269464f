package com.google.ads.mediation.admob;

/** Stand-in for the mobile-ads SDK's AdMob adapter: only the class that keys a request's extras. */
public class AdMobAdapter {
}
