/*
 * Static bridge that native code calls to reach a social SDK by integer type code, and that
 * carries each result back to native code. getSocialInstance lazily creates one shared object per
 * supported type (QQ and Wechat) and throws for any other code. Each entry method catches that or
 * any other synchronous exception and answers through the matching *Finish method. The
 * implementations report later results through those same methods, so native code gets one
 * callback per request. Each *Finish method posts its result to the GL thread before calling the
 * native on* handler.
 */
package org.dorvevia.social;

import android.util.Log;

import org.dorvevia.BSNativeInterface;

public class BSSocialManager {

	/**
	 * Only BSSocialTypeQQ and BSSocialTypeWechat have implementations; None, Laiwang and Weibo
	 * make getSocialInstance throw.
	 */
	public static final int BSSocialTypeNone = 0;
	public static final int BSSocialTypeQQ = 1;
	public static final int BSSocialTypeWechat = 2;
	public static final int BSSocialTypeLaiwang = 3;
	public static final int BSSocialTypeWeibo = 4;

	/**
	 * Status codes passed as the second argument of every native on* callback.
	 */
	public static final int APIStatusSuccess = 0;
	public static final int APIStatusError = 1;
	public static final int APIStatusCancel = 2;
	
	/**
	 * Kept in static fields so every call for a type reaches the same object and the state it
	 * built in initWithAppId.
	 */
	private static BSSocialQQ _socialQQ;
	private static BSSocialWechat _socialWechat;
	
	/**
	 * Example: type 3 throws UnsupportedOperationException("social type 3 not implemented."),
	 * which each caller below turns into an error callback.
	 */
	public static BSSocial getSocialInstance(int type) {
		BSSocial social = null;
		if (type == BSSocialTypeQQ) {
			if (_socialQQ == null) {
				_socialQQ = new BSSocialQQ();
			}
			social = _socialQQ;
		} else if (type == BSSocialTypeWechat) {
			if (_socialWechat == null) {
				_socialWechat = new BSSocialWechat();
			}
			social = _socialWechat;
		} else {
			throw new UnsupportedOperationException("social type " + type + " not implemented.");
		}
		return social;
	}
	
	public static void initWithAppId(final int type, final String appId) {
		try {
			Log.d("BSSocial", "setAppId: " + appId);
			getSocialInstance(type).initWithAppId(appId);
		} catch (Exception e) {
			e.printStackTrace();
			// An unsupported type or a synchronous failure still produces one init callback, with
			// an error status and an empty message.
			initFinish(type, APIStatusError, "");
		}
	}
	
	public static boolean isLogin(final int type) {
		boolean ret = false;
		try {
			Log.d("BSSocial", "isLogin");
			ret = getSocialInstance(type).isLogin();
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other entry points, isLogin answers directly, so failure becomes a false
			// return rather than a callback.
			ret = false;
		}
		return ret;
	}
	
	public static void login(final int type) {
		try {
			Log.d("BSSocial", "login");
			getSocialInstance(type).login();
		} catch (Exception e) {
			e.printStackTrace();
			loginFinish(type, APIStatusError, "");
		}
	}
	
	public static void queryUserInfo(final int type) {
		try {
			Log.d("BSSocial", "queryUserInfo");
			getSocialInstance(type).queryUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
			// The error path sends an array of three nulls as the user info.
			queryUserInfoFinish(type, APIStatusError, "", new String[3]);
		}
	}

	public static void invite(final int type) {
		try {
			Log.d("BSSocial", "invite");
			getSocialInstance(type).invite();
		} catch (Exception e) {
			e.printStackTrace();
			inviteFinish(type, APIStatusError, "");
		}
	}
	
	/**
	 * The runnable moves delivery to the GL thread, so native handlers run there whichever thread
	 * the SDK listener used.
	 */
	public static void initFinish(final int type, final int status, final String msg) {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onInitFinish(type, status, msg);
			}
		});
	}
	public static void loginFinish(final int type, final int status, final String msg) {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onLoginFinish(type, status, msg);
			}
		});
	}
	public static void queryUserInfoFinish(final int type, final int status, final String msg, final String[] userInfo) {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onQueryUserInfoFinish(type, status, msg, userInfo);
			}
		});
	}
	public static void inviteFinish(final int type, final int status, final String msg) {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onInviteFinish(type, status, msg);
			}
		});
	}
	
	/**
	 * Implemented in native code; these are reached only through the *Finish methods above.
	 */
	private static native void onInitFinish(final int type, final int status, final String msg);
	private static native void onLoginFinish(final int type, final int status, final String msg);
	private static native void onQueryUserInfoFinish(final int type, final int status, final String msg, final String[] userInfo);
	private static native void onInviteFinish(final int type, final int status, final String msg);
}
