package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextTest extends GameCase {
	@Test
	public void measureStringWidthGivesWholePixelsWithAnAssetFont() throws Exception {
		String width = ni("MeasureStringWidth", "Hello game###DejaVuSansMono-Oblique.ttf###24");
		assertTrue(width, width.matches("[1-9][0-9]*"));
		assertEquals("", ni("MeasureStringWidth", "Hello game###DejaVuSansMono-Oblique.ttf###24.5"));
	}

	@Test
	public void md5GivesLowercaseHex() throws Exception {
		assertEquals("5d41402abc4b2a76b9719d911017c592", ni("md5", "hello"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", ni("md5", ""));
	}
}
