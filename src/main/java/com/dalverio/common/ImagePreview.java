/*
 * Builds a Data Matrix payload from the map's S, T and M entries, renders it with BarcodeUtils and
 * stores the image under UID. It then runs a Groovy script that sees the map as m and returns the
 * preview image. The script comes from the file named by sizeValue and is passed through
 * CryptUtils.decrypt before UTF-8 decoding.
 */
package com.dalverio.common;

import groovy.lang.GroovyShell;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import org.krysalis.barcode4j.impl.datamatrix.DataMatrixConstants;

/**
 * <h1>ImagePreview</h1>
 * 执行加密的Groovy脚本生成预览图像
 */

public class ImagePreview {
	
	/**
	 * Fields are joined by the GS character 0x1d and end with the library's macro trailer. A
	 * missing key becomes the text "null": for example, S=A, T=B and no M gives A, GS, B, GS,
	 * null, then the trailer.
	 */
	public BufferedImage getImage(Map<String, Object> m) {
		// 构建条码内容
		String printValue = "" + m.get("S") + (char) 0x1d + m.get("T") + (char) 0x1d + m.get("M") + DataMatrixConstants.MACRO_TRAILER;
		// 添加二维码
		m.put("UID", BarcodeUtils.makeMatrixImg(printValue, null));
		// Using this class's loader lets the script reach the program's classes.
		GroovyShell gs = new GroovyShell(this.getClass().getClassLoader());
		
		gs.setProperty("m", m);

		ByteArrayOutputStream byteWriter = new ByteArrayOutputStream();
		FileInputStream fin = null;
		byte[] debuff;

		String script = null;
		try {
			// 读取并解密脚本文件
			String path = m.get("sizeValue").toString();
			File file = new File(path);
			fin = new FileInputStream(file);
			debuff = new byte[fin.available()];
			while ( ( fin.read( debuff ) ) > 0 ) {
				byteWriter.write(CryptUtils.decrypt(debuff, "changeme".getBytes()));
			}
			//获得脚本
			script = new String(byteWriter.toByteArray(), "UTF-8");
		} catch (Exception e) {
		} finally {
			try {
				if(fin != null){
					fin.close();
				}
				byteWriter.close();
			} catch (IOException e) {
			}
		}
		// The script's last value must be a BufferedImage, or this cast throws ClassCastException.
		return (BufferedImage)gs.evaluate(script);
	}
}
