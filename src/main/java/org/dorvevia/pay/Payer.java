/*
 * Contract for a payment backend: setup through init, and pay reporting through two runnables.
 */
package org.dorvevia.pay;

public interface Payer {
	public void init();
    public void pay(String pPlayerId, String pProductId, String pPayCode, int pPrice, String pServerId, String pOrderId,
    		Runnable cbSuccess, Runnable cbFail);
};
