/*
 * Shows a vertically scrolling list of numbered rows, each 80 scaled pixels tall, below a title
 * area. onEnter loads bitmaps and sizes and scrolls so that the current row is centred. onAction
 * turns touches either into a tap that selects a row or into a drag and fling that moves scrollY.
 * onRender draws only the visible rows through a clipped, translated canvas, fades the top row out
 * under the header and draws the scrollbar. The velocity tracker, last finger Y and fling speed
 * are static, so every instance shares them.
 */
package com.jalreto.game.Wired.free;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.VelocityTracker;

/**
 * 
 * Choose menu
 * 
 *
 *
 */
public class Choose extends GameStage {

	String res_title = "";
	String prefix = "";
	/**
	 * nb_elements is the row count; nb_todo is the current row, with rows below it shown as done
	 * and rows above it shown as locked.
	 */
	int nb_elements = 1;
	int nb_todo = 0;

	/**
	 * False while onEnter loads resources; until it is set, onRender draws only the background.
	 */
	boolean ready = false;
	public int selected = -1;

	private int touchX;
	private int touchY;
	/**
	 * Set once a drag becomes mainly vertical, so that lifting the finger scrolls the list instead
	 * of selecting a row.
	 */
	private boolean movingV = false;

	public Bitmap levelDONE;
	public Bitmap levelTODO;
	public Bitmap levelLOCKED;
	public Bitmap star;
	public Bitmap starNOT;

	protected float scrollY;

	boolean isPack = false;
	int marginTop, marginBottom;

	int margin;

	private static VelocityTracker _tracker = null;
	private static float _ly = 0;
	private static float _velocity = 0;

	private int normalSize;
	private int bigSize;

	public Choose() {
		res_title = "WIRED";
		prefix = "WIRED";
		nb_elements = 100;
		nb_todo = 0;
	}

	public int alignWith() {
		return nb_todo;
	}

	/**
	 * Every finished row shows two of its three stars.
	 */
	int getStar(int lvl) {
		return 2;
	}

	@Override
	public void onAction() {
		if (TouchScreen.eventDown) {
			touchX = TouchScreen.x;
			touchY = TouchScreen.y;
			movingV = false;
		} else if (TouchScreen.eventMoving && !movingV) {
			int dx = Math.abs(TouchScreen.x - touchX);
			int dy = Math.abs(TouchScreen.y - touchY);
			// A move counts as a scroll only beyond 10 pixels vertically and more vertical than
			// horizontal; for example, dx 4 and dy 12 is a scroll, while dx 20 and dy 12 still
			// allows a tap.
			if (dy > 10) {
				if (dy > dx) {
					movingV = true;
				}
			}
		} else if (TouchScreen.eventUp && !movingV) {
			int y = TouchScreen.y - marginTop;
			if (y > 0) {
				// For example, with 80-pixel rows, marginTop 100, a touch at y 260 and scrollY 40,
				// (160 + 40) / 80 selects row 2, the third row.
				selected = (int) ((y + scrollY) / Game.scalei(80));
				onSelect(selected);
			}
		}

		if (TouchScreen.eventUp) {
			_tracker.addMovement(TouchScreen.x, TouchScreen.y);
			_tracker.computeCurrentVelocity(100);
			// Negated so that the fling keeps the direction of the drag, which adds _ly minus the
			// new y to scrollY.
			_velocity = -_tracker.getYVelocity();
		} else if (TouchScreen.eventDown) {
			_tracker.addMovement(TouchScreen.x, TouchScreen.y);
			_ly = TouchScreen.y;
			_velocity = 0f;
		} else if (TouchScreen.eventMoving) {
			_tracker.addMovement(TouchScreen.x, TouchScreen.y);
			scrollY += (_ly - TouchScreen.y);
			_ly = TouchScreen.y;
		}
		scrollY += _velocity;
		if (_velocity != 0) {
			// The fling decays by 0.8 per call and stops below 1, for example 10, 8, 6.4 and so
			// on.
			_velocity = 0.8f * _velocity;
			if (Math.abs(_velocity) < 1) {
				_velocity = 0;
			}
		}
		int elementSize = Game.scalei(80);
		// Clamped to zero first and then to the end of the list, so the end bound wins when the
		// list is shorter than the screen.
		scrollY = Math.max(0, scrollY);
		scrollY = Math.min(scrollY, elementSize * (nb_elements) + marginTop
				- Game.getBufferHeight() + marginBottom);
	}

	void onSelect(int index) {
	}

