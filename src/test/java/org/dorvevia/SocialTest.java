/*
 * Checks BSSocialManager by type: type 1 signs in, keeps its session in prefs and queries the
 * profile, type 2 ends login with an auth code, and other types give errors. Results are read from
 * the last native call recorded.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.dorvevia.social.BSSocialManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

public class SocialTest extends GameCase {
	private String last() {
		return calls().get(calls().size() - 1);
	}

	/**
	 * Online means a connected wifi network; offline means no active network.
	 */
	private void setOnline(boolean online) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online ? info : null);
	}

	@Test
	public void qqSignsInQueriesTheProfileAndInvites() throws Exception {
		BSSocialManager.initWithAppId(1, "100");
		idle();
		// The second value is the result code, where 0 is success.
		assertEquals("onInitFinish(1, 0, )", last());
		assertFalse(BSSocialManager.isLogin(1));
		BSSocialManager.queryUserInfo(1);
		idle();
		// Before login, the query fails with code 1, a message and three nulls.
		assertEquals("onQueryUserInfoFinish(1, 1, 没有登录。, [null, null, null])", last());

		BSSocialManager.login(1);
		idle();
		assertEquals("onLoginFinish(1, 0, )", last());
		assertTrue(BSSocialManager.isLogin(1));
		String openid = BSNativeInterface.prefs.getString("BSSocialQQ-openid", null);
		// The session is stored with an expiry of now + 7776000000 ms, which is 90 days.
		assertEquals(ShadowSystem.currentTimeMillis() + 7776000000L, BSNativeInterface.prefs.getLong("BSSocialQQ-expires", 0));

		setOnline(true);
		BSSocialManager.queryUserInfo(1);
		idle();
		String avatarUrl = "http://qzapp.qlogo.cn/qzapp/100/" + openid + "/100";
		// The name is "QQ" followed by the first six characters of the openid, and the avatar URL
		// is built from app id 100 and the openid.
		assertEquals("onQueryUserInfoFinish(1, 0, , [QQ" + openid.substring(0, 6) + ", " + avatarUrl + ", 男, " + openid + "])", last());
		assertEquals(avatarUrl, BSNativeInterface.prefs.getString("BSSocialQQ-avatar", null));

		setOnline(false);
		BSSocialManager.queryUserInfo(1);
		idle();
		// Offline, the avatar is the local avatar.png under the writable path instead of the URL.
		assertEquals("onQueryUserInfoFinish(1, 0, , [QQ" + openid.substring(0, 6) + ", "
				+ Cocos2dxHelper.getCocos2dxWritablePath() + "avatar.png, 男, " + openid + "])", last());

		BSSocialManager.invite(1);
		idle();
		assertEquals("onInviteFinish(1, 0, )", last());
	}

	@Test
	public void qqSessionIsRestoredAfterARelaunch() throws Exception {
		BSSocialManager.initWithAppId(1, "100");
		BSSocialManager.login(1);
		idle();
		game.pause().stop().destroy();
		// launch() clears the in-memory statics, so the session must come back from prefs.
		launch();
		BSSocialManager.initWithAppId(1, "100");
		setOnline(true);
		BSSocialManager.queryUserInfo(1);
		idle();
		assertTrue(last(), last().startsWith("onQueryUserInfoFinish(1, 0, , [QQ"));

		// 91 days passes the 90-day expiry, so after the next relaunch the query reports not
		// logged in.
		ShadowSystemClock.advanceBy(Duration.ofDays(91));
		game.pause().stop().destroy();
		launch();
		BSSocialManager.initWithAppId(1, "100");
		BSSocialManager.queryUserInfo(1);
		idle();
		assertEquals("onQueryUserInfoFinish(1, 1, 没有登录。, [null, null, null])", last());
	}

	@Test
	public void wechatLoginEndsWithTheAuthCode() throws Exception {
		install("com.tencent.mm");
		ni("BSShareRegisterApp", "0###wx1");
		BSSocialManager.initWithAppId(2, "wx1");
		BSSocialManager.login(2);
		idle();
		// The auth answer reaches native only once the started activity is built.
		launchStarted();
		// The auth code is 32 lowercase hex digits.
		assertTrue(last(), last().matches("CallC\\(BSSocialWechatAuthSuccess, [0-9a-f]{32}\\)"));
		// Type 2 never reports itself as logged in.
		assertFalse(BSSocialManager.isLogin(2));
	}

	@Test
	public void otherTypesGiveErrors() throws Exception {
		BSSocialManager.initWithAppId(3, "1");
		BSSocialManager.login(3);
		BSSocialManager.queryUserInfo(3);
		BSSocialManager.invite(3);
		idle();
		// Each call on type 3 finishes with code 1.
		assertEquals("[onInitFinish(3, 1, ), onLoginFinish(3, 1, ), onQueryUserInfoFinish(3, 1, , [null, null, null]), onInviteFinish(3, 1, )]",
				calls().toString());
		assertFalse(BSSocialManager.isLogin(3));
	}
}
