/*
 * Tests ImagePreview.getImage, which takes a map of field values whose "sizeValue" entry names an
 * encrypted label file. It checks the size of the image rendered from the shipped label, that this
 * label decrypts to its script, and that an empty label file yields null.
 */
package com.dalverio.common;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImagePreviewTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void shippedLabelRendersWithUid() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("NAME", "Sample");
		m.put("W", "Warehouse");
		m.put("S", "SN0001");
		m.put("T", "1313232");
		m.put("M", "131301");
		// The path is relative, so the test must run with the project root as the working
		// directory.
		m.put("sizeValue", "labels/条码.label");
		BufferedImage img = new ImagePreview().getImage(m);
		assertEquals(630, img.getWidth());
		assertEquals(394, img.getHeight());
		// getImage writes a generated "UID" image back into the caller's map.
		assertTrue(m.get("UID") instanceof BufferedImage);
	}

	@Test
	public void shippedLabelDecryptsToScript() throws Exception {
		byte[] label = Files.readAllBytes(Paths.get("labels/条码.label"));
		// With the right key the DES decryption must reproduce the .groovy file byte for byte;
		// with another key it must throw.
		assertArrayEquals(Files.readAllBytes(Paths.get("labels/条码.groovy")), CryptUtils.decrypt(label, "changeme".getBytes()));
		try {
			CryptUtils.decrypt(label, "wrongkey".getBytes());
			fail("wrong key must throw");
		} catch (Exception expected) {
		}
	}

	/**
	 * The timeout makes the test fail, rather than hang, if an empty label file stalls rendering.
	 */
	@Test(timeout = 10000)
	public void emptyLabelFileEndsWithoutImage() throws Exception {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("sizeValue", tmp.newFile("empty.label").getPath());
		assertNull(new ImagePreview().getImage(m));
	}
}
