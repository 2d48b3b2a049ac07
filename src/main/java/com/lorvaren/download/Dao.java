/*
 * Keeps one SQLite row per download thread, holding its byte range, its finished bytes and the
 * download's url, so a download can be rebuilt later. saveInfos writes the rows, getInfos reads
 * them back by url, updataInfos advances one and delete drops a url's rows. Each method is
 * synchronized, so worker threads take turns on the one helper.
 */
package com.lorvaren.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

// Thread ranges and completed bytes of each download, so a download can resume.
public class Dao extends SQLiteOpenHelper {
	public static final String DB_NAME = "download.db";

	public Dao(Context context) {
		// Schema version 1; onUpgrade does nothing, so raising the version would leave the old
		// table as it is.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table download_info(_id integer primary key autoincrement, thread_id integer, "
				+ "start_pos integer, end_pos integer, compelete_size integer, url char)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Inserts each info as a new row and never checks for an existing one, so a second call for
	 * the same url doubles its rows; Downloader.download deletes the url's rows before init saves
	 * new ones.
	 */
	public synchronized void saveInfos(List<DownloadInfo> infos) {
		SQLiteDatabase db = getWritableDatabase();
		for (DownloadInfo info : infos) {
			ContentValues values = new ContentValues();
			values.put("thread_id", info.getThreadId());
			values.put("start_pos", info.getStartPos());
			values.put("end_pos", info.getEndPos());
			values.put("compelete_size", info.getCompeleteSize());
			values.put("url", info.getUrl());
			db.insert("download_info", null, values);
		}
	}

	public synchronized List<DownloadInfo> getInfos(String urlstr) {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"select thread_id, start_pos, end_pos, compelete_size, url from download_info where url=? order by thread_id",
				new String[] { urlstr });
		// Rows are sorted by thread_id, so the list comes back in the order init built it.
		while (cursor.moveToNext())
			list.add(new DownloadInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4)));
		cursor.close();
		return list;
	}

	/**
	 * Only compelete_size changes, and the row must match both thread_id and url; if none matches,
	 * nothing is written.
	 */
	public synchronized void updataInfos(int threadId, int compeleteSize, String urlstr) {
		ContentValues values = new ContentValues();
		values.put("compelete_size", compeleteSize);
		getWritableDatabase().update("download_info", values, "thread_id=? and url=?",
				new String[] { String.valueOf(threadId), urlstr });
	}

	public synchronized void delete(String url) {
		getWritableDatabase().delete("download_info", "url=?", new String[] { url });
	}
}
