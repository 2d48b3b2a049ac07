package com.lorvaren;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class config {
	static config sInstance = null;
	boolean mbFourceShowQQ = false;

	public static config Instance() {
		if (sInstance == null)
			sInstance = new config();
		return sInstance;
	}

	public boolean IsFourceShowQQ(Context context) {
		return mbFourceShowQQ;
	}

	// no trailing slash: LoadImgThread appends "/tmp/"
	public static String getSdcardDir() {
		return Environment.getExternalStorageDirectory().getPath() + "/lorvaren";
	}

	// trailing slash: GameSelector appends the file name
	public static String getRecordPath() {
		return getSdcardDir() + "/download/";
	}

	public static void InitDir() {
		new File(getRecordPath()).mkdirs();
		new File(getSdcardDir() + "/tmp/").mkdirs();
	}
}
