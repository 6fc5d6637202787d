// Stand-in for the WeChat SDK's response base class. WeChat's answer travels in an intent's
// extras: toBundle writes them, fromBundle reads them back.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
	public String transaction;

	public void toBundle(Bundle bundle) {
		bundle.putString("_wxapi_resp_class", getClass().getName());
		bundle.putInt("_wxapi_baseresp_errcode", errCode);
		bundle.putString("_wxapi_baseresp_transaction", transaction);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("_wxapi_baseresp_errcode");
		transaction = bundle.getString("_wxapi_baseresp_transaction");
	}
}
