/*
 * Starting the game activity must register it with BSNativeInterface and put a
 * Cocos2dxGLSurfaceView first in the content view. That view's config chooser must ask for 5-6-5
 * colour, no alpha, 16-bit depth and 8-bit stencil, and Umeng analytics must start. Pause and
 * resume must reach the "plate is" log only after native has called PlatformGetLoginState. The
 * sizes helper reads the chooser's private size fields by reflection, searching up the class chain
 * for each one.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class StartTest extends GameCase {
	@Test
	public void androidStartsTheGameWithTheEngineViewAsContent() throws Exception {
		assertSame(activity, BSNativeInterface.activity);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// GLSurfaceView keeps its chooser in this private field and has no getter, so reflection
		// is the only way to inspect it.
		Field chooser = GLSurfaceView.class.getDeclaredField("mEGLConfigChooser");
		chooser.setAccessible(true);
		assertEquals("5 6 5 0 16 8", sizes(chooser.get(content.getChildAt(0)),
				"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"));
		assertTrue(logs("UMGameAgent").startsWith("init com.lanbero.minigames\nonResume\n"));
	}

	@Test
	public void lifecycleReachesThePlatformOnceNativeNamedIt() throws Exception {
		game.pause().resume();
		assertEquals("", logs("plate is "));
		// Before this call the pause and resume above logged no "plate is" line; after it, the
		// next pause and resume give two "Android" lines.
		ni("PlatformGetLoginState", "");
		game.pause().resume();
		idle();
		assertEquals("Android\nAndroid\n", logs("plate is "));
		assertTrue(logs("UMGameAgent").endsWith("onPause\nonResume\n"));
	}

	private static String sizes(Object chooser, String... names) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			Class<?> c = chooser.getClass();
			// Each name must be declared on the chooser's class or a superclass; otherwise the
			// loop passes Object and c becomes null.
			while (!hasField(c, name)) {
				c = c.getSuperclass();
			}
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			// The separator goes only between values, so six sizes read as "5 6 5 0 16 8".
			sb.append(sb.length() == 0 ? "" : " ").append(f.get(chooser));
		}
		return sb.toString();
	}

	private static boolean hasField(Class<?> c, String name) {
		for (Field f : c.getDeclaredFields()) {
			if (f.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}
}