	void renderScrollbar() {
		// dessin ascenceur de scrollbar

		// taille ascenceur
		// indicateur de position
		int height = Game.getBufferHeight() - marginTop - margin * 4
				- marginBottom;
		int maxheight = nb_elements * Game.scalei(80);
		int ascWidth = Game.scalei(80) - margin * 4;
		// The thumb's offset is scrollY as a fraction of the scrollable range, spread over the
		// track height minus the thumb length, then shifted down by marginTop plus two margins.
		int ascenceurY = (int) ((scrollY / (maxheight - height - margin
				* 4)) * (height - ascWidth))
				+ marginTop + margin * 2;
		int ascenceurX = Game.getBufferWidth() - margin * 2;

		// outer
		Paint ascenceurPaint;
		ascenceurPaint = new Paint();
		// The same rectangle is drawn twice: first black with a 2-pixel stroke as the outline,
		// then with a blue fill on top.
		ascenceurPaint.setColor(Color.BLACK);
		ascenceurPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		ascenceurPaint.setStrokeWidth(Game.scalei(2));
		Game.drawRect(ascenceurX, ascenceurY, margin, ascWidth,
				ascenceurPaint);

		// inner
		ascenceurPaint.setColor(0xff49aaff);
		ascenceurPaint.setStyle(Paint.Style.FILL);
		Game.drawRect(ascenceurX, ascenceurY, margin, ascWidth,
				ascenceurPaint);
	}

	@Override
	public void onEnter() {
		ready = false;
		super.onEnter();

		marginBottom = Game.scalei(80);

		// graphisme
		levelDONE = Game.getBitmap(R.drawable.bt_level_done);
		levelTODO = Game.getBitmap(R.drawable.bt_level_todo);
		levelLOCKED = Game.getBitmap(R.drawable.bt_level_locked);
		star = Game.getBitmap(R.drawable.star);
		starNOT = Game.getBitmap(R.drawable.star_not);
		marginTop = Game.scalei(100);
		margin = Game.scalei(2);

		// fontes
		int elementSize = Game.scalei(80);
		normalSize = Game.scalei(18);
		bigSize = Game.scalei(24);

		// Created only once, because the tracker is static and survives later stage entries.
		if (_tracker == null) {
			_tracker = VelocityTracker.obtain();
		}
		// Centres the current row; for example, row 10 with an 800-pixel buffer and marginTop 100
		// gives 800 - (800 - 100 - 80) / 2 = 490, which is then clamped as in onAction.
		scrollY = alignWith() * elementSize
				- (Game.getBufferHeight() - marginTop - elementSize) / 2;
		scrollY = Math.max(0, scrollY);
		scrollY = Math.min(scrollY, elementSize * (nb_elements) + marginTop
				- Game.getBufferHeight() + marginBottom);
				
		// fin
		selected = -1;
		movingV = false;
		ready = true;
	}

	@Override
	public void onBackButton() {
		// The back button switches to stage 1.
		Game.setStage(1);
	}

	@Override
	public void onRender() {

		Game.drawBitmap(Game.getBitmap(R.drawable.background), 0, 0,
				Game.mBufferWidth, Game.mBufferHeight);

		// Until onEnter finishes, only the background is drawn.
		if (!ready) {
			return;
		}
		App.drawMoney();

		if (!isPack) {
			App.painterTitle.draw(res_title, Game.mBufferCW, Game.scalei(70));
		} else {
			Game.drawBitmap(Game.getBitmap(R.drawable.title_pack),
					Game.mBufferCW - Game.scalef(152f), Game.scalei(30));
		}

		// The first visible row is the one scrollY falls in, and the last covers the buffer height
		// less one row and marginBottom; both are then clamped to the range 0 to nb_elements.
		int start = (int) (Math.floor(scrollY / Game.scalei(80)));
		int end = (int) (Math
				.ceil((scrollY + Game.getBufferHeight() - Game.scalei(80) - marginBottom)
						/ Game.scalei(80)));

		start = Math.max(0, start);
		end = Math.min(nb_elements, end);
		Game.mCanvas.save();
		// The clip keeps rows out of the header, and the -scrollY translation moves the rows that
		// renderWorld places at marginTop + i * 80.
		Game.mCanvas.clipRect(0, marginTop, Game.getBufferWidth(),
				Game.getBufferHeight());
		Matrix mat = Game.mCanvas.getMatrix();
		mat.postTranslate(0, -scrollY);
		Game.mCanvas.setMatrix(mat);
		for (int i = start; i < end; i++) {
			renderWorld(i, new Paint(), 0);
		}
		Game.mCanvas.restore();

		Paint p = new Paint();
		
		// The fade band is one pixel line per step over half the gap between marginTop and a row
		// height; for example, 100 and 80 give 10 lines with alphaStep 25.5.
		int fadeNumSteps = (marginTop - Game.scalei(80))/2;

		float alphaStep = 255f / fadeNumSteps;

		for (int i = 1; i < fadeNumSteps; i++) {
			float alpha = i * alphaStep;
			// This matrix keeps RGB and subtracts alpha from the alpha channel; each line i pixels
			// above marginTop redraws the start row clipped to that line with more alpha removed,
			// so the row fades out towards the top.
			float[] array = { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0,
					0, 0, 1, -alpha };
			p.setColorFilter(new ColorMatrixColorFilter(array));

			Game.mCanvas.save();
			Game.mCanvas.clipRect(0, marginTop - i, Game.getBufferWidth(),
					marginTop - i + 1);
			Game.mCanvas.setMatrix(mat);
			renderWorld(start, p, alpha);
			Game.mCanvas.restore();
		}

		renderScrollbar();

	}

