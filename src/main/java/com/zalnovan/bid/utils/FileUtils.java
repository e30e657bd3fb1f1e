/*
 * Static file helpers that take paths: listing a directory, creating a file, reading and writing
 * bytes or strings, getting a size, deleting a file and testing whether it exists. Most catch
 * every exception, log it under tag and return a fallback, such as an empty list, null, false or
 * 0, rather than throw. readString is built on readBytes and writeString on writeBytes.
 */
package com.zalnovan.bid.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
	private final static String tag = "rzFileUtils";

	/** 根路径下的所有文件 */
	public static List<String> getFilesList(String rootPath) {
		List<String> arr = new ArrayList<String>();
		try {
			File file = new File(rootPath);
			// listFiles gives null when the path is not a readable directory; the loop's exception
			// is caught, so an empty list is returned.
			File[] fArr = file.listFiles();
			for (int i = 0; i < fArr.length; i++) {
				String path = fArr[i].getPath();
				arr.add(path);
			}
		} catch (Exception e) {
			Log.e(tag, "---------- getFilesList Exception = " + e.getMessage());
			e.printStackTrace();
		}
		return arr;
	}

	public static File[] getFilesArray(String rootPath) {
		File[] fArr = null;
		try {
			File file = new File(rootPath);
			// Unlike getFilesList, this returns listFiles' null as it is.
			fArr = file.listFiles();
		} catch (Exception e) {
			Log.e(tag, "---------- getFilesArray Exception = " + e.getMessage());
			e.printStackTrace();
		}
		return fArr;
	}

	private static boolean checkIsImageFile(String fName, String type) {
		// Takes the lowercase text after the last "." or, with no dot, the whole name. "PIC.JPG"
		// matches type "jpg", so type must be lowercase and have no dot.
		String end = fName.substring(fName.lastIndexOf(".") + 1,
				fName.length()).toLowerCase();
		if (end.equals(type)) {
			return true;
		}
		return false;
	}

	/** 文件不存在及创建文件 */
	public static String createIfNotExist(String path) {
		File file = new File(path);
		if (!file.exists()) {
			try {
				// Parent directories are not created, and the path is returned whether or not
				// creation succeeded.
				file.createNewFile();
			} catch (Exception e) {
				Log.e(tag, "---------- createIfNotExist Exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return path;
	}

	/** 写入字节 */
	public static boolean writeBytes(String path, byte[] bytes) {
		// Opening without append replaces any existing content.
		try (FileOutputStream stream = new FileOutputStream(path)) {
			stream.write(bytes);
			stream.close();
			return true;
		} catch (Exception e) {
			Log.e(tag, "---------- writeBytes Exception = " + e.getMessage());
			e.printStackTrace();
		}
		return false;
	}

	/** 读取字节 */
	public static byte[] readBytes(String path) {
		try (FileInputStream stream = new FileInputStream(path)) {
			// The array is sized from available(), which for a local file is the number of bytes
			// left to read.
			byte[] bytes = new byte[stream.available()];
			stream.read(bytes);
			stream.close();
			return bytes;
		} catch (Exception e) {
			Log.e(tag, "---------- readBytes Exception = " + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	/** 写入字符串 */
	public static void writeString(String path, String string) {
		try {
			// getBytes uses the platform charset, the same one readString decodes with. A null
			// string throws here and is logged.
			byte[] bytes = string.getBytes();
			writeBytes(path, bytes);
		} catch (Exception e) {
			Log.e(tag, "---------- writeString Exception = " + e.getMessage());
			e.printStackTrace();
		}
	}

	public static void writeString2(String path, String string, boolean append) {
		// append=true adds to the end and false replaces the file; each call ends with a newline.
		try (FileWriter writer = new FileWriter(path, append)) {
			writer.write(string);
			writer.write("\n");
			writer.close();
		} catch (Exception e) {
			Log.e(tag, "---------- writeString2 Exception = " + e.getMessage());
			e.printStackTrace();
		}
	}

	/** 读取字符串 */
	public static String readString(String path) {
		byte[] bytes = readBytes(path);
		String str = null;
		try {
			// When readBytes failed and gave null, this throws, the exception is logged and null
			// is returned.
			str = new String(bytes);
		} catch (Exception e) {
			Log.e(tag, "---------- readString Exception = " + e.getMessage());
			e.printStackTrace();
		}
		return str;
	}

	public static long getFileSize(File file) {
		long size = 0;
		try {
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				// The size comes from available() on a new stream. A missing file or an error
				// gives 0.
				size = fis.available();
				fis.close();
			} else {
				Log.e(tag, "---------- " + file.getName() + " not exists");
			}
		} catch (Exception e) {
			Log.e(tag, "---------- getFileSize Exception = " + e.getMessage());
			e.printStackTrace();
		}
		return size;
	}

	public static void deleteFile(String req){
		// A null or empty path is ignored, and the result of delete is not checked.
		if(TextUtils.isEmpty(req)) {
			return;
		}
		File file = new File(req);
		if(file.exists())
			file.delete();
	}

	public static boolean fileIsExists(String strFile){
		try{
			// A null path makes new File throw, which is reported as false.
			File f=new File(strFile);
			if(!f.exists()) {
				return false;
			}
		}catch(Exception e) {
			return false;
		}
		return true;
	}
}
