/*
 * Builds and runs the main menu. onEnter() creates and positions every button; after that,
 * onAction() passes each frame's input tick to them, and onRender() draws the background, logo,
 * money display and buttons. All widget fields stay null until onEnter() runs, so it must be
 * called before either per-frame method. show() only raises the enabled and visible flags and does
 * not rebuild anything. Label text sizes are chosen per language from the gfxlang resource string.
 */
package com.jalreto.game.Wired.free;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.thirdparty.AppOfDayButton;

public final class LayoutMenu extends GameObject {

    /**
     * Play, shop and settings are UIButtons. Share, more-games and the social button are engine
     * Buttons, and onEnter() gives them App.sndClick as their click sound.
     */
    public UIButton btnPlay;
    public UIButton btnShop;
    public Button btnMoreGames;
    public Button btnShare;
    public UIButton btnSettings;
    public Button btnFacebook;
    private AppOfDayButton BtnAppOfTheDay;

    public LayoutMenu() {

    }

    public void show() {
        enabled = true;
        visible = true;
    }

    /**
     * Gated by enabled alone, independent of visible.
     */
    @Override
    public void onAction() {
        if (enabled) {
            btnShare.onAction();
            btnSettings.onAction();
            btnPlay.onAction();
            btnShop.onAction();
            btnFacebook.onAction();
            btnMoreGames.onAction();

            BtnAppOfTheDay.onAction();
        }
    }

    @Override
    public void onRender() {
        if (visible) {
            Game.drawBitmap(Game.getBitmap(R.drawable.menu_bg), 0, 0, Game.mBufferWidth, Game.mBufferHeight);

            Game.drawBitmap(Game.getBitmap(R.drawable.logo_wired), Game.mBufferCW - Game.scalef(152), Game.scalei(30));

            App.drawMoney();

            btnPlay.onRender();
            btnMoreGames.onRender();
            btnShop.onRender();
            btnShare.onRender();
            btnSettings.onRender();
            btnFacebook.onRender();
            // The dot bitmap is drawn after the bottom-row buttons, so it appears above them where
            // they overlap.
            Game.drawBitmap(Game.getBitmap(R.drawable.dot_between_btn), Game.scalei(10), Game.scalei(400));

            // The app-of-the-day button is drawn last, on top of everything else.
            BtnAppOfTheDay.onRender();
        }
    }

