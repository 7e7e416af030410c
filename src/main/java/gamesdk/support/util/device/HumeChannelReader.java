package gamesdk.support.util.device;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

public class HumeChannelReader {
    /**
     * The channel packed into the installed APK as its zip comment; "" when there is none.
     */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}
