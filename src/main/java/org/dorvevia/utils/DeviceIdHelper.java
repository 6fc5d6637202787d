package org.dorvevia.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.dorvevia.BSNativeInterface;

/**
 * Builds an id from the Wi-Fi MAC address first, then the telephony device id, and falls back to a
 * fixed string so callers never receive null or empty.
 */
public class DeviceIdHelper {
    public static String GetDeviceId() {
        String device_id = "";

        WifiManager wifi = (WifiManager) BSNativeInterface.activity.getSystemService(Context.WIFI_SERVICE);
        // A null or empty MAC, or the placeholder that Android 6 and later give every device, falls
        // through to the telephony lookup instead of being returned.
        if (wifi != null && wifi.getConnectionInfo() != null) {
            WifiInfo info = wifi.getConnectionInfo();
            device_id = info.getMacAddress();
            if (device_id != null && !device_id.isEmpty() && !device_id.equals("02:00:00:00:00:00")) {
                return device_id;
            }
        }

        TelephonyManager tm = (TelephonyManager) BSNativeInterface.activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            device_id = tm.getDeviceId();
        }

        // Values starting with "what " are treated as unusable, just like null or empty, and get
        // the fixed fallback.
        if (device_id == null || device_id.isEmpty() || device_id.startsWith("what ")) {
            device_id = "this is a temp device id";
        }

        return device_id;
    }
}
