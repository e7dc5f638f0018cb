/*
 * 替身（stand-in）：com.code.epoch 的 FileUtilsEx 不在任何仓库中发布，
 * 这里只写 BarcodeUtils 调用的成员。
 */
package com.code.epoch.common.resources;

public class FileUtilsEx {
	/**
	 * 把文件名中Windows不允许的字符（\ / : * ? " < > |）替换为下划线
	 * @param fileName 文件名
	 * @return 可在Windows下使用的文件名
	 */
	public static String toWindowsFileName(String fileName) {
		return fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
	}
}
