// Stand-in for the ad SDK's offers wall: no wall is drawn and no offer is earned. It keeps the
// player's points total for the process and reports it to the points listener.
package com.unionsy.sdk.offers;

import android.content.Context;

import com.unionsy.sdk.OnSsjjAdsListener;

public class SsjjOffersManager {
	private static int totalPoints;

	public static void show(Context context, OnPointsChangeListener pointsListener,
			OnSsjjAdsListener adsListener, boolean fullScreen, int orientation) {
		changePoints(0, pointsListener);
	}

	public static void changePoints(int deltaPoints, OnPointsChangeListener listener) {
		totalPoints += deltaPoints;
		listener.onPointsChange(deltaPoints, totalPoints);
	}
}
