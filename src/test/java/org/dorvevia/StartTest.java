package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void androidStartsTheGameWithTheEngineViewAsContent() throws Exception {
		BSBaseActivity activity = Robolectric.buildActivity(BSBaseActivity.class).setup().get();

		assertSame(activity, BSNativeInterface.activity);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		Field chooserField = GLSurfaceView.class.getDeclaredField("mEGLConfigChooser");
		chooserField.setAccessible(true);
		Object chooser = chooserField.get(content.getChildAt(0));
		assertEquals("5 6 5 0 16 8", sizes(chooser, "mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"));
		assertTrue(ShadowLog.getLogsForTag("UMGameAgent").size() >= 2);
	}

	private static String sizes(Object chooser, String... names) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			Class<?> c = chooser.getClass();
			Field f = null;
			while (f == null) {
				try {
					f = c.getDeclaredField(name);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
				}
			}
			f.setAccessible(true);
			sb.append(sb.length() == 0 ? "" : " ").append(f.get(chooser));
		}
		return sb.toString();
	}
}
