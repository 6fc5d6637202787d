/*
 * Registers the app with the Wechat SDK and sends an authorization request on login. No method
 * here calls a BSSocialManager *Finish method, not even initWithAppId. isLogin always returns
 * false, and queryUserInfo and invite do nothing.
 */
package org.dorvevia.social;

import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.dorvevia.BSNativeInterface;

public class BSSocialWechat implements BSSocial {

	/**
	 * Static, so login uses whatever API the latest initWithAppId created.
	 */
	private static IWXAPI api;
	
	@Override
	public void initWithAppId(String appId) {
		api = WXAPIFactory.createWXAPI(BSNativeInterface.activity, appId, true);
		if (api != null) {
			Log.d("cocos2d-x debug info", "[BSSocialWechat] create wxapi success");
			api.registerApp(appId);
		} else {
			Log.e("cocos2d-x debug info", "[BSSocialWechat] create wxapi failed");
		}
	}

	@Override
	public boolean isLogin() {
		return false;
	}

	@Override
	public void login() {
		Log.d("BSSocialWechat", "login");
		
		SendAuth.Req req = new SendAuth.Req();
		// Requests the user-info scope with a fixed state string.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_android_login";
		api.sendReq(req);
	}

	@Override
	public void queryUserInfo() {
		
	}

	@Override
	public void invite() {
		
	}

}
