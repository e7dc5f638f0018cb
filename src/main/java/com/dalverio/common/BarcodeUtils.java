/*
 * Renders barcodes with barcode4j in two symbologies: Code 128 with a caller-supplied caption, and
 * Data Matrix. Each symbol has a file variant and an in-memory variant. The file variant creates
 * the directory, sanitizes the name through FileUtilsEx, writes a 1-bit JPEG or an SVG and returns
 * the path. The in-memory variant draws onto a white RGB BufferedImage scaled so that one drawing
 * unit is one millimetre. On any failure the file variants delete the partial file, print the
 * cause and rethrow an IOException with an empty message.
 */
package com.dalverio.common;

import com.code.epoch.common.resources.FileUtilsEx;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.krysalis.barcode4j.BarcodeDimension;
import org.krysalis.barcode4j.HumanReadablePlacement;
import org.krysalis.barcode4j.TextAlignment;
import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.impl.datamatrix.DataMatrix;
import org.krysalis.barcode4j.impl.datamatrix.SymbolShapeHint;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;
import org.krysalis.barcode4j.output.java2d.Java2DCanvasProvider;
import org.krysalis.barcode4j.output.svg.SVGCanvasProvider;
import org.krysalis.barcode4j.tools.UnitConv;

/**
 * <h1>BarcodeUtils</h1>
 * 打印条形码
 */
