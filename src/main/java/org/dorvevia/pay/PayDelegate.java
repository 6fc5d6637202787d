/*
 * Callback contract for payment success, failure and cancellation.
 */
package org.dorvevia.pay;

public interface PayDelegate {
	public void onPaySuccess();
	public void onPayFail();
	public void onPayCancel();
};
