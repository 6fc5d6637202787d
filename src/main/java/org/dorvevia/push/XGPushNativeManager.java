/*
 * Registers the device with the push service through XGPushManager, using the application context
 * of BSNativeInterface.activity, which must be set before registerPush is called.
 */
package org.dorvevia.push;

import android.util.Log;

import com.tencent.android.tpush.XGPushManager;

import org.dorvevia.BSNativeInterface;

public class XGPushNativeManager {
    public static final String DEBUG_TAG = "XGPushManager";

    public static void registerPush() {
        Log.d(DEBUG_TAG, "registerPush");
        XGPushManager.registerPush(BSNativeInterface.activity
                .getApplicationContext());
    }
}