    /**
     * The three main buttons are 268 wide and start 134 left of the screen centre. They stack at y
     * 110, 210 and 310, 100 scaled units apart. The small 70x64 buttons share a row at y 400.
     */
    public void onEnter() {

        btnPlay = new UIButton();
        btnPlay.setX(Game.mBufferCW - Game.scalei(134));
        btnPlay.setY(Game.scalei(110));
        btnPlay.setW(Game.scalei(268));
        btnPlay.setH(Game.scalei(66));
        btnPlay.setTextColor(0xFFDBFFF2);
        btnPlay.getPainter().setStrokeColor(0xFF00FFDE); // Turquoise
        btnPlay.getPainter().setStrokeWidth(1);
        // A gfxlang of "ro" shrinks the play text from 28 to 12.
        if ("ro".equals(Game.getResString(R.string.gfxlang)))
            btnPlay.setTextSize(Game.scalei(12));
        else
            btnPlay.setTextSize(Game.scalei(28));
        btnPlay.setBackgrounds(getBitmap(R.drawable.menu_btn), getBitmap(R.drawable.menu_btn),
                getBitmap(R.drawable.menu_btn), null);
        btnPlay.setNinePatch(false);
        btnPlay.setText(R.string.res_play);

        btnShop = new UIButton();
        btnShop.setX(Game.mBufferCW - Game.scalei(134));
        btnShop.setY(Game.scalei(210));
        btnShop.setW(Game.scalei(268));
        btnShop.setH(Game.scalei(66));
        btnShop.setTextColor(0xFFDBFFF2);
        btnShop.getPainter().setStrokeColor(0xFF00FFDE); // Turquoise
        btnShop.getPainter().setStrokeWidth(1);
        // The language resource is looked up again for each comparison; any of these four codes
        // drops the shop label from 28 to 16.
        if ("fr".equals(Game.getResString(R.string.gfxlang)) || "it".equals(Game.getResString(R.string.gfxlang))
                || "pt-rBR".equals(Game.getResString(R.string.gfxlang))
                || "ro".equals(Game.getResString(R.string.gfxlang)))
            btnShop.setTextSize(Game.scalei(16));
        else
            btnShop.setTextSize(Game.scalei(28));
        btnShop.setBackgrounds(getBitmap(R.drawable.shop_btn), getBitmap(R.drawable.shop_btn),
                getBitmap(R.drawable.shop_btn), null);
        btnShop.setNinePatch(false);
        btnShop.setText(R.string.res_shop);

        btnMoreGames = new Button();
        btnMoreGames.setX(Game.mBufferCW - Game.scalei(134));
        btnMoreGames.setY(Game.scalei(310));
        btnMoreGames.setW(Game.scalei(268));
        btnMoreGames.setH(Game.scalei(66));
        btnMoreGames.setTextColor(0xFFDBFFF2);
        btnMoreGames.getPainter().setStrokeWidth(1);
        btnMoreGames.getPainter().setStrokeColor(0xFF00FFDE); // Turquoise
        // The more-games label uses 16 by default and 12 for these three codes.
        if ("de".equals(Game.getResString(R.string.gfxlang)) || "nl".equals(Game.getResString(R.string.gfxlang))
                || "ro".equals(Game.getResString(R.string.gfxlang)))
            btnMoreGames.setTextSize(Game.scalei(12));
        else
            btnMoreGames.setTextSize(Game.scalei(16));
        btnMoreGames.setBackgrounds(getBitmap(R.drawable.moregames_btn), getBitmap(R.drawable.moregames_btn),
                getBitmap(R.drawable.moregames_btn), null);
        btnMoreGames.setNinePatch(false);
        btnMoreGames.setText(R.string.res_more_games);
        btnMoreGames.setSound(App.sndClick);

        btnShare = new Button();
        btnShare.setX(Game.scalei(86));
        btnShare.setY(Game.scalei(400));
        btnShare.setW(Game.scalei(70));
        btnShare.setH(Game.scalei(64));
        btnShare.setBackgrounds(getBitmap(R.drawable.share_btn), getBitmap(R.drawable.share_btn),
                getBitmap(R.drawable.share_btn), null);
        btnShare.setNinePatch(false);
        // Icon-only buttons get null text; only their bitmap backgrounds are set.
        btnShare.setText(null);
        btnShare.setSound(App.sndClick);

        btnSettings = new UIButton();
        btnSettings.setX(Game.mBufferWidth - Game.scalei(80));
        btnSettings.setY(Game.scalei(400));
        btnSettings.setW(Game.scalei(70));
        btnSettings.setH(Game.scalei(64));
        btnSettings.setBackgrounds(getBitmap(R.drawable.settings_general), getBitmap(R.drawable.settings_general),
                getBitmap(R.drawable.settings_general), null);
        btnSettings.setNinePatch(false);
        btnSettings.setText(null);

        btnFacebook = new Button();
        btnFacebook.setX(Game.mBufferWidth - Game.scalei(156));
        btnFacebook.setY(Game.scalei(400));
        btnFacebook.setW(Game.scalei(70));
        btnFacebook.setH(Game.scalei(64));
        btnFacebook.setBackgrounds(getBitmap(R.drawable.facebook_btn), getBitmap(R.drawable.facebook_btn),
                getBitmap(R.drawable.facebook_btn), null);
        btnFacebook.setNinePatch(false);
        btnFacebook.setText(null);
        btnFacebook.setSound(App.sndClick);

        // Sized 32x32 at (29, 417) in the bottom-left area, close to the dot bitmap drawn at (10,
        // 400).
        BtnAppOfTheDay = new AppOfDayButton(Game.scalei(29), Game.scalei(417), Game.scalei(32), Game.scalei(32));

    }
}
