package org.dorvevia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextTest extends GameCase {
	@Test
	public void measureStringWidthUsesTheAssetFontAndSize() throws Exception {
		// Each glyph of DejaVu Sans Mono advances 1233/2048 of the text size (14.45 at 24), hinted to a
		// whole pixel: 10 glyphs measure 140.
		assertEquals("140",
				ni("MeasureStringWidth", "Hello game###DejaVuSansMono-Oblique.ttf###24"));
		// A size that is not a whole number gives an empty answer instead of a width.
		assertEquals("", ni("MeasureStringWidth", "Hello game###DejaVuSansMono-Oblique.ttf###24.5"));
	}

	@Test
	public void md5GivesLowercaseHex() throws Exception {
		assertEquals("5d41402abc4b2a76b9719d911017c592", ni("md5", "hello"));
		// Empty input still hashes, to the MD5 of zero bytes.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", ni("md5", ""));
	}
}
