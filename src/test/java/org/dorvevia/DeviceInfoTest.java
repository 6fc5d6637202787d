/*
 * Checks the device answers NativeInvoke gives: GetSystemInfo for each key, boot time, model name,
 * SD card path, network state and channel name. The state of each answer is set through
 * Robolectric shadows of telephony, wifi, build, storage, connectivity and the package's
 * meta-data.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

public class DeviceInfoTest extends GameCase {
	/**
	 * Installs a wifi connection whose MAC is the given value; null is allowed.
	 */
	private void setMac(String mac) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(mac);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	@Test
	public void systemInfoAnswersEachKey() throws Exception {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceSoftwareVersion("15");
		setMac("aa:bb:cc:dd:ee:ff");
		// When a usable MAC is present, device_id answers with it ahead of the telephony id.
		assertEquals("aa:bb:cc:dd:ee:ff", ni("GetSystemInfo", "device_id"));
		assertEquals("15", ni("GetSystemInfo", "system_version"));
		assertEquals("1.0", ni("GetSystemInfo", "version_name"));
		assertEquals("com.lanbero.minigames", ni("GetSystemInfo", "package_name"));
		assertEquals("official", ni("GetSystemInfo", "channel"));
		assertEquals("official", ni("BSUmengGetChannel", ""));
		// Boot time is elapsed time in whole seconds as a string, for example 123456 ms gives
		// "123".
		assertEquals(SystemClock.elapsedRealtime() / 1000 + "", ni("GetSystemBootTime", ""));
		assertEquals("MiniGames", BSNativeInterface.getAppName());
	}

	@Test
	public void phoneChannelFollowsTheImsiPrefix() throws Exception {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The label follows the first five digits of the subscriber id; an unmatched prefix and a
		// null id both give NoNumber.
		String[][] cases = { { "460001234", "Mobile" }, { "460021234", "Mobile" }, { "460011234", "Unicom" },
				{ "460031234", "Net" }, { "310261234", "NoNumber" }, { null, "NoNumber" } };
		for (String[] c : cases) {
			shadowOf(tm).setSubscriberId(c[0]);
			assertEquals(c[1], ni("GetSystemInfo", "phone_channel"));
		}
	}

	@Test
	public void deviceIdFallsBackFromMacToTelephonyToTemp() throws Exception {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("867530900000001");
		// With this MAC, as with a null MAC, device_id falls back to the telephony id.
		setMac("02:00:00:00:00:00");
		assertEquals("867530900000001", ni("GetSystemInfo", "device_id"));
		setMac(null);
		assertEquals("867530900000001", ni("GetSystemInfo", "device_id"));
		shadowOf(tm).setDeviceId(null);
		// A null telephony id falls back to the fixed temporary string.
		assertEquals("this is a temp device id", ni("GetSystemInfo", "device_id"));
		shadowOf(tm).setDeviceId("what ever");
		// "what ever" also gives the temporary string, so the telephony id is checked for more
		// than being non-null.
		assertEquals("this is a temp device id", ni("GetSystemInfo", "device_id"));
	}

	@Test
	public void modelNameIsPrefixedWithTheManufacturerOnce() throws Exception {
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("GT-I9300");
		// The manufacturer is capitalized and prefixed: "samsung" with "GT-I9300" gives "Samsung
		// GT-I9300".
		assertEquals("Samsung GT-I9300", ni("GetDeviceModelName", ""));
		ShadowBuild.setManufacturer("Xiaomi");
		ShadowBuild.setModel("Xiaomi MI 2");
		// A model that already starts with the manufacturer is returned unchanged, so the prefix
		// is never doubled.
		assertEquals("Xiaomi MI 2", ni("GetDeviceModelName", ""));
	}

	@Test
	public void sdCardPathOnlyWhenMounted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("no sd card", ni("GetSDCardPath", ""));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// When storage is mounted the answer is the external directory with a trailing slash.
		assertEquals(Environment.getExternalStorageDirectory() + "/", ni("GetSDCardPath", ""));
	}

	@Test
	public void wifiOnlyWhenConnectedNetworkAlsoWhenConnecting() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network, both answers are "0".
		assertEquals("0", ni("IsUsingWifi", ""));
		assertEquals("0", ni("IsNetworkAvailable", ""));
		NetworkInfo connecting = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING);
		shadowOf(cm).setActiveNetworkInfo(connecting);
		assertEquals("0", ni("IsUsingWifi", ""));
		// A wifi network that is still connecting counts as available but not as wifi in use.
		assertEquals("1", ni("IsNetworkAvailable", ""));
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(mobile);
		assertEquals("0", ni("IsUsingWifi", ""));
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		// Only a connected network of the wifi type gives "1".
		assertEquals("1", ni("IsUsingWifi", ""));
	}

	@Test
	public void channelNamePrefersInstallChannelThenUmeng() throws Exception {
		// The meta-data bundle is edited in place, and getChannelName reads it on every call.
		android.os.Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		assertEquals("official", BSNativeInterface.getChannelName());
		meta.putString("InstallChannel", "store");
		// InstallChannel wins over the default value.
		assertEquals("store", BSNativeInterface.getChannelName());
		meta.remove("InstallChannel");
		meta.remove("UMENG_CHANNEL");
		// With both InstallChannel and UMENG_CHANNEL gone, the answer is "unknown".
		assertEquals("unknown", BSNativeInterface.getChannelName());
	}
}
