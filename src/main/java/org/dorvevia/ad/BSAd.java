/*
 * Static ad hooks called with game lifecycle events. onCreate, onStart, onResume, onPause and
 * onStop only log. The other four methods post to the UI thread through
 * BSNativeInterface.activity, so they need that field set by BSBaseActivity.onCreate or they fail
 * with a NullPointerException.
 */
package org.dorvevia.ad;

import android.util.Log;

import org.dorvevia.BSNativeInterface;

public class BSAd {
  /**
   * The same tag as BSBaseActivity's result log, so both appear under one logcat filter.
   */
  public final static String DEBUG_TAG = "cocos2d-x debug info";

  public static void onCreate() {
    Log.d(DEBUG_TAG, "onCreate");
  }

  public static void initWithId(String appId) {
    // runOnUiThread runs the Runnable at once when called on the UI thread, and otherwise queues
    // it.
    BSNativeInterface.activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
      }
    });
  };

  public static void showAd() {
    BSNativeInterface.activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
      }
    });
  };

  public static void onGameExit() {
    BSNativeInterface.activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // This is logged on the UI thread, so it may appear after onGameExit has returned.
        Log.d(DEBUG_TAG, "onGameExit");
      }
    });
  }

  public static void onStart() {
    Log.d(DEBUG_TAG, "onStart");
  }

  public static void onResume() {
    Log.d(DEBUG_TAG, "onResume");
  }

  public static void onPause() {
    Log.d(DEBUG_TAG, "onPause");
  }

  public static void onStop() {
    Log.d(DEBUG_TAG, "onStop");
  }

  public static void onDestroy() {
    BSNativeInterface.activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Log.d(DEBUG_TAG, "onDestroy");
      }
    });
  }
}
