// Stand-in for the ad SDK: no ad is fetched or drawn here.
package com.unionsy.sdk;

import android.content.Context;

public class SsjjAdsManager {
	public static void init(Context context) {
	}
}
