// Stand-in for Google Analytics' Tracker (an analytics service, not served by the registries
// here): sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
}
