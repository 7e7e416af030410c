/*
 * Marks callbacks for interstitial ads, with no events beyond AdCallBack.
 */
package com.telrotia.smallgamesdk.callback;

public interface InterstitialAdCallBack extends AdCallBack {
}
