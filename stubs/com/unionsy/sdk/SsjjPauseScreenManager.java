// Stand-in for the ad SDK's pause screen: no ad is drawn; showing it logs that it was shown.
package com.unionsy.sdk;

import android.content.Context;
import android.util.Log;

public class SsjjPauseScreenManager {
	public static void preLoad(Context context) {
	}

	public static void show(Context context, OnSsjjAdsListener listener) {
		Log.i("SsjjPauseScreen", "pause screen shown");
	}
}
