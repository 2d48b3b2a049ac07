package com.jalreto.game.engine;

import android.app.Dialog;
import android.webkit.WebView;

import com.prilalia.wiredline.R;

/**
 * The About box: the about text (HTML) in a web view.
 */
public final class AboutDialog {
	public static void show(boolean cancelable) {
		Dialog dialog = new Dialog(Game.getContext());
		dialog.setTitle(R.string.about_title);
		dialog.setContentView(R.layout.about);
		((WebView) dialog.findViewById(R.id.webAbout)).loadData(Game.getResString(R.string.about), "text/html", "utf-8");
		dialog.setCancelable(cancelable);
		dialog.show();
	}
}
