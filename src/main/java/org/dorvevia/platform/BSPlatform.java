/*
 * Declares what a platform must answer: credentials and debug mode, login state and sign-in,
 * purchases, forum and feedback, and the activity's pause, resume and result callbacks.
 */
package org.dorvevia.platform;

import android.content.Intent;

/**
 * One game platform (sign-in, store, forum); BSPlatformFactory picks it by name.
 */
public interface BSPlatform {
	public void setAppIdAndKey(String appId, String appSecret);
	public void setAppIdAndKeySMS();
	public void setIsDebugMode(boolean flag);
	public int getLoginState();
	public void login();
	public void setLoginStateTrue();
	public void accountManagement();
	public void updateVersion();
	public void feedback(String uniqueId);
	public String getUserID();
	public void buyGood(String serverId, String productId, String orderId, int price, int amount, String method);
	public void enterAppBBS();
	public void enterForeground();
	public void quitGame();
	public void onPause();
	public void onResume();
	/**
	 * PlatformTest passes a null intent here, so implementations must accept it.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent);
}
