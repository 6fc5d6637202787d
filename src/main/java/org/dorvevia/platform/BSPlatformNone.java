/*
 * Implements BSPlatform with empty bodies, so every void call does nothing.
 */
package org.dorvevia.platform;

import android.content.Intent;

public class BSPlatformNone implements BSPlatform {
	
	public BSPlatformNone(){}
	
	public  void setAppIdAndKey(String appId, String appSecret)
	{
		
	}
	
	public void setAppIdAndKeySMS()
	{
	
	}
	
	public  void setIsDebugMode(boolean flag)
	{
		
	}
	
	/**
	 * Returns the fixed value 2 and reads or changes no state.
	 */
	public int getLoginState()
	{ 
		return 2; 
	}
	
	public  void login()
	{
		
	}
	
	public void setLoginStateTrue()
	{
		
	}
	
	public  void logout()
	{
		
	}
	
	public  void accountManagement()
	{
		
	}
	
	public void updateVersion()
	{
	
	}
	
	public void feedback(String uniqueId)
	{
		
	}
	
	public  void social()
	{
		
	}
	
	/**
	 * Returns an empty string, never null.
	 */
	public String getUserID()
	{
		return "";
	}
	
	/**
	 * A purchase made through this platform does nothing and reports no outcome.
	 */
	public void buyGood(String serverId, String productId, String orderId, int price, int amount, String method)
	{
		
	}
	
	// 进入应用论坛
	public void enterAppBBS()
	{
	
	}
	
	public void	enterForeground()
	{
		
	}
	
	//退出游戏
	public void quitGame()
	{
		
	}

	public void onPause()
	{
		
	}

	public void onResume()
	{
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		
	}
}
