/*
 * Server routes: each Cmd holds one path, and getUrl joins it onto HOST to give the full address
 * that a request is created with.
 */
package com.telrotia.smallgamesdk.comm;

/**
 * The platform server's endpoints. HttpRequest.create sends them to meta-data api_host when set.
 */
public class HsRouter {
    public static final String HOST = "https://api.gameplatform.example";

    public enum Cmd {
        GUEST_LOGIN("/api/user/guestLogin"),
        LOGIN("/api/user/deviceLogin"),
        REFRESH_TOKEN("/api/user/refreshToken"),
        GET_GROMORE_CONFIG("/api/ad/gromoreConfig"),
        REPORT("/api/report/event"),
        GETIDCARDCONFIGBYAPP("/api/realname/idCardConfig"),
        GETNOIDCARDALERTTIME("/api/realname/noIdCardAlertTime"),
        GET_REALNAME_STATUS("/api/realname/status"),
        SUBMIT_REALNAME("/api/realname/submit"),
        GET_MINOR_ALERT("/api/realname/minorAlert");

        public final String path;

        Cmd(String path) {
            this.path = path;
        }
    }

    /**
     * This is plain concatenation, so LOGIN gives HOST followed by /api/user/deviceLogin; each
     * path must start with a slash for the join to be correct.
     */
    public static String getUrl(Cmd cmd) {
        return HOST + cmd.path;
    }
}
