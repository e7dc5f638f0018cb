/*
 * Runs the command-line entry of PrintPic and checks that the JPEG it writes has the same 630×394
 * size as the ImagePreview render.
 */
package com.dalverio.mian;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrintPicTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesLabelJpg() throws Exception {
		File out = new File(tmp.getRoot(), "label.jpg");
		// Arguments are the label file, the output path, then field values in KEY=value form.
		PrintPic.main(new String[] { "labels/条码.label", out.getPath(), "NAME=Sample", "S=SN0001", "T=1313232", "M=131301" });
		BufferedImage img = ImageIO.read(out);
		assertEquals(630, img.getWidth());
		assertEquals(394, img.getHeight());
	}
}
