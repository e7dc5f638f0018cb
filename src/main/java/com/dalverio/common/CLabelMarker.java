package com.dalverio.common;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.io.IOException;

public class CLabelMarker {
	private BufferedImage bi;	
	private Graphics2D g2d;
	private int dpi = 200;	
	private double mm2pxScale = dpi / 25.4;

	/**
	 * 生成器
	 * @param width 页面宽（mm）
	 * @param height 页面高（mm）
	 */
	public CLabelMarker(double width, double height){
		bi = new BufferedImage(mm2px(width), mm2px(height), BufferedImage.TYPE_INT_RGB);
		g2d = bi.createGraphics();
		fillRect(0, 0, mm2px(width), mm2px(height));
		setColor(Color.BLACK);		
	}
	
	/**
	 * 打印文字
	 * @param str 文字
	 * @param x 横坐标（mm）
	 * @param y 纵坐标（mm）
	 */
	public void drawString(String str, double x, double y){
		g2d.drawString(str, mm2px(x), mm2px(y));
	}
	
	/**
	 * 打印文字（按对齐方式）
	 * @param str 字符串
	 * @param x1 起始横坐标（mm）
	 * @param x2 终点横坐标（mm）
	 * @param y 纵坐标（mm）
	 * @param align 对齐方式
	 */
	public void drawString(String str, double x1, double x2, double y, Align align){
		if(str == null){
			return;
		}
		int length;
		FontMetrics fontM = g2d.getFontMetrics();
		switch(align){
		case LEFT:
			g2d.drawString(str, mm2px(x1), mm2px(y));
			break;
		case CENTER:
			length = fontM.stringWidth(str);
			g2d.drawString(str, (mm2px(x1 + x2) - length) / 2, this.mm2px(y));			
			break;
		case RIGHT:
			length = fontM.stringWidth(str);
			g2d.drawString(str, this.mm2px(x2) - length, this.mm2px(y));
			break;
		case JUSTIFIED:
			int totalCharWidth = 0;
			for(char s : str.toCharArray()){
				totalCharWidth += fontM.charWidth(s);
			}
			double space = 0;
			if(str.length() != 1){
				space = (mm2px(x2-x1) - totalCharWidth) / (str.length() - 1);
			}
			int xPx = mm2px(x1), yPx = mm2px(y);
			for (char s : str.toCharArray()) {
				g2d.drawString(s + "", xPx, yPx);
				xPx += fontM.charWidth(s) + space;
			}
			break;
		}
	}
	
	/**
	 * 打印文字串
	 * @param str 字符串
	 * @param x 起始横坐标（mm）
	 * @param y 纵坐标（mm）
	 * @param space 字符间距（mm）
	 */
	public void drawString(String str, double x, double y, double space){
		int xPx = mm2px(x), yPx = mm2px(y);
		int spacePx = mm2px(space);
		FontMetrics fontM = g2d.getFontMetrics();
		if(str == "" || str == null){
			return;
		}
		for (char s : str.toCharArray()) {
			g2d.drawString(s + "", xPx, yPx);
			xPx += fontM.charWidth(s) + spacePx;
		}
	}

	/**
	 * 打印直线
	 * @param x1 起始横坐标（mm）
	 * @param y1 起始纵坐标（mm）
	 * @param x2 终点横坐标（mm）
	 * @param y2 终点纵坐标（mm）
	 */
	public void drawLine(double x1, double y1, double x2, double y2) {
		g2d.drawLine(mm2px(x1), mm2px(y1), mm2px(x2), mm2px(y2));
	}
	
	/**
	 * 打印直线
	 * @param x1 起始横坐标（mm）
	 * @param y1 起始纵坐标（mm）
	 * @param x2 终点横坐标（mm）
	 * @param y2 终点纵坐标（mm）
	 * @param width 线宽（mm）
	 */
	public void drawLine(double x1, double y1, double x2, double y2, double width) {
		Stroke oldStroke = g2d.getStroke();
		Stroke newStroke = new BasicStroke(mm2px(width));
		g2d.setStroke(newStroke);
		g2d.drawLine(mm2px(x1), mm2px(y1), mm2px(x2), mm2px(y2));
		g2d.setStroke(oldStroke);
	}
	
