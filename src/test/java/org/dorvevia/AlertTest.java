/*
 * Checks that BSAlert, whose parameter is "title###message###positive###negative", builds a dialog
 * and that each button reports back to native through CallC.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AlertTest extends GameCase {
	@Test
	public void alertButtonsAnswerNative() throws Exception {
		ni("BSAlert", "Quit###Leave the game?###Yes###No");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Quit", shadowOf(dialog).getTitle().toString());
		assertEquals("Leave the game?", shadowOf(dialog).getMessage().toString());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// A fourth part makes the negative button visible with that text.
		assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Pressing the negative button reports "Cancel".
		assertEquals("[CallC(BSAlert, Cancel)]", calls().toString());

		ni("BSAlert", "Saved###Your game is saved###OK");
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// With only three parts there is no visible negative button.
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Calls accumulate across the test, so the positive "Ok" follows the earlier "Cancel".
		assertEquals("[CallC(BSAlert, Cancel), CallC(BSAlert, Ok)]", calls().toString());
	}
}
