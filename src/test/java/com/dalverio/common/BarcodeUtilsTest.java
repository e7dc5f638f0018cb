/*
 * Tests barcode output written into a JUnit temporary folder: Code 128 as a JPEG file, and Data
 * Matrix as an SVG file and as an in-memory image. Each test checks that the output can be read
 * back, and that content the encoder rejects raises IOException without leaving a file behind.
 */
package com.dalverio.common;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BarcodeUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void code128JpgUnderWindowsSafeName() throws Exception {
		String dir = tmp.getRoot().getPath();
		// A colon is not allowed in Windows file names, so the requested name "a:b" must come back
		// as "a_b.jpg" inside the given directory.
		String path = BarcodeUtils.make128Jpg("ABC123", "ABC123", dir, "a:b");
		assertEquals(new File(dir, "a_b.jpg").getPath(), path);
		assertNotNull(ImageIO.read(new File(path)));
	}

	@Test
	public void code128RefusesContentAndLeavesNoFile() throws Exception {
		String dir = tmp.getRoot().getPath();
		try {
			// Chinese characters cannot be encoded as Code 128, so this call must fail, and no
			// partly written "bad.jpg" may remain afterwards.
			BarcodeUtils.make128Jpg("条码", "条码", dir, "bad");
			fail("IOException expected");
		} catch (IOException e) {
			assertFalse(new File(dir, "bad.jpg").exists());
		}
	}

	@Test
	public void dataMatrixSvgAndImage() throws Exception {
		String path = BarcodeUtils.makeMatrixSVG("SN0001", tmp.getRoot().getPath(), "m", null);
		assertTrue(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8").contains("<svg"));
		assertNotNull(BarcodeUtils.makeMatrixImg("SN0001", null));
		try {
			// The same rule applies to SVG output: rejected content must throw and leave no
			// "bad.svg".
			BarcodeUtils.makeMatrixSVG("条码", tmp.getRoot().getPath(), "bad", null);
			fail("IOException expected");
		} catch (IOException e) {
			assertFalse(new File(tmp.getRoot(), "bad.svg").exists());
		}
	}
}
