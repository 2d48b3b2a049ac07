/*
 * Splits a remote file into threadcount inclusive byte ranges, sizes the local file to the full
 * length and runs one thread per range, each fetching its part with an HTTP Range header and
 * writing it at its own offset. download() moves state to DOWNLOADING, pause() to PAUSE, and the
 * last worker to finish sets INIT again; workers check state before each read. Calling
 * getDownloaderInfors before download() lets stored ranges resume.
 */
package com.lorvaren.download;

import android.content.Context;
import android.os.Handler;

import com.lorvaren.config;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

// Downloads one file with HTTP Range requests, one thread per byte range. The ranges and the
// bytes done are kept in Dao, so a paused download resumes; each step is reported on the
// handler's thread through GameSelector.OnStatuChange.
public class Downloader {
	private static final int INIT = 1, DOWNLOADING = 2, PAUSE = 3;
	public String mStrName;
	public boolean mbIsRedownload = true;
	public int fileSize;
	public int mcompeleteSize;
	private String urlstr;
	private String localfile;
	private int threadcount;
	private Handler mHandler;
	private Dao dao;
	private List<DownloadInfo> infos;
	private int running;
	private volatile int state = INIT;

	public Downloader(String name, String urlstr, String path, int threadcount, Context context, Handler handler, Dao dao) {
		this.mStrName = name;
		this.urlstr = urlstr;
		this.localfile = path + ".apk";
		this.threadcount = threadcount;
		this.mHandler = handler;
		this.dao = dao;
	}

	// the file a Downloader made with path = config.getRecordPath() + name writes
	public static String getFileName(String url, String name) {
		return config.getRecordPath() + name + ".apk";
	}

	public boolean isdownloading() {
		return state == DOWNLOADING;
	}

	public int getProgress() {
		// The long product avoids int overflow: 30,000,000 of 60,000,000 bytes would need
		// 3,000,000,000 in int; here it gives 50.
		return fileSize > 0 ? (int) (mcompeleteSize * 100L / fileSize) : 0;
	}

	public void getDownloaderInfors() {
		infos = dao.getInfos(urlstr);
		fileSize = 0;
		mcompeleteSize = 0;
		for (DownloadInfo info : infos) {
			// Ranges are inclusive, so 0 to 332 adds 333 bytes.
			fileSize += info.getEndPos() - info.getStartPos() + 1;
			mcompeleteSize += info.getCompeleteSize();
		}
	}

	public void download() {
		if (state == DOWNLOADING)
			return;
		state = DOWNLOADING;
		new Thread() {
			public void run() {
				try {
					// Starts over when nothing is loaded, when mbIsRedownload is false or when the
					// local file is gone; otherwise the loaded ranges resume.
					if (infos == null || infos.isEmpty() || !mbIsRedownload || !new File(localfile).isFile()) {
						dao.delete(urlstr);
						init();
					}
				} catch (Exception e) {
					e.printStackTrace();
					state = INIT;
					// Message 2 reports a failed start, such as a missing content length; state is
					// back at INIT, so download() can be called again.
					mHandler.sendEmptyMessage(2);
					return;
				}
				// Set before any worker starts, so every worker counts down from the full number.
				running = infos.size();
				for (DownloadInfo info : infos)
					new MyThread(info).start();
			}
		}.start();
	}

	public void pause() {
		state = PAUSE;
	}

	// asks the size, makes the file and the ranges, and stores them
	private void init() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlstr).openConnection();
		conn.setConnectTimeout(5000);
		int length = conn.getContentLength();
		conn.disconnect();
		if (length <= 0)
			throw new Exception("no size for " + urlstr);
		RandomAccessFile file = new RandomAccessFile(localfile, "rw");
		file.setLength(length);
		file.close();
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		// The last range takes the remainder: 1000 bytes on 3 threads gives 0-332, 333-665 and
		// 666-999. A threadcount of 0 throws here and ends in message 2.
		int range = length / threadcount;
		for (int i = 0; i < threadcount; i++)
			list.add(new DownloadInfo(i, i * range, i == threadcount - 1 ? length - 1 : (i + 1) * range - 1, 0, urlstr));
		dao.saveInfos(list);
		fileSize = length;
		mcompeleteSize = 0;
		infos = list;
	}

	private void report(final DownloadInfo info) {
		// Read before posting, so the listener gets the count at this moment rather than a later
		// one.
		final int done = info.getCompeleteSize();
		mHandler.post(new Runnable() {
			public void run() {
				GameSelector.OnStatuChange(Downloader.this, info.getThreadId(), done, urlstr);
			}
		});
	}

	private class MyThread extends Thread {
		private DownloadInfo info;

		MyThread(DownloadInfo info) {
			this.info = info;
		}

		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile file = null;
			try {
				int size = info.getEndPos() - info.getStartPos() + 1;
				// Resumes after the bytes done: range 333-665 with 100 done asks for bytes=433-665
				// and seeks to 433.
				int start = info.getStartPos() + info.getCompeleteSize();
				if (info.getCompeleteSize() < size) {
					conn = (HttpURLConnection) new URL(urlstr).openConnection();
					conn.setConnectTimeout(5000);
					conn.setRequestProperty("Range", "bytes=" + start + "-" + info.getEndPos());
					file = new RandomAccessFile(localfile, "rw");
					file.seek(start);
					InputStream in = conn.getInputStream();
					byte[] buffer = new byte[4096];
					long last = System.currentTimeMillis();
					int n;
					while (state == DOWNLOADING && info.getCompeleteSize() < size && (n = in.read(buffer)) != -1) {
						// Caps the write at what the range still needs, so extra bytes from the
						// server never overwrite the next range.
						n = Math.min(n, size - info.getCompeleteSize());
						file.write(buffer, 0, n);
						info.setCompeleteSize(info.getCompeleteSize() + n);
						synchronized (Downloader.this) {
							mcompeleteSize += n;
						}
						// Progress is posted at most every 500 ms; one more report follows when
						// the thread ends, even after an error.
						if (System.currentTimeMillis() - last > 500) {
							last = System.currentTimeMillis();
							report(info);
						}
					}
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (file != null)
						file.close();
				} catch (Exception e) {
				}
				if (conn != null)
					conn.disconnect();
			}
			synchronized (Downloader.this) {
				// Only the last worker resets state, and only if no pause came, so a paused
				// download stays PAUSE.
				if (--running == 0 && state == DOWNLOADING)
					state = INIT;
			}
			report(info);
		}
	}
}
