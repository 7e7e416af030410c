package app.realname;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * Switch code looks cases up by ordinal, so case numbers 1 to 4 stay fixed even if the enum order
 * changes.
 */
public class NetworkTypeSwitchMap {
    // Maps each network type's ordinal to its case index; 0 means no case
    public static final int[] NETWORK_TYPE_SWITCH_MAP = new int[NetworkUtils.NetworkType.values().length];

    static {
        // A constant missing at runtime is skipped
        try {
            NETWORK_TYPE_SWITCH_MAP[NetworkUtils.NetworkType.NETWORK_WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            NETWORK_TYPE_SWITCH_MAP[NetworkUtils.NetworkType.NETWORK_4G.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            NETWORK_TYPE_SWITCH_MAP[NetworkUtils.NetworkType.NETWORK_3G.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            NETWORK_TYPE_SWITCH_MAP[NetworkUtils.NetworkType.NETWORK_ETHERNET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
