/*
 * Each Umeng bridge call that native makes, with its "###"-joined values, must reach the matching
 * UMGameAgent, FeedbackAgent or UmengUpdateAgent call. The online config must load, be reported to
 * native, and then be readable.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UmengTest extends GameCase {
	@Test
	public void analyticsCallsReachUmengWithTheirValues() throws Exception {
		ni("BSUmengLogEvent", "open_shop");
		ni("BSUmengLogEvent", "buy###sword");
		ni("BSUmengLogPurchase", "6###sword###1###600###2");
		ni("BSUmengLogRecharge", "6###60###2");
		ni("BSUmengStartLevel", "level-1");
		ni("BSUmengFinishLevel", "level-1");
		ni("BSUmengFailLevel", "level-2");
		// The init and onResume lines written at start are removed, so only the calls made above
		// are compared.
		assertEquals("onEvent open_shop\nonEvent buy sword\npay 6 sword 1 600 2\npay 6 60 2\n"
				+ "startLevel level-1\nfinishLevel level-1\nfailLevel level-2\n",
				logs("UMGameAgent").replace("init com.lanbero.minigames\nonResume\n", ""));
		ni("BSUmengFeedback", "");
		assertEquals("startFeedbackActivity\n", logs("FeedbackAgent"));
		ni("BSUmengCheckUpdate", "");
		assertEquals("update com.lanbero.minigames\n", logs("UmengUpdateAgent"));
	}

	@Test
	public void onlineConfigArrivesAndIsRead() throws Exception {
		ni("BSUmengUpdateConfig", "");
		assertEquals("[CallC(BSUmengUpdateConfigSuccess, Success)]", calls().toString());
		// DO-NOT-DELETE is read back as "1" through both getters, while a key the config lacks
		// gives the empty string.
		assertEquals("1", ni("BSUmengGetOnlineParam", "DO-NOT-DELETE"));
		assertEquals("1", ni("BSUmengGetConfigParam", "DO-NOT-DELETE"));
		assertEquals("", ni("BSUmengGetConfigParam", "absent"));
	}
}
