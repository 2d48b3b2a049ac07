/*
 * Quit confirmation screen with a title and three buttons in one row at y 370: yes on the left, no
 * in the centre and other games on the right. As in the menu, the widgets are created in
 * onEnter(), so it must run before onAction() or onRender(). show() and hide() are unguarded, so
 * each call reaches App.showSquare() or App.hideSquare() even when the flags are already set that
 * way.
 */
package com.jalreto.game.Wired.free;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public final class LayoutQuit extends GameObject {
    public Label lblTitle;

    public Button btnYes;
    public Button btnNo;
    public Button btnOtherGames;

    public LayoutQuit() {

    }

    public void hide() {
        App.hideSquare();
        enabled = false;
        visible = false;
    }

    /**
     * Input ticks go to the label and buttons only while enabled; rendering checks visible
     * separately.
     */
    public void onAction() {
        if (enabled) {
            lblTitle.onAction();
            btnYes.onAction();
            btnNo.onAction();
            btnOtherGames.onAction();
        }
    }

    public void onEnter() {
        lblTitle = new Label();
        // The title is 100 wide and starts 50 left of centre, so it spans the middle of the
        // screen.
        lblTitle.setX(Game.mBufferCW - Game.scalei(50));
        lblTitle.setY(Game.scalei(20));
        lblTitle.setW(Game.scalei(100));
        lblTitle.setH(Game.scalei(40));
        lblTitle.setColor(0xFFFFF9EE);
        lblTitle.getPainter().setStrokeWidth(3);
        lblTitle.getPainter().setStrokeColor(0xFFFF7200);
        lblTitle.setHorizontalAlign((byte) 0);
        lblTitle.setSize(Game.scalei(24));
        lblTitle.setText(R.string.res_ask_quit);

        btnYes = new Button();
        btnYes.setX(Game.scalei(20));
        btnYes.setY(Game.scalei(370));
        btnYes.setW(Game.scalei(70));
        btnYes.setH(Game.scalei(64));
        btnYes.setTextColor(0xFFFFFFFF);
        btnYes.setTextSize(Game.scalei(28));
        // Only the first background slot is filled; the other three button states are passed as
        // null.
        btnYes.setBackgrounds(getBitmap(R.drawable.yes_btn), null, null, null);
        btnYes.setNinePatch(false);

        btnNo = new Button();
        btnNo.setX(Game.mBufferCW - Game.scalei(35));
        btnNo.setY(Game.scalei(370));
        btnNo.setW(Game.scalei(70));
        btnNo.setH(Game.scalei(64));
        btnNo.setTextColor(0xFFFFFFFF);
        btnNo.setTextSize(Game.scalei(28));
        btnNo.setBackgrounds(getBitmap(R.drawable.no_btn), null, null, null);
        btnNo.setNinePatch(false);

        btnOtherGames = new Button();
        btnOtherGames.setX(Game.mBufferWidth - Game.scalei(90));
        btnOtherGames.setY(Game.scalei(370));
        btnOtherGames.setW(Game.scalei(70));
        btnOtherGames.setH(Game.scalei(64));
        btnOtherGames.setTextColor(0xFFFFFFFF);
        btnOtherGames.setTextSize(Game.scalei(28));
        btnOtherGames.setBackgrounds(getBitmap(113), null, null, null);
        btnOtherGames.setNinePatch(false);
    }

    public void onRender() {
        if (visible) {
            // Reuses the menu background, drawn across the full buffer size.
            Game.drawBitmap(Game.getBitmap(R.drawable.menu_bg), 0, 0, Game.mBufferWidth, Game.mBufferHeight);
            lblTitle.onRender();
            btnYes.onRender();
            btnNo.onRender();
            btnOtherGames.onRender();
        }
    }

    public void show() {
        App.showSquare();
        enabled = true;
        visible = true;
    }
}
