/*
 * Static helpers: a lookup of the manifest's meta-data, an IMEI read, Gson parsing that turns
 * failures into null, and a device-info map built from the other helpers and from stored values.
 */
package gamesdk.base.util.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import app.realname.NetworkTypeSwitchMap;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.telrotia.smallgamesdk.ContextProvider;

import java.util.HashMap;
import java.util.Map;

public class SdkJsonUtil {
    /**
     * One shared Gson instance, which can be reused across threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * A meta-data value of the app's manifest as text, null when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf turns values that are not strings into text, so integer meta-data 123
            // comes back as "123".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * "" when the device does not give it (no permission, no phone).
     */
    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * null when the text is empty or not of that shape.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            // JsonSyntaxException is a RuntimeException, so malformed JSON gives null instead of
            // throwing.
            return null;
        }
    }

    public static Map<String, String> buildDeviceInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("mac", DeviceUtils.getMacAddress());
        info.put("android_id", DeviceUtils.getAndroidID());
        // oaid is whatever SPUtils holds under that key.
        info.put("oaid", SPUtils.getInstance().getString("oaid"));
        // Reads SDKPlatform's context; getImei turns any failure here into an empty string.
        info.put("imei", getImei(ContextProvider.getContext()));
        info.put("manufacturer", DeviceUtils.getManufacturer());
        info.put("model", DeviceUtils.getModel());
        info.put("osVersion", Build.VERSION.RELEASE);
        String network;
        // The table turns the NetworkType ordinal into a case number: 1 gives wifi and 2 gives 4g,
        // and any number outside 1 to 4 gives other.
        switch (NetworkTypeSwitchMap.NETWORK_TYPE_SWITCH_MAP[NetworkUtils.getNetworkType().ordinal()]) {
            case 1:
                network = "wifi";
                break;
            case 2:
                network = "4g";
                break;
            case 3:
                network = "3g";
                break;
            case 4:
                network = "ethernet";
                break;
            default:
                network = "other";
        }
        info.put("network", network);
        return info;
    }
}
