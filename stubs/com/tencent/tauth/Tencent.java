// Stand-in for the QQ SDK's sign-in service: login signs in at once with a new openid and token
// that live LIFETIME seconds, and invite completes at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static final long LIFETIME = 7776000;
	private final QQToken token;
	private long expiresIn;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
		this.expiresIn = Long.parseLong(expiresIn);
	}

	public String getOpenId() {
		return token.getOpenId();
	}

	public String getAccessToken() {
		return token.getAccessToken();
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public QQToken getQQToken() {
		return token;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	/**
	 * The stub ignores the activity, logs the scope and shows no QQ screen, unlike the real SDK,
	 * which opens QQ's authorization and answers the listener later.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		setOpenId(UUID.randomUUID().toString().replace("-", "").toUpperCase());
		setAccessToken(UUID.randomUUID().toString().replace("-", "").toUpperCase(), String.valueOf(LIFETIME));
		Log.d("Tencent", "login " + scope + " as " + getOpenId());
		try {
			listener.onComplete(new JSONObject().put("ret", 0).put("openid", getOpenId())
					.put("access_token", getAccessToken()).put("expires_in", LIFETIME));
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), ""));
		}
		return 0;
	}

	public int invite(Activity activity, Bundle params, IUiListener listener) {
		Log.d("Tencent", "invite " + params.getString("desc"));
		listener.onComplete(new JSONObject());
		return 0;
	}
}
