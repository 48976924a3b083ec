package com.zalneno.dfh_sdk.common.ui.main.utils.update.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads one file into a folder, split over a number of threads (each fetches its own byte range).
 */
public class FileDownloader {
	private final String downloadUrl;
	private final File saveFile;
	private final int threadNum;
	private int fileSize;
	private int downloadSize;
	private final List<Thread> threads = new ArrayList<Thread>();
	private volatile boolean stopped;

	public FileDownloader(Context context, String downloadUrl, File fileSaveDir, int threadNum) throws IOException {
		this.downloadUrl = downloadUrl;
		this.threadNum = Math.max(1, threadNum);
		if (!fileSaveDir.exists()) {
			fileSaveDir.mkdirs();
		}
		HttpURLConnection conn = open(0, -1);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("server answered " + conn.getResponseCode() + " for " + downloadUrl);
			}
			fileSize = conn.getContentLength();
			if (fileSize <= 0) {
				throw new IOException("unknown file size of " + downloadUrl);
			}
		} finally {
			conn.disconnect();
		}
		String name = new URL(downloadUrl).getPath();
		name = name.substring(name.lastIndexOf('/') + 1);
		saveFile = new File(fileSaveDir, name);
	}

	public int getFileSize() {
		return fileSize;
	}

	public File getSaveFile() {
		return saveFile;
	}

	/**
	 * Downloads the whole file, telling the listener the running total; returns the number of bytes.
	 */
	public int download(final DownloadProgressListener listener) throws Exception {
		RandomAccessFile out = new RandomAccessFile(saveFile, "rw");
		out.setLength(fileSize);
		out.close();
		final int block = (fileSize + threadNum - 1) / threadNum;
		final Exception[] failure = new Exception[1];
		for (int i = 0; i < threadNum; i++) {
			final int start = i * block;
			final int end = Math.min(fileSize, start + block) - 1;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						fetch(start, end, listener);
					} catch (Exception e) {
						failure[0] = e;
					}
				}
			});
			threads.add(thread);
			thread.start();
		}
		for (Thread thread : new ArrayList<Thread>(threads)) {
			thread.join();
		}
		if (failure[0] != null) {
			throw failure[0];
		}
		if (stopped) {
			throw new IOException("download stopped");
		}
		return downloadSize;
	}

	private void fetch(int start, int end, DownloadProgressListener listener) throws IOException {
		HttpURLConnection conn = open(start, end);
		InputStream in = conn.getInputStream();
		RandomAccessFile out = new RandomAccessFile(saveFile, "rw");
		try {
			out.seek(start);
			byte[] buffer = new byte[8192];
			int read;
			int remaining = end - start + 1;
			while (!stopped && remaining > 0 && (read = in.read(buffer, 0, Math.min(buffer.length, remaining))) != -1) {
				out.write(buffer, 0, read);
				remaining -= read;
				int total = append(read);
				if (listener != null) {
					listener.onDownloadSize(total);
				}
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
	}

	private synchronized int append(int size) {
		downloadSize += size;
		return downloadSize;
	}

	private HttpURLConnection open(int start, int end) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		if (end >= 0 && (start > 0 || end < fileSize - 1)) {
			conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
		}
		return conn;
	}

	/** Stops the running threads. */
	public void clearThreads() {
		stopped = true;
		threads.clear();
	}

	/** A file beside the given one that does not exist yet: name(1).ext, name(2).ext, ... */
	public static File createSimilarFile(File file) {
		if (!file.exists()) {
			return file;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String ext = dot > 0 ? name.substring(dot) : "";
		for (int i = 1; ; i++) {
			File candidate = new File(file.getParentFile(), base + "(" + i + ")" + ext);
			if (!candidate.exists()) {
				return candidate;
			}
		}
	}
}
