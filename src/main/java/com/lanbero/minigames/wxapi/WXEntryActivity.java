/*
 * Receives results that the WeChat SDK hands back to the app. On creation it passes its launch
 * intent to the shared wxapi held by BSShareWeixin, which calls onResp with the outcome. A
 * successful login sends its authorization code to native code, any other success reports a share
 * success, and every response closes the activity.
 */
package com.lanbero.minigames.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.share.BSShareWeixin;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		BSShareWeixin.getInstance().wxapi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req)
	{
	}

	@Override
	public void onResp(BaseResp resp)
	{
		Log.d("weixin", "Android onResp" + resp.errCode);
		switch(resp.errCode){
			// Only ERR_OK reaches native code. Cancelled, denied or failed responses fall to
			// default and send nothing, so the native side gets no callback for them.
			case BaseResp.ErrCode.ERR_OK:
				if(resp instanceof SendAuth.Resp) {
					// 授权成功，回传授权码
					BSNativeInterface.CallCInMainThread("BSSocialWechatAuthSuccess", ((SendAuth.Resp) resp).code);
				} else {
					// 非授权模块
					BSNativeInterface.CallCInMainThread("BSShareShareSuccess", "");
				}
	        	break;
			default: break;
		}
		// No content view is set, so the activity is closed after each response whatever its error
		// code.
		finish();
	}
}
