package com.jalreto.game.engine;

import android.graphics.Paint;

/**
 * A text in its box (x, y, w, h): centred (align 0) or from the left (align 1), vertically
 * centred; with word wrap, lines of at most w, interline apart.
 */
public class Label extends GameObject {
	private final Painter painter = new Painter();
	private String text;
	private byte align;
	private boolean wordWrap;
	private int size, interline;

	public Label() {
		enabled = true;
		visible = true;
		setSize(Game.scalei(16));
	}

	public static Paint getDefaultPaint() {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(Painter.font());
		p.setTextSize(Game.scalei(16));
		p.setColor(0xFFFFFFFF);
		p.setTextAlign(Paint.Align.RIGHT);
		return p;
	}

	public Painter getPainter() {
		return painter;
	}

	public void setText(int resId) {
		text = Game.getResString(resId);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSize(int size) {
		this.size = size;
		painter.setFontSize(size);
	}

	public void setColor(int color) {
		painter.setFontColor(color);
	}

	public void setHorizontalAlign(byte align) {
		this.align = align;
		painter.setFontAlign(align == 1 ? Paint.Align.LEFT : Paint.Align.CENTER);
	}

	public void setWordWrap(boolean wordWrap) {
		this.wordWrap = wordWrap;
	}

	public void setInterline(int interline) {
		this.interline = interline;
	}

	@Override
	public void onRender() {
		if (!visible || text == null)
			return;
		float tx = align == 1 ? x : x + w / 2f, ty = y + h / 2f + size / 3f;
		if (!wordWrap) {
			painter.draw(text, tx, ty);
			return;
		}
		String line = "";
		for (String word : text.split(" ")) {
			String next = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && painter.fill.measureText(next) > w) {
				painter.draw(line, tx, ty);
				ty += interline > 0 ? interline : size;
				line = word;
			} else {
				line = next;
			}
		}
		painter.draw(line, tx, ty);
	}
}
