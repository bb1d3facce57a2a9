/*
 * Stand-in for Google Analytics v2's Tracker (no registry serves that SDK). Sends nothing.
 */
package com.google.analytics.tracking.android;

public class Tracker {

	public void trackView(String viewName) {
	}
}
