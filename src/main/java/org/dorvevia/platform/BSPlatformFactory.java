/*
 * Lazily creates one shared BSPlatformNone and returns it only for the name "Android"; any other
 * name gets null, and a null name throws NullPointerException.
 */
package org.dorvevia.platform;

public final class BSPlatformFactory {
	private   static BSPlatform platformImpl   = null;
	public   static BSPlatform getPlatformImpl(String platformName)
	{
		BSPlatform ret = null;
		
		if (platformName.equals("Android"))
		{
			if (platformImpl == null)
			{
				platformImpl = new BSPlatformNone();
			}
			ret = platformImpl;
		}

		return ret;
	}
}
