// Stand-in for the QQ SDK's profile query: answers the signed-in user's profile while the session
// is valid, an error otherwise.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		if (!token.isSessionValid()) {
			listener.onError(new UiError(100030, "session invalid", "not logged in"));
			return;
		}
		String avatar = "http://qzapp.qlogo.cn/qzapp/" + token.getAppId() + "/" + token.getOpenId();
		try {
			listener.onComplete(new JSONObject().put("ret", 0)
					.put("nickname", "QQ" + token.getOpenId().substring(0, 6))
					.put("gender", "男")
					.put("figureurl", avatar + "/30")
					.put("figureurl_qq_2", avatar + "/100"));
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), ""));
		}
	}
}
