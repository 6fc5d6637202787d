/*
 * Receives WeChat SDK responses by passing its launch intent to BSShareWeixin's wxapi. Any
 * successful response is reported to native code as a share success, and the activity then closes
 * itself.
 */
package org.dorvevia;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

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
			case BaseResp.ErrCode.ERR_OK:
	        	// The response type is not checked, so a successful login also reports
	        	// BSShareShareSuccess with an empty argument.
	        	BSNativeInterface.CallCInMainThread("BSShareShareSuccess", "");
	        	break;
			default: break;
		}
		finish();
	}
}
