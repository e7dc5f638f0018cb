/*
 * Builds a label image from command-line input: KEY=VALUE arguments become fields, the label file
 * path is added, and the image ImagePreview renders is written as a JPEG.
 */
package com.dalverio.mian;

import com.dalverio.common.ImagePreview;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class PrintPic {

	/**
	 * 按命令行字段生成标签图片
	 * @param args 标签文件、输出jpg文件、字段（KEY=VALUE）
	 */
	public static void main(String[] args) throws Exception {
		if(args.length < 2){
			System.out.println("Usage: PrintPic <label file> <output .jpg> [KEY=VALUE ...]");
			return;
		}
		Map<String, Object> m = new HashMap<String, Object>();
		for(int i = 2; i < args.length; i++){
			int eq = args[i].indexOf('=');
			// Splits at the first '=', so A=b=c gives key A and value b=c.
			m.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		// Put after the loop, so the first argument overrides any sizeValue=... field.
		m.put("sizeValue", args[0]);
		ImageIO.write(new ImagePreview().getImage(m), "jpg", new File(args[1]));
	}
}
