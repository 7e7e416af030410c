package gamesdk.platform.core.realname;

import com.blankj.utilcode.util.EncryptUtils;

public class SignUtil {
    /**
     * Lowercase MD5 hex of the text.
     */
    public static String sign(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }
}
