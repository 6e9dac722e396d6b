// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, every ad fills at once.
package com.google.ads.mediation.nexage;

/** The key under which a request carries this network's extras. */
public class NexageAdapter {
}
