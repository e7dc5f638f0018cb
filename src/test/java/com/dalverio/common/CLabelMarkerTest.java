/*
 * Checks that the label canvas is sized in millimetres at 200 pixels per inch, and that
 * right-aligned text is placed against the right edge of its box by reading the rendered pixels
 * back.
 */
package com.dalverio.common;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class CLabelMarkerTest {
	@Test
	public void oneInchIsDpiPixels() {
		BufferedImage img = new CLabelMarker(25.4, 25.4).getBufferedImage();
		// 25.4 mm is one inch, so 200 pixels per side means 200 dpi.
		assertEquals(200, img.getWidth());
		assertEquals(200, img.getHeight());
	}

	@Test
	public void rightAlignedTextEndsAtX2() {
		CLabelMarker marker = new CLabelMarker(25.4, 25.4);
		marker.setFont("SansSerif", Font.BOLD, 30);
		// The text box runs from 0 to 25.4 mm, so at 200 dpi its right edge is pixel 200.
		marker.drawString("III", 0, 25.4, 12.7, CLabelMarker.Align.RIGHT);
		BufferedImage img = marker.getBufferedImage();
		int left = -1, right = -1;
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				// A blue channel below 128 counts as ink. Columns are scanned left to right, so
				// "left" keeps the first dark column and "right" the last.
				if ((img.getRGB(x, y) & 0xff) < 128) {
					if (left < 0) {
						left = x;
					}
					right = x;
				}
			}
		}
		// A first ink column past 120 and a last one past 185 show the text ends near x = 200, not
		// at 0.
		assertTrue("left " + left, left > 120);
		assertTrue("right " + right, right > 185);
	}
}
