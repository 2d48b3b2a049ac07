package com.jalreto.game.Wired.free;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalreto.game.engine.Game;

/**
 * Dialogs about buying worlds.
 */
public class Util {

	static Dialog open(Context ctx, int layout) {
		Dialog d = new Dialog(ctx);
		d.setTitle(R.string.app_name);
		d.setContentView(layout);
		d.show();
		return d;
	}

	static void onClick(final Dialog d, int id, final View.OnClickListener then) {
		d.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				if (then != null)
					then.onClick(v);
			}
		});
	}

	public static void buyPackCustom(final Context ctx, final int world) {
		Dialog d = open(ctx, R.layout.buypack);
		onClick(d, R.id.btnYes, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				App.money -= Math.min(world * 100, 2000);
				ManagerProgress.unlockPack(world);
				Toast.makeText(ctx, R.string.pack_unlocked, Toast.LENGTH_SHORT).show();
			}
		});
		onClick(d, R.id.btnNo, null);
	}

	public static void notEnoughPackCustom(Context ctx) {
		Dialog d = open(ctx, R.layout.notenough);
		onClick(d, R.id.btnYes, null);
	}

	public static void canBuyPackCustom(Context ctx) {
		Dialog d = open(ctx, R.layout.ask4packs);
		onClick(d, R.id.btnAskYes, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Game.setStage(3);
			}
		});
		onClick(d, R.id.btnAskNo, null);
	}
}
