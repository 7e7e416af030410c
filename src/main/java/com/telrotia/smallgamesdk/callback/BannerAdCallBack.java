/*
 * Marks the callbacks that hear banner ads; it adds nothing to AdCallBack.
 */
package com.telrotia.smallgamesdk.callback;

public interface BannerAdCallBack extends AdCallBack {
}
