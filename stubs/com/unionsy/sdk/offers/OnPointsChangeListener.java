// Stand-in for the ad SDK's offers-wall points listener.
package com.unionsy.sdk.offers;

public interface OnPointsChangeListener {
	void onPointsChange(int deltaPoints, int totalPoints);

	void onFail(int errorCode);
}
