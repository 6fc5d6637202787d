// Stand-in for Umeng's game analytics: every call is logged under the tag "UMGameAgent".
// updateOnlineConfig loads the online parameters, which online_config.properties beside this file
// holds as the Umeng console would, into the app's SharedPreferences; getConfigParams reads them.
package com.umeng.analytics.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class UMGameAgent {
	private static final String TAG = "UMGameAgent";
	private static final String PREFS = "umeng_online_config";

	public static void init(Context context) {
		Log.d(TAG, "init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, "onEvent " + eventId + " " + label);
	}

	public static void pay(int money, String item, int number, int price, int source) {
		Log.d(TAG, "pay " + money + " " + item + " " + number + " " + price + " " + source);
	}

	public static void pay(int money, int coin, int source) {
		Log.d(TAG, "pay " + money + " " + coin + " " + source);
	}

	public static void startLevel(String level) {
		Log.d(TAG, "startLevel " + level);
	}

	public static void finishLevel(String level) {
		Log.d(TAG, "finishLevel " + level);
	}

	public static void failLevel(String level) {
		Log.d(TAG, "failLevel " + level);
	}

	public static void updateOnlineConfig(Context context) {
		Log.d(TAG, "updateOnlineConfig");
		Properties online = new Properties();
		// If the resource is missing, getResourceAsStream gives null and the reader throws, so the
		// method logs the error and returns with the preferences unchanged. The real agent fetches
		// these parameters from Umeng's servers.
		try (InputStream in = UMGameAgent.class.getResourceAsStream("online_config.properties")) {
			online.load(new InputStreamReader(in, "UTF-8"));
		} catch (Exception e) {
			Log.e(TAG, "online config not loaded", e);
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		for (String key : online.stringPropertyNames()) {
			editor.putString(key, online.getProperty(key));
		}
		editor.commit();
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}
}
