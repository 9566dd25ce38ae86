// Stand-in for the ad SDK's ad listener: none of its members is called.
package com.unionsy.sdk;

public interface OnSsjjAdsListener {
}
