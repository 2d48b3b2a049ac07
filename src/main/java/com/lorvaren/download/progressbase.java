/*
 * Shows a progress dialog through a shared singleton and closes it on user cancel, on a delayed
 * time-out message, or through cancelProgress. ShowProgressDlg posts the dialog's creation to
 * mHandler and queues a delayed time-out message. When TMMESSAGE arrives, the handler calls
 * cancelProgress, which posts a runnable that drains mListProgress and gives each dialog to a
 * DismisThread. A show request made while the list is non-empty adds nothing.
 */
package com.lorvaren.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.lorvaren.utility;

import java.util.ArrayList;
import java.util.List;

public class progressbase  {
	/**
	 * The time-out is in milliseconds, so 1000*20 gives 20000 ms.
	 */
	static int TIMEOUT = 1000*20;
	static int TMMESSAGE = 1;
	static progressbase _instance = null;
	/**
	 * Lazy singleton with no locking; the first call creates the instance and its Handler.
	 */
	public static progressbase instance()
	{
		if (_instance == null) _instance = new progressbase();
		return _instance;
	}
	Context m_context = null;
	/**
	 * Filled only by the posted runnable on the handler's thread, and emptied by the cancel
	 * listener or by the drain in cancelProgress.
	 */
	List<ProgressDialog> mListProgress = new ArrayList<ProgressDialog>();
	public void ShowProgressDlg(Context context, String title, String strMessage)
	{
		ShowProgressDlg( context,  title,  strMessage, TMMESSAGE,TIMEOUT);
	}
	public void ShowProgressDlg(Context context, String title, String strMessage,int msgwhat,int msgdelay)
	{
		synchronized (this) {
			if (context == null)
				return;
			// Returning here also skips queuing another time-out message.
			if (mListProgress.size() > 0) {
				return;
			}
			// Kept for the posted runnable and checked by cancelProgress; it stays set after the
			// dialog closes.
			m_context = context;
			if (mHandler != null)
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// Checked again on the handler thread because an earlier posted runnable
						// may already have added a dialog.
						if (mListProgress.size() <= 0) {
							mNLastShow = System.currentTimeMillis();
							ProgressDialog progressDialog = ProgressDialog
									.show(m_context, title, strMessage, true,
											true, new DialogInterface.OnCancelListener() {
												@Override
												public void onCancel(
														DialogInterface dialog) {
													// A cancelled dialog's time-out goes with it, so it cannot close the next one.
													mHandler.removeMessages(msgwhat);
													// The dialog is removed by identity, and only the
													// first match is removed.
													for (int i = 0; i < mListProgress
															.size(); i++)
														if (mListProgress
																.get(i) == dialog) {
															mListProgress
																	.remove(i);
															break;
														}
												}
											});
							mListProgress.add(progressDialog);
							utility.Log("", "ShowProgressDlg "
									+ progressDialog);
						}
					}

				});
			// The timeout message is queued even when the dialog is not created, but only TMMESSAGE
			// is handled; any other msgwhat reaches no close logic. Default delay is 1000*20 =
			// 20000 ms.
			mHandler.sendEmptyMessageDelayed(msgwhat, msgdelay);
		}
	}
	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls instance(), so
	 * dialogs are created and drained on that thread.
	 */
	Handler mHandler = new Handler()
	{
		// 超时消息到达时关闭进度框
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TMMESSAGE) {
				// Drops any other pending time-outs so one firing closes the dialog once.
				mHandler.removeMessages(TMMESSAGE);
				if (mListProgress.size() > 0)
					cancelProgress(0);
			}
			super.handleMessage(msg);
		}
	};
	long mNLastShow = 0;
	/**
	 * Sleeps 100 ms on the calling thread while holding the lock, then posts the drain; when the
	 * handler calls this, its own thread sleeps.
	 */
	public void cancelProgress( int delayms)
	{
		synchronized (this) {
			if (m_context == null)
				return;

			try {
				Thread.sleep(100);// 休息100毫秒，
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					while (mListProgress.size() > 0) {
						ProgressDialog dlgTmp = mListProgress.remove(0);
						new DismisThread(dlgTmp).start();
					}
				}
			});
		}
	}

/**
 * Dismisses once, waits 2000 ms, dismisses again, then logs and drops its reference.
 */
class DismisThread extends Thread {
	ProgressDialog mProgressDialog = null;
	DismisThread(ProgressDialog dialog)
	{
		mProgressDialog = dialog;
	}
	public void run() {
		super.run();

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			
			try {
				Thread.sleep(1000*2);// 休息2000毫秒，
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
			utility.Log("", "ShowProgressDlg dismiss "	+ mProgressDialog);
			mProgressDialog = null;
		}
	}
}
}
