/*
 * Renders fixed sample label fields through ImagePreview and writes the image as a JPEG, printing
 * the stack trace of any failure.
 */
package com.dalverio.test;

import com.dalverio.common.ImagePreview;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class Test {

	public static void main(String[] args) {
		Map<String ,Object> ret = new HashMap<String ,Object>();
		ret.put("W", "示例星辰工坊其味无穷二群翁群翁群翁群翁群翁群翁群翁群翁群翁群翁群阿萨达是大所大所大所阿萨aaaa4a");
		ret.put("NAME", "示例星辰工坊其味无穷二群翁群翁群翁群翁群翁群翁群翁群翁群翁群翁群");
		ret.put("S", "SN20260001");
		ret.put("T", "1313232");
		ret.put("M", "131301");
		// The label file path travels in the same map as the field values, under sizeValue.
		ret.put("sizeValue", "C:/条码.label");

		try {
			ImageIO.write(new ImagePreview().getImage(ret) ,"jpg",new FileOutputStream("C:/ddd.jpg"));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
