/*
 * Downloads a URL with HTTP GET on a new thread into a file named after the URL's last path
 * segment at the external storage root. Results go to the caller's Handler. what=3 carries an
 * integer percent, what=2 the finished File and what=4 a failure text. cancelUpdate and
 * download_precent belong to the instance and are read by every thread it starts.
 */
package com.zalnovan.bid.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadUtils {
	private boolean cancelUpdate = false;
	private int download_precent = 0;

	/**
	 * 下载更新文件
	 */
	public void downFile(final String url,final Handler myHandler) {
		new Thread() {
			// Each download's own file, so two downloads at once never touch each other's.
			private File tempFile;
			private InputStream inputStream;
			private BufferedInputStream bis;
			private FileOutputStream fileOutputStream;
			private BufferedOutputStream bos;

			public void run() {
				// The progress mark is reset at each start, so a second download on this instance
				// reports from 0 again.
				download_precent = 0;
				try {
					String link = "";
					// A null or empty url leaves link as "", and new URL then throws, which ends
					// in the what=4 message.
					if(!TextUtils.isEmpty(url)){
						link = url;
					}
					URL urls = new URL(link);
					HttpURLConnection conn = (HttpURLConnection) urls.openConnection();
					conn.setRequestMethod("GET");
					// Only a 5-second connect timeout is set; reads have no timeout here.
					conn.setConnectTimeout(5 * 1000);
					int code = conn.getResponseCode();
					// Any other status, a 404 say, goes to the what=4 failure message.
					if (code != HttpURLConnection.HTTP_OK) {
						conn.disconnect();
						throw new IOException("HTTP " + code);
					}
					// getContentLength gives -1 when the size is unknown; progress then comes out
					// negative and no what=3 message is sent.
					long length = conn.getContentLength();
					inputStream = conn.getInputStream();
					if (inputStream != null) {
						tempFile = getFile(link);
						bis = new BufferedInputStream(inputStream);
						fileOutputStream = new FileOutputStream(tempFile);
						bos = new BufferedOutputStream(fileOutputStream);
						int len;
						long count = 0;
						byte[] bufferByte = new byte[1024];
						while ((len = bis.read(bufferByte)) != -1 && !cancelUpdate) {
							bos.write(bufferByte, 0, len);
							count = count + len;
							// Example: 51200 of 102400 bytes gives 50. A message goes out only
							// when the percent rises by at least one.
							int progress = (int) (((double) count / length) * 100);
							// 更新进度
							if (progress - download_precent >= 1) {
								download_precent = progress;
								Message msg = myHandler.obtainMessage(3, progress);
								myHandler.sendMessage(msg);
							}
						}
						bos.flush();
						bos.close();
						fileOutputStream.flush();
						fileOutputStream.close();
						inputStream.close();
						bis.close();
					}
					if (!cancelUpdate) {
						Message msg = myHandler.obtainMessage(2, tempFile);
						myHandler.sendMessage(msg);
					} else {
						// A cancelled download deletes its partial file and sends no success
						// message.
						tempFile.delete();
					}
				} catch (Exception e) {
					Message msg = myHandler.obtainMessage(4, "下载更新文件失败");
					myHandler.sendMessage(msg);
				} finally {
					// Closes the streams when a read or write fails too.
					try {
						if (fileOutputStream != null) fileOutputStream.close();
						if (inputStream != null) inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * Any existing file at the target is deleted and an empty one is created. A creation error is
	 * only printed, and the File is returned either way.
	 */
	public static File getFile(String url) {

		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile(), getFilePath(url));
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return file;
	}

	private static String getFilePath(String url) {
		// Keeps the leading "/", e.g. "a/b/app.apk" gives "/app.apk". A url with no "/" makes
		// substring throw.
		return url.substring(url.lastIndexOf("/"), url.length());
	}

}
