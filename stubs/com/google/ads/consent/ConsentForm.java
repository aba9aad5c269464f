package com.google.ads.consent;

/** Stand-in for the consent SDK's form: a type only, since the app shows its own dialog. */
public class ConsentForm {
}
