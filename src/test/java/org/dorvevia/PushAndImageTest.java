/*
 * Checks push registration through its logs and the JPEG-to-PNG conversion.
 */
package org.dorvevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.dorvevia.push.XGPushNativeManager;
import org.junit.Test;

public class PushAndImageTest extends GameCase {
	@Test
	public void registerPushRegistersTheApplication() {
		XGPushNativeManager.registerPush();
		// Two log lines under XGPushManager, the second one naming this package.
		assertEquals("registerPush\nregisterPush com.lanbero.minigames\n", logs("XGPushManager"));
	}

	@Test
	public void jpegBecomesPng() throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		byte[] png = BSNativeInterface.convertImageDataToPng(jpeg.toByteArray());
		// A PNG starts with 0x89 followed by "PNG", so the first four bytes show the format
		// changed.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
	}
}
