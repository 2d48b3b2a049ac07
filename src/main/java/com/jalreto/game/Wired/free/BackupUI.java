package com.jalreto.game.Wired.free;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Backup dialogs: save the progress as a key, or restore it from a typed key.
 */
public class BackupUI {

	private final IBackup backup;

	public BackupUI(IBackup backup) {
		this.backup = backup;
	}

	public void showChoice(final Context ctx) {
		Dialog d = Util.open(ctx, R.layout.backup_choice);
		Util.onClick(d, R.id.btnBackupChoiceSave, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				work(ctx, null);
			}
		});
		Util.onClick(d, R.id.btnBackupChoiceRestore, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog r = Util.open(ctx, R.layout.backup_restore);
				Util.onClick(r, R.id.btnBackupValidateKey, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						work(ctx, ((TextView) r.findViewById(R.id.txtBackupInputKey)).getText().toString());
					}
				});
			}
		});
	}

	/**
	 * Saves when key is null, else restores from key; the wait dialog shows until it is done.
	 */
	void work(final Context ctx, final String key) {
		final Dialog wait = Util.open(ctx, R.layout.backup_wait);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				wait.dismiss();
				Dialog d;
				try {
					if (key == null) {
						String data = backup.export(ctx);
						d = Util.open(ctx, R.layout.backup_save);
						((TextView) d.findViewById(R.id.txtBackupKey)).setText(data);
					} else {
						backup.restore(ctx, key);
						d = Util.open(ctx, R.layout.backup_restore_success);
					}
				} catch (Exception e) {
					d = Util.open(ctx, R.layout.backup_error);
				}
				Util.onClick(d, R.id.btnBackupKeyClose, null);
			}
		});
	}
}
