// Stand-in for the WeChat SDK and the WeChat app. WeChat is installed when package com.tencent.mm
// is; it answers each request with ERR_OK by starting the app's <package>.wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {
	private static final String TAG = "WXAPI";

	/**
	 * The stub ignores checkSignature, unlike the real SDK, which checks it.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				Log.d(TAG, "registerApp " + id);
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!isWXAppInstalled()) {
					return false;
				}
				BaseResp resp;
				if (req instanceof SendAuth.Req) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = UUID.randomUUID().toString().replace("-", "");
					resp = auth;
				} else {
					resp = new SendMessageToWX.Resp();
				}
				resp.errCode = BaseResp.ErrCode.ERR_OK;
				resp.transaction = req.transaction;
				Bundle extras = new Bundle();
				resp.toBundle(extras);
				Intent answer = new Intent();
				answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
				answer.putExtras(extras);
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Log.d(TAG, "sendReq " + req.getClass().getSimpleName() + " to app " + appId
						+ (req instanceof SendMessageToWX.Req ? " scene " + ((SendMessageToWX.Req) req).scene : ""));
				context.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				Bundle extras = intent.getExtras();
				// The stub only passes responses on and never calls onReq, whereas the real SDK
				// also delivers WeChat's requests to onReq.
				if (extras == null || extras.getString("_wxapi_resp_class") == null) {
					return false;
				}
				BaseResp resp;
				if (SendAuth.Resp.class.getName().equals(extras.getString("_wxapi_resp_class"))) {
					resp = new SendAuth.Resp();
				} else {
					resp = new SendMessageToWX.Resp();
				}
				resp.fromBundle(extras);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
