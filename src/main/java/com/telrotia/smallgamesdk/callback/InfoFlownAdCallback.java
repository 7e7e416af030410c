/*
 * Marks callbacks for feed ads, with no events beyond AdCallBack.
 */
package com.telrotia.smallgamesdk.callback;

public interface InfoFlownAdCallback extends AdCallBack {
}