	void renderWorld(int i, Paint paint, float alphaShift) {

		paint.setTextSize(Game.scalei(30));
		paint.setTypeface(Font.main);
		int elementSize = Game.scalei(80);
		int elementTop = marginTop + i * elementSize;
		int border = Game.scalei(5);
		if (i == selected) {
			// Raising the base alpha by alphaShift a, before the filter subtracts a, leaves base *
			// (1 - a / 255); for example, base 125 and a 127.5 give 190, which minus 127.5 is
			// 62.5, and a = 0 keeps the base.
			alphaShift = 125 * (1f - alphaShift / 255) + alphaShift;
			paint.setColor(Color.argb((int) alphaShift, 0, 255, 0));
			Game.drawRect(0, elementTop, Game.getBufferWidth(), elementSize,
					paint);
			paint.setColor(Color.WHITE);
		} else {
			if (i % 2 == 1) {
				alphaShift = 50 * (1f - alphaShift / 255) + alphaShift;
				paint.setColor(Color.argb((int) alphaShift, 255, 255, 255));
				Game.drawRect(0, elementTop, Game.getBufferWidth(),
						elementSize, paint);
				paint.setColor(Color.WHITE);
			} else {
				alphaShift = 20 * (1f - alphaShift / 255) + alphaShift;
				paint.setColor(Color.argb((int) alphaShift, 0, 0, 0));
				Game.drawRect(0, elementTop, Game.getBufferWidth(),
						elementSize, paint);
				paint.setColor(Color.WHITE);
			}
		}
		Bitmap bt = levelLOCKED;
		if (!isPack) {
			if (i == nb_todo) {
				bt = levelTODO;
			} else if (i < nb_todo) {
				bt = levelDONE;
			}
		} else {
			if (ManagerProgress.getPackProgress(i) == 100) {
				bt = levelDONE;
			} else if (ManagerProgress.isUnlocked(i)) {
				bt = levelTODO;
			}
		}
		Game.drawBitmap(bt, border, margin + elementTop + Game.scalei(10),
				paint);
		String text = prefix + " " + (i + 1);
		int myTextSize = normalSize;
		if (i == nb_todo) {
			myTextSize = bigSize;
		}
		if (!isPack && i < nb_todo) {
			int sx = Game.getBufferWidth() - border;
			int sy = elementTop + (elementSize - starNOT.getHeight()) / 2;
			int nb_star = getStar(i);
			// Three star slots are drawn leftwards from the right border, and slot j is filled
			// when 3 - j <= nb_star, so with 2 stars slots 1 and 2, the two leftmost, are filled.
			for (int j = 0; j < 3; j++) {
				sx -= starNOT.getWidth();
				Game.drawBitmap(starNOT, sx, sy, paint);
				if (3 - j <= nb_star) {
					Game.drawBitmap(star, sx, sy, paint);
				}
			}
		}

		int textLeft = border + bt.getWidth();
		textLeft = textLeft + margin * 2;

		int textY;
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(Game.scalei(2));
		paint.setColor(0xff58e433);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTypeface(Font.main);
		paint.setTextSize(myTextSize);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// Places the baseline so that the measured text height is centred in the row.
		textY = elementTop + (bounds.height() + elementSize) / 2;
		int outlineColor = 0xff2b3990;
		int fillColor;
		if (i == nb_todo) {
			outlineColor = 0xff084a0e;
			fillColor = 0xff58e433;
		} else if (i > nb_todo) {
			fillColor = 0xffc6ddff;
		} else {
			fillColor = 0xffffd800;
		}
		paint.setColor(outlineColor);
		paint.setColor(Color.BLACK);
		// Text is drawn in two passes, a black stroke as the outline and then a fill whose colour
		// depends on the row: green for the current row, light blue above it and gold below it.
		Game.drawText(text, textLeft, textY, paint);
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(fillColor);
		Game.drawText(text, textLeft, textY, paint);	
        paint.setShader(null);

		if (isPack) {
			// Locked packs show a price of 100 per index, capped at 2000; for example, pack 5
			// costs 500 and pack 25 costs 2000.
			if (!ManagerProgress.isUnlocked(i)) {
				// dessin du prix
				Game.drawText(
						(i * 100 > 2000 ? 2000 : 100 * i) + "",
						Game.scalei(182) + textLeft, textY, paint);
				Game.drawBitmap(Game.getBitmap(R.drawable.btn_score),
						Game.scalei(150) + textLeft, textY
								- Game.scalei(20));

			} else {
				// The percentage appears only when progress is above zero.
				if (ManagerProgress.getPackProgress(i) >= 0
						&& ManagerProgress.getPackProgress(i) != 0) {
					paint.setColor(Color.WHITE);
					Game.drawText(
							ManagerProgress.getPackProgress(i) + ""
									+ " % ", Game.scalei(180) + textLeft,
							textY, paint);
				}
			}
		}

	}

}