	/**
	 * 打印虚线（固定为1.0mm实线、0.6mm空线）
	 * @param x1 起始横坐标（mm）
	 * @param y1 起始纵坐标（mm）
	 * @param x2 终点横坐标（mm）
	 * @param y2 终点纵坐标（mm）
	 * @param dashs 未使用
	 */
	public void drawLine(double x1, double y1, double x2, double y2, String dashs) {
		Stroke oldStroke = g2d.getStroke();
		float[] dash = {1.0f, 0.6f};
		for (int i = 0; i < dash.length; i++) {
			dash[i] = mm2px(dash[i]);
		}
		Stroke newStroke = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
		g2d.setStroke(newStroke);
		g2d.drawLine(mm2px(x1), mm2px(y1), mm2px(x2), mm2px(y2));
		g2d.setStroke(oldStroke);
	}

	/**
	 * 打印图片
	 * @param img 打印图片
	 * @param x 起始横坐标（mm）
	 * @param y 起始纵坐标（mm）
	 * @throws IOException 
	 */
	public void drawImage(Image img, double x, double y) throws IOException{		
		g2d.drawImage(img, mm2px(x), mm2px(y), null);
	}
	/**
	 * 打印图片
	 * @param img 打印图片
	 * @param x 起始横坐标（mm）
	 * @param y 起始纵坐标（mm）
	 * @param width 打印宽（mm）
	 * @param height 打印高（mm）
	 * @throws IOException 
	 */
	public void drawImage(Image img, double x, double y, double width, double height) throws IOException{
		g2d.drawImage(img, mm2px(x), mm2px(y), mm2px(width), mm2px(height), null);
	}

	/**
	 * 按比例打印图片
	 * @param img 打印图片
	 * @param x 起始横坐标（mm）
	 * @param y 起始纵坐标（mm）
	 * @param width 打印宽（mm）
	 * @param height 打印高（mm）
	 * @throws IOException 
	 */	
	public void drawImageKeepRatio(Image img, double x, double y, double width, double height) throws IOException{
		double imgWidth = img.getWidth(null);
		double imgHeight = img.getHeight(null);
		double ratio = imgWidth / imgHeight;
		if(ratio > width / height){
			height = width / ratio;		
		}else{			
			width = height * ratio;
		}
		g2d.drawImage(img, mm2px(x), mm2px(y), mm2px(width), mm2px(height), null);
	}
	
	/**
	 * 填充矩形
	 * @param x 左上角横坐标（mm）
	 * @param y 左上角纵坐标（mm）
	 * @param width 宽（mm）
	 * @param height 高（mm）
	 */
	public void fillRect	(double x, double y, double width, double height){
		g2d.fillRect(mm2px(x), mm2px(y), mm2px(width), mm2px(height));
	}
	
	/**
	 * 设置背景颜色
	 * @param color 背景色
	 */
	public void setBackground(Color color){
		g2d.setBackground(color);
	}
	
	/**
	 * 设置笔刷颜色
	 * @param color 画笔颜色
	 */
	public void setColor(Color color){
		g2d.setColor(color);
	}
	
	/**
	 * 设置线条样式
	 * @param s 线条样式
	 */
	public void setStroke(Stroke s){
		g2d.setStroke(s);
	}
	
	/**
	 * 设置字体
	 * @param name 字体名
	 * @param style 字体样式
	 * @param size 字号
	 */
	public void setFont(String name, int style, int size){
		g2d.setFont(new Font(name, style, size));
	}
	
	/**
	 * 设置打印精度
	 * @param dpi 分辨率
	 */
	public void setDpi(int dpi){
		this.dpi = dpi;
		this.mm2pxScale = dpi / 25.4;
	}
	
	/**
	 * 获取图像对象
	 * @return 图像对象
	 */
	public BufferedImage getBufferedImage(){
		return bi;
	}

	/**
	 * 毫米-像素转换
	 * @param mm 待转换长度
	 * @return 像素结果
	 */
	private int mm2px(double mm) {
		return (int)Math.round(mm2pxScale * mm);
	}
	
	/**
	 * 像素-毫米转换
	 * @param px 待转换像素
	 * @return 毫米结果
	 */
	public double px2mm(int px){
		return px / mm2pxScale;
	}
	
	/**
	 * <h1>Align</h1>
	 * 对齐方式
	 */
	public enum Align{
		LEFT,		//左对齐
		CENTER,		//居中
		RIGHT,		//右对齐
		JUSTIFIED	//两端对齐
	}
}
