/*
 * WeChat answers are handed to entry activities the way the WeChat app would send them, with each
 * BaseResp packed into intent extras. Every entry must finish, and only successful answers may
 * reach native: one auth code, then two share successes. The answer helper sets up the activity,
 * drains pending work, and reports isFinishing.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanbero.minigames.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WXEntryTest extends GameCase {
	private boolean answer(BaseResp resp, int errCode) throws Exception {
		return answer(WXEntryActivity.class, resp, errCode);
	}

	private boolean answer(Class<? extends Activity> entryClass, BaseResp resp, int errCode) throws Exception {
		resp.errCode = errCode;
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		Activity entry = Robolectric.buildActivity(entryClass, new Intent().putExtras(extras)).setup().get();
		idle();
		return entry.isFinishing();
	}

	@Test
	public void wechatAnswersReachNativeAndTheEntryFinishes() throws Exception {
		ni("BSShareRegisterApp", "0###wx1");
		SendAuth.Resp auth = new SendAuth.Resp();
		auth.code = "auth-code-1";
		assertTrue(answer(auth, BaseResp.ErrCode.ERR_OK));
		assertTrue(answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK));
		// A non-zero errCode still finishes the entry, but the final list shows that it adds no
		// CallC.
		assertTrue(answer(new SendMessageToWX.Resp(), -2));
		assertTrue(answer(new SendAuth.Resp(), -4));
		// The second BSShareShareSuccess comes from this org.dorvevia entry and not from the
		// failed answers above.
		assertTrue(answer(org.dorvevia.WXEntryActivity.class, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK));
		assertEquals("[CallC(BSSocialWechatAuthSuccess, auth-code-1), CallC(BSShareShareSuccess, ), CallC(BSShareShareSuccess, )]", calls().toString());
	}
}
