/*
 * Routes a purchase request from native code to one of several payment backends and reports the
 * outcome back to native code. The constructor loads each backend by reflection and init sets up
 * the loaded ones. buyProduct picks a backend by method code on the UI thread and gives it success
 * and failure runnables, which post onPaySuccess or onPayFail to the GL thread.
 */
package org.dorvevia.pay;

import android.util.Log;

import org.dorvevia.BSNativeInterface;

public class BSPay {
	
	static int kPayMethodChinaMobile = 2;
	static int kPayMethodChinaUnicom = 3;
	static int kPayMethodChinaTelecom = 4;
	
	static int kPayMethodAlipay = 5;
	
	static int kPayMethodWechat = 6;
	
	private Payer _alipay = null;
	private Payer _unicomPay = null;
	private Payer _mobilePay = null;
	private Payer _netPay = null;
	private Payer _wxPay = null;
	
	/**
	 * Each payer field stays null when its class cannot be found, instantiated or cast to Payer,
	 * so later calls check for null.
	 */
	public BSPay() {
		_alipay = getPayerClass("AlipayPayer");
		_unicomPay = getPayerClass("ChinaUnicomPayer");
		_mobilePay = getPayerClass("ChinaMobilePayer");
		_netPay = getPayerClass("ChinaNetPayer");
		_wxPay = getPayerClass("WXPayPayer");
	}
	
	public void init() {
		Log.d("cocos2d-x debug info", "PlatformSetAppIdAndKey");
		
		if(_mobilePay != null) {
			_mobilePay.init();
		}
		
		if(_unicomPay != null) {
			_unicomPay.init();
		}
		
		if(_netPay != null) {
			_netPay.init();
		}
		
		if(_wxPay != null) {
			_wxPay.init();
		}
		
		Log.d("cocos2d-x debug info", "PlatformSetAppIdAndKey finish");
	}
	
	/**
	 * The class name is built under org.dorvevia.pay, so "AlipayPayer" becomes
	 * org.dorvevia.pay.AlipayPayer, and the class needs a public no-argument constructor; every
	 * failure is printed and yields null.
	 */
	private static Payer getPayerClass(String payerName) {
		Payer ret = null;
		try {
			Class<?> payerClass = Class.forName("org.dorvevia.pay." + payerName);
			ret = (Payer)payerClass.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public static native void onPaySuccess();
	public static native void onPayFail();

	public void buyProduct(final int pPayMethod, final String pPlayerId, final String pProductId, final String pPayCode, 
			final int pPrice, final String pServerId, final String pOrderId) 
	{
		final Runnable cbSuccess = new Runnable() { public void run() {
			BSNativeInterface.activity.runOnGLThread(new Runnable() {public void run() {
				onPaySuccess();
			}});
			
		}};
		
		final Runnable cbFail = new Runnable() { public void run() {
			BSNativeInterface.activity.runOnGLThread(new Runnable() {public void run() {
				onPayFail();
			}});
		}};
		
		BSNativeInterface.activity.runOnUiThread(new Runnable() {public void run() {
			Payer payMethod = null;
			// Codes 2, 3, 4 and 6 choose their matching payer; any other code, such as 5 or 0,
			// falls through to _alipay.
			if(pPayMethod == kPayMethodChinaMobile) {
				payMethod = _mobilePay;
			} else if(pPayMethod == kPayMethodChinaUnicom) {
				payMethod = _unicomPay;
			} else if(pPayMethod == kPayMethodChinaTelecom) {
				payMethod = _netPay;
			} else if(pPayMethod == kPayMethodWechat)
			{
                payMethod = _wxPay;
			} 
			else {
				payMethod = _alipay;
			}
			
			// With no payer loaded, cbFail runs directly on the UI thread because run() is called
			// rather than start(), so native code still gets onPayFail.
			if(payMethod != null) {
				payMethod.pay(pPlayerId, pProductId, pPayCode, pPrice, pServerId, pOrderId, cbSuccess, cbFail);
			} else {
				(new Thread(cbFail)).run();
			}
	   }});
	}
};
