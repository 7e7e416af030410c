/*
 * Holds a reply shaped {"realStatus":{"status":n}}; realStatus is null when that key is absent.
 */
package com.telrotia.smallgamesdk.model;

public class RealNameEntry {
    private RealStatusBean realStatus;

    public RealStatusBean getRealStatus() {
        return realStatus;
    }

    public static class RealStatusBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
