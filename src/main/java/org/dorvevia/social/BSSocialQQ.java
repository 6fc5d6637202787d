/*
 * Keeps a QQ login session in the app's shared preferences and drives the SDK through it.
 * initWithAppId creates the SDK instance on the UI thread and restores any stored token. login
 * stores the new openid, token and absolute expiry time. isLogin judges the session from those
 * stored values alone. queryUserInfo answers from the cached profile when the network is down, and
 * otherwise fetches and caches nickname, gender and avatar URL. Every result goes back through
 * BSSocialManager's *Finish methods, and initWithAppId must run before login, queryUserInfo or
 * invite, since they use the instance it creates.
 */
package org.dorvevia.social;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import org.dorvevia.BSNativeInterface;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class BSSocialQQ implements BSSocial {

	/**
	 * Tags every callback this class sends so native code can tell which SDK answered.
	 */
	private static final int TYPE = BSSocialManager.BSSocialTypeQQ;
	
	/**
	 * Preference keys; the prefix keeps these entries apart from others in the shared preferences.
	 */
	private static final String OPENID = "BSSocialQQ-openid";
	private static final String ACCESS_TOKEN = "BSSocialQQ-accessToken";
	private static final String EXPIRES = "BSSocialQQ-expires";
	private static final String NICKNAME = "BSSocialQQ-nickname";
	private static final String AVATAR = "BSSocialQQ-avatar";
	private static final String GENDER = "BSSocialQQ-gender";
	
	/**
	 * Assigned only inside the UI-thread runnable in initWithAppId, so it stays null until that
	 * runnable has run.
	 */
	private Tencent _tencent;
	private String _appId;
	
	public BSSocialQQ() {
	}

	public void initWithAppId(String appId) {
		_appId = appId;
		
		// The init callback is sent only after the SDK instance exists and any stored session is
		// restored.
		BSNativeInterface.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_tencent = Tencent.createInstance(_appId, BSNativeInterface.activity);
				
				{
					SharedPreferences sp = BSNativeInterface.prefs;
					String openid = sp.getString(BSSocialQQ.OPENID, null);
					String accessToken = sp.getString(BSSocialQQ.ACCESS_TOKEN, null);
					long expires = sp.getLong(BSSocialQQ.EXPIRES, -1);
					
					// Restores a stored session only when all three values exist; the SDK takes the
					// lifetime left in seconds, from the stored absolute time in milliseconds.
					if (openid != null && accessToken != null && expires != -1) {
						_tencent.setOpenId(openid);
						// Example: a stored time 7,200,000 ms ahead of now passes "7200"; a time
						// already past gives a negative count.
						_tencent.setAccessToken(accessToken, String.valueOf((expires - System.currentTimeMillis()) / 1000));
					}
				}
				
				BSSocialManager.initFinish(TYPE, BSSocialManager.APIStatusSuccess, "");
			}
		});
	}

	/**
	 * Reads preferences only, not the SDK, so it works before init. Example: a stored expiry one
	 * millisecond in the past gives false.
	 */
	public boolean isLogin() {
		SharedPreferences sp = BSNativeInterface.prefs;
		String openid = sp.getString(BSSocialQQ.OPENID, null);
		String accessToken = sp.getString(BSSocialQQ.ACCESS_TOKEN, null);
		long expires = sp.getLong(BSSocialQQ.EXPIRES, -1);
		
		return (
				openid != null
				&& accessToken != null
				&& expires != -1
				&& System.currentTimeMillis() < expires);
	}

	public void login() {	
		// The whole login runs on the UI thread because the SDK shows its own login screen.
		BSNativeInterface.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IUiListener loginListener = new IUiListener() {
					@Override
					public void onComplete(Object response) {
						JSONObject jsonResponse = (JSONObject) response;
						try {
    						Log.d("cocos2d-x debug info", "login response received");
    						
    						// Credentials come from the SDK instance after login rather than from
    						// the response object.
    						String openid = _tencent.getOpenId();
    						String accessToken= _tencent.getAccessToken();
    						long expires = _tencent.getExpiresIn();
    						
    						SharedPreferences sp = BSNativeInterface.prefs;
    						SharedPreferences.Editor editor = sp.edit();
    						editor.putString(BSSocialQQ.OPENID, openid);
    						editor.putString(BSSocialQQ.ACCESS_TOKEN, accessToken);
    						// The SDK gives a lifetime in seconds, stored as an absolute time in
    						// milliseconds. Example: 7200 becomes now + 7,200,000.
    						editor.putLong(BSSocialQQ.EXPIRES, System.currentTimeMillis() + expires * 1000);
    						// commit writes synchronously, so isLogin already sees the new session
    						// when loginFinish is posted.
    						editor.commit();
    						
    						BSSocialManager.loginFinish(TYPE, BSSocialManager.APIStatusSuccess, "");
    					} catch (Exception e) {
    						e.printStackTrace();
    						// A failure while reading or storing the credentials reports an error
    						// instead of success.
    						BSSocialManager.loginFinish(TYPE, BSSocialManager.APIStatusError, "错误的数据。");
    					}
					}

					@Override
					public void onError(UiError e) {
						// The message joins the SDK's error message and detail with a comma.
						BSSocialManager.loginFinish(TYPE, BSSocialManager.APIStatusError, e.errorMessage + "," + e.errorDetail);
						Log.e("BSSocial", "Error code:" + e.errorCode
                                + ", msg:" + e.errorMessage
                                + ", detail:" + e.errorDetail);
					}

					@Override
					public void onCancel() {
						BSSocialManager.loginFinish(TYPE, BSSocialManager.APIStatusCancel, "");
					}
				};
				// Requests the "all" scope; each of the listener's three outcomes sends exactly
				// one loginFinish.
				_tencent.login(BSNativeInterface.activity, "all", loginListener);
			}
		});
	}

	public void queryUserInfo() {
		// With no SDK instance or no valid session, an error is sent at once with an array of
		// three nulls.
		if (_tencent != null && _tencent.isSessionValid()) {
			{
				SharedPreferences sp = BSNativeInterface.prefs;
				String nickname = sp.getString(BSSocialQQ.NICKNAME, null);
				String gender = sp.getString(BSSocialQQ.GENDER, null);
				
				// Always yields a non-null path; whether the file exists is not checked here.
				String avatarPath = getAvatarPath();
				
				String openid = sp.getString(BSSocialQQ.OPENID, null);
				
				// offline: answer from the cached profile
				if (gender != null &&
						nickname != null && avatarPath != null &&
						!BSNativeInterface.isNetworkAvailable()) {
					// Order is nickname, avatar, gender, openid; offline, index 1 holds the local
					// file path, whereas online it holds an avatar URL.
					BSSocialManager.queryUserInfoFinish(TYPE, BSSocialManager.APIStatusSuccess, "", new String[] { nickname, avatarPath, gender, openid });
					return;
				}
			}
			
			IUiListener queryNiceNameListener = new IUiListener() {
				public void onComplete(Object response) {
					JSONObject json = (JSONObject) response;
					// Starting from empty strings means the error path below returns whichever
					// fields were already filled.
					String[] values = new String[] { "", "", "", "" };
					try {
						
						values[0] = json.getString("nickname");
						values[2] = json.getString("gender");
						// The openid comes from preferences and may be null if no login was ever
						// stored.
						values[3] = BSNativeInterface.prefs.getString(OPENID, null);
						{
							SharedPreferences sp = BSNativeInterface.prefs;
							SharedPreferences.Editor editor = sp.edit();
							editor.putString(NICKNAME, values[0]);
							editor.putString(GENDER, values[2]);
							editor.commit();
						}
						// Presence is tested on "figureurl" but the value read is
						// "figureurl_qq_2"; if only the first exists, getString throws and the
						// error path runs, with nickname and gender already saved.
						if (json.has("figureurl")) {
    						values[1] = json.getString("figureurl_qq_2");
    						SharedPreferences sp = BSNativeInterface.prefs;
    						SharedPreferences.Editor editor = sp.edit();
    						editor.putString(AVATAR, values[1]);
    						editor.commit();
						} else {
							// just save empty avatar url
							SharedPreferences sp = BSNativeInterface.prefs;
    						SharedPreferences.Editor editor = sp.edit();
    						// The stored avatar entry is overwritten with an empty string so no
    						// URL from an earlier profile remains.
    						editor.putString(AVATAR, "");
    						editor.commit();
						}
						BSSocialManager.queryUserInfoFinish(TYPE, BSSocialManager.APIStatusSuccess, "", values);
						
					} catch (JSONException e) {
						BSSocialManager.queryUserInfoFinish(TYPE, BSSocialManager.APIStatusError, "错误的数据。", values);
					}
				}

				public void onError(UiError e) {
					BSSocialManager.queryUserInfoFinish(TYPE, BSSocialManager.APIStatusError, e.errorMessage + "," + e.errorDetail, new String[3]);
					Log.v("BSSocial", "Error code:" + e.errorCode
                            + ", msg:" + e.errorMessage
                            + ", detail:" + e.errorDetail);
				}

				public void onCancel() {
					BSSocialManager.queryUserInfoFinish(TYPE, BSSocialManager.APIStatusCancel, "", new String[3]);
				}
			};

			// Uses the SDK's current token; the result arrives only through the listener above.
			UserInfo info = new UserInfo(BSNativeInterface.activity, _tencent.getQQToken());
			info.getUserInfo(queryNiceNameListener);
		} else {
			BSSocialManager.queryUserInfoFinish(TYPE, BSSocialManager.APIStatusError, "没有登录。", new String[3]);
		}
	}
	
	public void invite() {
		// Without a valid session the invite ends in an error; _tencent must already be set by
		// initWithAppId.
		if (_tencent.isSessionValid() && _tencent.getOpenId() != null) {
			Log.d("QQManager", "invite");
			Bundle params = new Bundle();
			// Fixed picture, description and source values shown in the invite dialog.
			params.putString("picurl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
			params.putString("desc", "AndroidSdk_1_3: invite description!");
			params.putString("source", "AndroidSdk_1_3: invite message!");

			IUiListener listener = new IUiListener() {
				@Override
				public void onCancel() {
					Log.d("QQManager", "invite canceled by user.");
					BSSocialManager.inviteFinish(TYPE, BSSocialManager.APIStatusCancel, "");
				}
				
				@Override
				public void onError(UiError e) {
					// Unlike login, the invite error carries an empty message; the details go only
					// to the log.
					BSSocialManager.inviteFinish(TYPE, BSSocialManager.APIStatusError, "");
					Log.v("BSSocial", "invite Error code:" + e.errorCode
                            + ", msg:" + e.errorMessage
                            + ", detail:" + e.errorDetail);
				}
				
				@Override
				public void onComplete(Object response) {
					BSSocialManager.inviteFinish(TYPE, BSSocialManager.APIStatusSuccess, "");
					Log.v("BSSocial", "invite Success:  " + response.toString());
				}
			};
			
			_tencent.invite(BSNativeInterface.activity, params, listener);
		} else {
			BSSocialManager.inviteFinish(TYPE, BSSocialManager.APIStatusError, "没有登录。");
		}
	}
	
	private static String getAvatarPath() {
		// The same file name under the cocos2d-x writable directory is used on every call.
		return new File(Cocos2dxHelper.getCocos2dxWritablePath(), "avatar.png").getAbsolutePath();
	}
}
