/*
 * Checks BSShare* calls. The first parameter part selects the path: 0 and 1 go through the
 * com.tencent.mm path, 2 and 3 through the QQShare path. Each share that goes out ends in a
 * BSShareShareSuccess call to native.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends GameCase {
	private String thumbFile() throws Exception {
		File thumb = new File(app.getFilesDir(), "thumb.png");
		// Copies the thumb.png asset into the files folder so the share code gets a real local
		// path.
		Files.copy(app.getAssets().open("thumb.png"), thumb.toPath());
		return thumb.getPath();
	}

	/**
	 * Polls up to 100 idle rounds until count callbacks arrive, for work finished on other
	 * threads.
	 */
	private void awaitCalls(int count) throws Exception {
		for (int i = 0; i < 100 && calls().size() < count; i++) {
			idle();
		}
	}

	@Test
	public void wechatNotInstalledShowsAToastAndSendsNothing() throws Exception {
		ni("BSShareRegisterApp", "0###wx1");
		// Without com.tencent.mm installed, the answer is "0".
		assertEquals("0", ni("isWXAppInstalled", ""));
		ni("BSShareShareURL", "0###http://example.com###thumb.png###Title###Desc");
		assertEquals("出错了，您还没有安装微信哦!", ShadowToast.getTextOfLatestToast());
		// The share shows a toast and starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void wechatSharesGoOutAndTheAnswerReachesNative() throws Exception {
		install("com.tencent.mm");
		ni("BSShareRegisterApp", "0###wx1");
		assertEquals("1", ni("isWXAppInstalled", ""));
		String thumb = thumbFile();
		ni("BSShareShareImage", "0###" + thumb + "###thumb.png");
		// Building the started activity of this app is what brings the share's answer back to
		// native.
		launchStarted();
		ni("BSShareShareImage", "0###" + thumb + "###https://example.com/i.png");
		launchStarted();
		ni("BSShareShareVideo", "1###http://example.com/v.mp4###thumb.png###Title###Desc");
		launchStarted();
		ni("BSShareShareURL", "1###http://example.com###thumb.png###Title###Desc");
		launchStarted();
		// After the registerApp lines are dropped, each share logs one sendReq whose scene is 0
		// for a first part of 0 and 1 for a first part of 1.
		assertEquals("sendReq Req to app wx1 scene 0\nsendReq Req to app wx1 scene 0\nsendReq Req to app wx1 scene 1\nsendReq Req to app wx1 scene 1\n", logs("WXAPI").replace("registerApp wx1\n", ""));
		assertEquals("[CallC(BSShareShareSuccess, ), CallC(BSShareShareSuccess, ), CallC(BSShareShareSuccess, ), CallC(BSShareShareSuccess, )]", calls().toString());
	}

	@Test
	public void qqSharesExportLocalImagesAndReachNative() throws Exception {
		ni("BSShareRegisterApp", "2###100");
		String thumb = thumbFile();
		ni("BSShareShareImage", "2###" + thumb + "###" + thumb);
		awaitCalls(1);
		File exported = new File(Environment.getExternalStorageDirectory(), "share_image.png");
		// A local image is exported to share_image.png in external storage, and that path is what
		// gets logged.
		assertTrue(exported.exists());
		assertTrue(logs("QQShare").contains("imageLocalUrl=" + exported.getPath()));
		ni("BSShareShareURL", "3###http://example.com###http://example.com/t.png###Title###Desc");
		awaitCalls(2);
		// Part 3 with a URL logs cflag=1.
		assertTrue(logs("QQShare").contains("cflag=1"));
		assertEquals("[CallC(BSShareShareSuccess, ), CallC(BSShareShareSuccess, )]", calls().toString());
	}

	@Test
	public void qqVideoAndUnknownScenesGiveEmpty() throws Exception {
		ni("BSShareRegisterApp", "2###100");
		// Video with part 2 and a URL with part 4 answer "" and send no callback.
		assertEquals("", ni("BSShareShareVideo", "2###http://example.com/v.mp4###thumb.png###Title###Desc"));
		assertEquals("", ni("BSShareShareURL", "4###http://example.com###thumb.png###Title###Desc"));
		assertEquals("[]", calls().toString());
	}
}
