/*
 * Pause overlay drawn over the running game: a black layer that fades in, the money display, a
 * title and three buttons for continue, reset and leave. show() and hide() are guarded by enabled,
 * so repeated calls do nothing and App.showSquare() and App.hideSquare() stay paired. show()
 * resets factor to 0 on each real transition, each onAction() tick raises it by 0.1, and
 * onRender() reads it to pick the overlay alpha.
 */
package com.jalreto.game.Wired.free;

import android.graphics.Color;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class LayoutPause extends GameObject {
    public Label lblTitle;

    public UIButton btnContinue;
    public UIButton btnReset;
    public UIButton btnLeave;

    /**
     * Fade progress from 0 to about 1; it stops growing after roughly ten ticks.
     */
    private float factor;

    public LayoutPause() {
        this.lblTitle = new Label();
        this.lblTitle.setX(Game.mBufferCW - Game.scalei(24));
        this.lblTitle.setY(Game.scalei(30));
        this.lblTitle.setW(Game.scalei(48));
        this.lblTitle.setH(Game.scalei(48));
        this.lblTitle.setColor(0xFFFFF9EE);
        this.lblTitle.getPainter().setStrokeWidth(3);
        this.lblTitle.getPainter().setStrokeColor(0xFFFF7200);
        this.lblTitle.setSize(Game.scalei(36));
        this.lblTitle.setText(R.string.res_pause);
        this.lblTitle.setHorizontalAlign((byte) 0);

        btnContinue = new UIButton();
        btnContinue.setX(Game.mBufferWidth - Game.scalei(90));
        btnContinue.setY(Game.scalei(370));
        btnContinue.setW(Game.scalei(70));
        btnContinue.setH(Game.scalei(64));
        btnContinue.setTextColor(0xFFFFFFFF);
        btnContinue.setTextSize(Game.scalei(28));
        btnContinue.setBackgrounds(getBitmap(R.drawable.back_btn), getBitmap(R.drawable.back_btn),
                getBitmap(R.drawable.back_btn), null);
        btnContinue.setNinePatch(false);

        btnReset = new UIButton();
        btnReset.setX(Game.mBufferCW - Game.scalei(35));
        btnReset.setY(Game.scalei(370));
        btnReset.setW(Game.scalei(70));
        btnReset.setH(Game.scalei(64));
        btnReset.setTextColor(0xFFFFFFFF);
        btnReset.setTextSize(Game.scalei(28));
        btnReset.setBackgrounds(getBitmap(R.drawable.retry_btn), getBitmap(R.drawable.retry_btn),
                getBitmap(R.drawable.retry_btn), null);
        btnReset.setNinePatch(false);

        btnLeave = new UIButton();
        btnLeave.setX(Game.scalei(20));
        btnLeave.setY(Game.scalei(370));
        btnLeave.setW(Game.scalei(70));
        btnLeave.setH(Game.scalei(64));
        btnLeave.setTextColor(0xFFFFFFFF);
        btnLeave.setTextSize(Game.scalei(28));
        btnLeave.setBackgrounds(getBitmap(R.drawable.exit_btn), getBitmap(R.drawable.exit_btn),
                getBitmap(R.drawable.exit_btn), null);
        btnLeave.setNinePatch(false);

        factor = 0f;
    }

    @Override
    public void hide() {
        if (enabled) {
            App.hideSquare();
            btnContinue.onClick = false;
            btnLeave.onClick = false;
            btnReset.onClick = false;
            enabled = false;
            visible = false;
        }
    }

    @Override
    public void onAction() {
        if (enabled) {
            // Repeated 0.1f steps may not land exactly on 1, so the render side treats anything at
            // or above 1 as finished.
            if (factor < 1) {
                factor += 0.1f;
            }
            lblTitle.onAction();
            btnContinue.onAction();
            btnReset.onAction();
            btnLeave.onAction();
        }
    }

    @Override
    public void onRender() {
        if (visible) {
            if (factor < 1) {
                Game.drawColor(Color.argb((int) MathUtils.lerpLinear(0, 220, factor), 0, 0, 0));
            } else {
                // Once the fade ends, the alpha is fixed at 220, the same upper end used while
                // fading, so there is no visible jump.
                Game.drawColor(Color.argb(220, 0, 0, 0));
            }
            App.drawMoney();
            lblTitle.onRender();
            btnContinue.onRender();
            btnReset.onRender();
            btnLeave.onRender();
        }
    }

    @Override
    public void show() {
        if (!enabled) {
            // The fade restarts only on a real transition; a second show() while already paused
            // leaves it as it is.
            factor = 0f;
            App.showSquare();
            enabled = true;
            visible = true;
        }
    }
}
