/*
 * Stand-in for the JPush client library's JPushInterface (push notifications), which no
 * package registry serves. It connects to no push service; it keeps only what the app reads:
 * a device id that stays the same for one install.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

	private static boolean debugMode;

	public static void setDebugMode(boolean enable) {
		debugMode = enable;
	}

	/** Push is not started: there is no push service to register with. */
	public static void init(Context context) {
		if (debugMode) {
			System.out.println("JPushInterface.init: stand-in, no push service");
		}
	}

	/** A random id made on the first call and kept in the app's preferences. */
	public static String getUdid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
		String udid = sp.getString("udid", null);
		if (udid == null) {
			udid = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("udid", udid).commit();
		}
		return udid;
	}
}
