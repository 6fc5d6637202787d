package org.dorvevia.social;

/**
 * One social network; results go back through BSSocialManager's *Finish methods.
 */
public interface BSSocial {
	public void initWithAppId(String appId);
	/**
	 * Answered at once, unlike the calls that answer through BSSocialManager.
	 */
	public boolean isLogin();
	public void login();
	public void queryUserInfo();
	public void invite();
}
