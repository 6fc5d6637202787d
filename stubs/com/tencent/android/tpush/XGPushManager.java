// Stand-in for the XG push service's client: registering only logs the registration.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {
	public static void registerPush(Context context) {
		Log.d("XGPushManager", "registerPush " + context.getPackageName());
	}
}
