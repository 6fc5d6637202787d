// Stand-in for Umeng's update service: the update check is logged only.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "update " + context.getPackageName());
	}
}
