/*
 * The target of SmallGameSdk.storeToken, which treats a null data or a null token as a failed
 * login.
 */
package com.telrotia.smallgamesdk.model;

/**
 * The platform server's login answer: {"data":{"token":"..."}}.
 */
public class WxLoginResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
