/*
 * Checks the callbacks BuyProduct sends native for each payment method code.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;

import org.dorvevia.pay.AlipayPayer;
import org.junit.After;
import org.junit.Test;

public class PayTest extends GameCase {
	/**
	 * Shared tail of the parameter; each test puts a method code in front, so "5" + ORDER gives
	 * "5###player1###…".
	 */
	private static final String ORDER = "###player1###coins100###code1###600###server1###order1";

	@After
	public void unpaid() {
		// The paid flag is static, so it is reset after each test to keep it from reaching the
		// next one.
		AlipayPayer.setPaid(false);
	}

	@Test
	public void alipayAnswersUnpaidUntilPaid() throws Exception {
		ni("BuyProduct", "5" + ORDER);
		assertEquals("[onPayFail()]", calls().toString());
		AlipayPayer.setPaid(true);
		ni("BuyProduct", "5" + ORDER);
		// When paid, both code 5 and code 9 report success.
		ni("BuyProduct", "9" + ORDER);
		assertEquals("[onPayFail(), onPaySuccess(), onPaySuccess()]", calls().toString());
	}

	@Test
	public void absentPayersFailAtOnce() throws Exception {
		AlipayPayer.setPaid(true);
		// Codes 2, 3, 4 and 6 fail even with the paid flag set.
		for (String method : new String[] { "2", "3", "4", "6" }) {
			ni("BuyProduct", method + ORDER);
		}
		assertEquals("[onPayFail(), onPayFail(), onPayFail(), onPayFail()]", calls().toString());
	}
}
