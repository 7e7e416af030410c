/*
 * Stand-in for the game's platform server behind HsRouter, which can't be had here: a local
 * MockWebServer. It checks each sign as the SDK makes it, with the placeholder secrets the code
 * names; hands out tokens derived from the account and refreshes only tokens it gave; answers the
 * GroMore config with code ids derived from game_id; keeps the reports; keeps each account's
 * (header token) real-name state and answers the anti-addiction queries from it. A minor may play
 * from 20:00 to 21:00 only, the stand-in's own plain rule.
 */
package stub;

import com.telrotia.smallgamesdk.comm.HsRouter;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class PlatformServer extends Dispatcher {
    private static final String SMALL_KEY = "YOUR_SMALL_KEY";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final String[] AD_KINDS = {"banner_ad_id", "information_flow_ad_id", "video_ad_id",
            "interstitial_ad_id", "reward_video_ad_id"};
    public final MockWebServer server = new MockWebServer();
    public final List<String> reports = new CopyOnWriteArrayList<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, LocalDate> births = new ConcurrentHashMap<>();

    /**
     * @return the address to give as meta-data api_host
     */
    public String start() throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(this);
        server.start();
        return "http://127.0.0.1:" + server.getPort();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        Map<String, String> p = new TreeMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String token = request.getHeader("token");
        LocalDate birth = token == null ? null : births.get(token);
        if (url.encodedPath().equals("/api/auth/login")) {
            return signed(p) ? token("wx", p.get("code")) : refuse("bad sign");
        }
        for (HsRouter.Cmd cmd : HsRouter.Cmd.values()) {
            if (!cmd.path.equals(url.encodedPath())) {
                continue;
            }
            switch (cmd) {
                case LOGIN:
                    return signed(p) ? token("device", p.get("mac") + p.get("android_id") + p.get("imei") + p.get("oaid"))
                            : refuse("bad sign");
                case GUEST_LOGIN:
                    return md5(p.get("account") + p.get("mid") + p.get("password") + p.get("game_id") + p.get("ts")
                            + SIGN_SECRET).equals(p.get("sign")) ? token("guest", p.get("account")) : refuse("bad sign");
                case REFRESH_TOKEN:
                    return tokens.contains(token) ? token("refresh", token) : refuse("unknown token");
                case GET_GROMORE_CONFIG:
                    String gameId = url.queryParameter("game_id");
                    StringBuilder json = new StringBuilder("{");
                    for (int i = 0; i < AD_KINDS.length; i++) {
                        json.append(String.format("\"%s\":{\"value\":\"%s\",\"width\":\"600\",\"height\":\"150\"},",
                                AD_KINDS[i], gameId.isEmpty() ? "" : gameId + "0" + (i + 1)));
                    }
                    return ok(json.append("\"v\":1}").toString());
                case REPORT:
                    reports.add(p.get("event"));
                    return ok("{\"status\":1}");
                case GETIDCARDCONFIGBYAPP:
                    return ok("{\"realStatus\":{\"status\":" + (birth == null ? 1 : minor(birth) ? 2 : 0) + "}}");
                case GETNOIDCARDALERTTIME:
                    return ok(birth == null ? "0" : "-1");
                case GET_REALNAME_STATUS:
                    return ok(birth == null ? "{\"status\":\"0\",\"info\":\"\"}" : "{\"status\":\"1\",\"info\":\"已完成实名认证\"}");
                case SUBMIT_REALNAME:
                    LocalDate date = birthOf(p.get("id_card"));
                    if (token == null || date == null || p.get("name").isEmpty()) {
                        return ok("{\"status\":0,\"info\":\"姓名或身份证号有误\"}");
                    }
                    births.put(token, date);
                    return ok("{\"status\":1,\"info\":\"实名认证成功\"}");
                case GET_MINOR_ALERT:
                    if (birth == null) {
                        return ok("{\"status\":2,\"nextTime\":0}");
                    }
                    if (!minor(birth)) {
                        return ok("{\"status\":-1,\"nextTime\":0}");
                    }
                    int now = LocalTime.now().toSecondOfDay();
                    return now >= 20 * 3600 && now < 21 * 3600
                            ? ok("{\"status\":0,\"type\":1,\"endTime\":" + (21 * 3600 - now)
                            + ",\"game_end_msg\":\"今日游戏时间已结束\",\"nextTime\":60}")
                            : ok("{\"status\":1,\"not_game_msg\":\"未成年人仅可在20时至21时进行游戏\",\"nextTime\":60}");
                default:
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /**
     * The SDK's sign: the values sorted by key, then the small key, as lowercase MD5.
     */
    private static boolean signed(Map<String, String> p) {
        Map<String, String> values = new TreeMap<>(p);
        String sign = values.remove("sign");
        return md5(String.join("", values.values()) + SMALL_KEY).equals(sign);
    }

    /**
     * The birth date of a valid 18-character ID number (ISO 7064 check character), else null.
     */
    private static LocalDate birthOf(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        try {
            return "10X98765432".charAt(sum % 11) == id.charAt(17)
                    ? LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean minor(LocalDate birth) {
        return birth.plusYears(18).isAfter(LocalDate.now());
    }

    private MockResponse token(String kind, String account) {
        String token = md5(kind + account);
        tokens.add(token);
        return ok("{\"data\":{\"token\":\"" + token + "\"}}");
    }

    private static MockResponse ok(String body) {
        return new MockResponse().setBody(body);
    }

    private static MockResponse refuse(String msg) {
        return new MockResponse().setResponseCode(403).setBody(msg);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
