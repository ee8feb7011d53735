// Stand-in for Google Play services' analytics Tracker: the app only holds it.
package com.google.android.gms.analytics;

public class Tracker {
    Tracker() {
    }
}
