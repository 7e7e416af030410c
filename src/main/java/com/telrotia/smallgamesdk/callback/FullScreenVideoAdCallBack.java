/*
 * Marks callbacks for full-screen video ads, with no events beyond AdCallBack.
 */
package com.telrotia.smallgamesdk.callback;

public interface FullScreenVideoAdCallBack extends AdCallBack {
}
