// Stand-in for the Alipay billing service: the one Payer BSPay's reflection finds.
// It answers unpaid; only a test's own call to setPaid(true) makes it answer paid.
package org.dorvevia.pay;

import android.util.Log;

public class AlipayPayer implements Payer {
	private static boolean paid = false;

	public static void setPaid(boolean value) {
		paid = value;
	}

	@Override
	public void init() {
	}

	@Override
	public void pay(String pPlayerId, String pProductId, String pPayCode, int pPrice, String pServerId, String pOrderId,
			Runnable cbSuccess, Runnable cbFail) {
		Log.d("AlipayPayer", "pay " + pProductId + " price " + pPrice + " order " + pOrderId + (paid ? ": paid" : ": unpaid"));
		(paid ? cbSuccess : cbFail).run();
	}
}
