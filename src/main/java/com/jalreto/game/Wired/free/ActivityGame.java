package com.jalreto.game.Wired.free;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;
import com.jalreto.game.engine.TouchScreen;

/**
 * The game's activity: a view showing the frame buffer (1:1 from its top left corner, so view
 * and buffer coordinates are the same), and a frame every 30 ms on the main thread.
 */
public class ActivityGame extends Activity {
	private final Handler handler = new Handler(Looper.getMainLooper());
	protected View view;

	private final Runnable frame = new Runnable() {
		public void run() {
			Game.frame();
			view.invalidate();
			handler.postDelayed(this, 30);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int width = getResources().getDisplayMetrics().widthPixels;
		Game.init(this, width, width * 480 / 320);
		App.init(this);
		ManagerProgress.init();
		StageManager.addStage(1, new StageMenu());
		StageManager.addStage(2, new StagePlay());
		StageManager.addStage(3, new StagePack());
		StageManager.addStage(4, new StageLevel());
		StageManager.addStage(5, new StageShop());
		StageManager.addStage(6, new StageSettings());
		Game.setStage(1);
		view = new View(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				canvas.drawBitmap(Game.mBuffer, 0, 0, null);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				int action = event.getActionMasked();
				if (action == MotionEvent.ACTION_DOWN)
					TouchScreen.add(TouchScreen.DOWN, (int) event.getX(), (int) event.getY());
				else if (action == MotionEvent.ACTION_MOVE)
					TouchScreen.add(TouchScreen.MOVE, (int) event.getX(), (int) event.getY());
				else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					TouchScreen.add(TouchScreen.UP, (int) event.getX(), (int) event.getY());
				return true;
			}
		};
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.removeCallbacks(frame);
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(frame);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(frame);
		if (App.musicMenu != null)
			App.musicMenu.stop();
		if (App.musicPlay != null)
			App.musicPlay.stop();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (StageManager.current != null)
			StageManager.current.onBackButton();
	}

	/** Opens the game's Facebook page; the launcher activity decides what that does. */
	public void ShowFacebook() {
	}
}