public class BarcodeUtils {
	/**
	 * 打印128条码（jpg格式）
	 * @param code 条码内容字符串
	 * @param show 条码下方显示的文字
	 * @param path 文件路径
	 * @param fileName 文件名（不含扩展名）
	 * @return 条码存放路径
	 */
	public static String make128Jpg(String code, String show, String path, String fileName) throws Exception {
		// At 300 dpi the millimetre sizes below become pixels, so the 8 mm bar height comes to
		// about 94 px.
		int dpi = 300;

		//打开/创建文件
		File baseFile = new File(path);
		// mkdirs also creates missing parents, and its result is not checked, so a failure only
		// shows up when the stream opens.
		if(!baseFile.exists()){
			baseFile.mkdirs();
		}
		fileName = FileUtilsEx.toWindowsFileName(fileName);
		File outputFile = new File(path + "/" + fileName + ".jpg");
		OutputStream out = null;
		try{
			out = new FileOutputStream(outputFile);
			// The image is one bit per pixel, without antialiasing, at orientation 0. The picture
			// is written to out by finish(), so the caption must be drawn before that call.
			BitmapCanvasProvider canvas = new BitmapCanvasProvider(out, "image/jpeg", dpi, BufferedImage.TYPE_BYTE_BINARY, false, 0);
			Code128Bean barcode = new Code128Bean();
			barcode.setBarHeight(8.0);
			barcode.setModuleWidth(0.5);
			barcode.setQuietZone(0.5);
			barcode.setFontName("Arial");
			barcode.setFontSize(2.5);
			barcode.setMsgPosition(HumanReadablePlacement.HRP_BOTTOM);
			barcode.generateBarcode(canvas, code);
			BufferedImage img = canvas.getBufferedImage();
			Graphics2D g2d = img.createGraphics();
			double height = canvas.getDimensions().getHeight();
			double width = canvas.getDimensions().getWidth();
			// Fills the band from the 8 mm bar height to the bottom of the symbol, where
			// HRP_BOTTOM placed the encoded text. Width and height are in mm and are converted to
			// px here.
			g2d.fillRect(0, UnitConv.mm2px(8, dpi), UnitConv.mm2px(width, dpi), UnitConv.mm2px(height - 8, dpi));
			// Draws show left-aligned between x = 0.5 mm and the full symbol width, with its
			// baseline at 11 mm inside the band just filled.
			canvas.deviceText(show, 0.5, width, 11, "Arial", 2.5, TextAlignment.TA_LEFT);
			canvas.finish();
		}catch(Exception e){
			// The partial file is removed so callers never get a truncated JPEG; the cause is only
			// printed, not chained into the thrown exception.
			System.out.println(outputFile.getPath());
			outputFile.delete();
			e.printStackTrace();
			throw new IOException("");
		}finally{
			if(out != null){
				try{
					out.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return outputFile.getPath();
	}
	/**
	 * 打印128条码
	 * @param code 条码内容字符串
	 * @param show 条码下方显示的文字
	 * @return 条码
	 */
	public static BufferedImage make128Img(String code, String show) {
		int dpi = 300;

		Code128Bean barcode = new Code128Bean();
		barcode.setBarHeight(8.0);
		barcode.setModuleWidth(0.5);
		barcode.setQuietZone(0.5);
		barcode.setFontName("Arial");
		barcode.setFontSize(2.5);
		barcode.setMsgPosition(HumanReadablePlacement.HRP_BOTTOM);
		// Sizes come back in mm and include the quiet zone, which lets the image be allocated
		// before anything is drawn.
		BarcodeDimension dim = barcode.calcDimensions(code);
		double mmWidth = dim.getWidthPlusQuiet();
		double mmHeight = dim.getHeightPlusQuiet();  
		
		int pxWidth = UnitConv.mm2px(mmWidth, dpi);
		int pxHeight = UnitConv.mm2px(mmHeight, dpi);
		BufferedImage bi = new BufferedImage(pxWidth, pxHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = bi.createGraphics();
		Java2DCanvasProvider canvas = new Java2DCanvasProvider(g2d, 0);

		g2d.setBackground(Color.WHITE);
		g2d.setColor(Color.BLACK);
		g2d.clearRect(0, 0, pxWidth, pxHeight);
		// After this scale one drawing unit is one millimetre (about 11.8 px at 300 dpi), which is
		// why the barcode and the clear below use mm values.
		g2d.scale(pxWidth / mmWidth, pxHeight / mmHeight);	

		barcode.generateBarcode(canvas, code);		
		// Dimensions are in mm and the int cast truncates them, so the +1 makes the cleared band
		// reach the bottom edge.
		int height = (int)canvas.getDimensions().getHeight() + 1;
		int width = (int)canvas.getDimensions().getWidth();
		// clearRect paints with the white background from the 8 mm bar height down, erasing the
		// encoded text before show is drawn at 11 mm.
		g2d.clearRect(0, 8, width, height - 8);
		canvas.deviceText(show, 0.5, width, 11, "Arial", 2.5, TextAlignment.TA_LEFT);
		return bi;
	}

	/**
	 * 打印二维码数据矩阵(jpg格式)
	 * @param code 条码内容字符串
	 * @param path 文件路径
	 * @param fileName 文件名（不含扩展名）
	 * @param shape 矩阵形状
	 * @return 条码存放路径
	 */
	public static String makeMatrixJpg(String code, String path, String fileName, SymbolShapeHint shape)throws IOException {
		// At 700 dpi a 0.5 mm module is about 14 px wide.
		int dpi = 700;
		
		//打开/创建文件
		File baseFile = new File(path);
		if(!baseFile.exists()){
			baseFile.mkdirs();
		}
		fileName = FileUtilsEx.toWindowsFileName(fileName);
		File outputFile = new File(path + "/" + fileName + ".jpg");
		OutputStream out = null;
		try{
			out = new FileOutputStream(outputFile);
			BitmapCanvasProvider canvas = new BitmapCanvasProvider(out, "image/jpeg", dpi, BufferedImage.TYPE_BYTE_BINARY, false, 0);
			DataMatrix barcode = new DataMatrix();
			barcode.getDataMatrixBean().setBarHeight(0.5);
			barcode.getDataMatrixBean().setModuleWidth(0.5);
			barcode.getDataMatrixBean().setQuietZone(0.5);
			// Bar height and module width are both 0.5 mm, so modules are square; the hint passed
			// in steers the choice between square and rectangular symbols.
			barcode.getDataMatrixBean().setShape(shape);
			barcode.generateBarcode(canvas, code);
			canvas.finish();
		}catch(Exception e){
			System.out.println(outputFile.getPath());
			outputFile.delete();
			e.printStackTrace();
			throw new IOException("");
		}finally{
			if(out != null){
				try{
					out.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return outputFile.getPath();
	}

	/**
	 * 打印二维码数据矩阵
	 * @param code 条码内容字符串
	 * @param shape 矩阵形状
	 * @return 条码
	 */
	public static BufferedImage makeMatrixImg(String code, SymbolShapeHint shape) {
		int dpi = 700;

		DataMatrix barcode = new DataMatrix();
		barcode.getDataMatrixBean().setBarHeight(0.5);
		barcode.getDataMatrixBean().setModuleWidth(0.5);
		barcode.getDataMatrixBean().setQuietZone(0.5);
		barcode.getDataMatrixBean().setShape(shape);
		// The matrix size grows with the data in code, so the image size is derived from it rather
		// than fixed.
		BarcodeDimension dim = barcode.calcDimensions(code);
		double mmWidth = dim.getWidthPlusQuiet();
		double mmHeight = dim.getHeightPlusQuiet();

		int pxWidth = UnitConv.mm2px(mmWidth, dpi);
		int pxHeight = UnitConv.mm2px(mmHeight, dpi);
		BufferedImage bi = new BufferedImage(pxWidth, pxHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = bi.createGraphics();
		Java2DCanvasProvider canvas = new Java2DCanvasProvider(g2d, 0);

		g2d.setBackground(Color.WHITE);
		g2d.setColor(Color.BLACK);
		g2d.clearRect(0, 0, pxWidth, pxHeight);
		// This is the same one-unit-per-mm scale as in make128Img, here about 27.6 px per mm. No
		// caption is drawn for Data Matrix.
		g2d.scale(pxWidth / mmWidth, pxHeight / mmHeight);

		barcode.generateBarcode(canvas, code);
		return bi;
	}
	/**
	 * 打印二维码(svg格式文件)
	 * @param code 条码内容字符串
	 * @param path 文件路径
	 * @param fileName 文件名（不含扩展名）
	 * @param shape 矩阵形状
	 * @return 存放文件路径
	 */
	public static String makeMatrixSVG(String code, String path, String fileName, SymbolShapeHint shape) throws IOException{
		//打开/创建文件
		File baseFile = new File(path);
		if(!baseFile.exists()){
			baseFile.mkdirs();
		}
		fileName = FileUtilsEx.toWindowsFileName(fileName);
		File outputFile = new File(path + "/" + fileName + ".svg");
		// The stream is opened outside the try, so a failure to create the file propagates
		// directly, without the delete-and-rethrow below.
		OutputStream out = new FileOutputStream(outputFile);
		try {
			// Builds the symbol as an in-memory DOM, without a namespace and at orientation 0,
			// instead of rendering pixels.
			SVGCanvasProvider svg = new SVGCanvasProvider(false, 0);
			DataMatrix barcode = new DataMatrix();
			barcode.getDataMatrixBean().setBarHeight(0.5);
			barcode.getDataMatrixBean().setModuleWidth(0.5);
			barcode.getDataMatrixBean().setQuietZone(0.5);
			barcode.getDataMatrixBean().setShape(shape);
			barcode.generateBarcode(svg, code);
			
			// A Transformer created without a stylesheet copies the DOM fragment unchanged,
			// serializing the SVG markup into the file.
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer trans = factory.newTransformer();
			Source src = new DOMSource(svg.getDOMFragment());
			Result res = new StreamResult(out);
			trans.transform(src, res);
		} catch (Exception e) {
			outputFile.delete();
			e.printStackTrace();
			throw new IOException("");
		}finally{
			out.close();
		}
		return outputFile.getPath();
	}
}
