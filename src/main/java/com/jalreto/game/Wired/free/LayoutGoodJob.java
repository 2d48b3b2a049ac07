/*
 * Drives the end-of-level result screen. show() sets how many stars were earned and restarts the
 * animation, onAction() advances it one step per call, and onRender() draws the current state. The
 * stars light up one after another, each phase raising an alpha by 10 per tick. Meanwhile the
 * displayed coin total newMoney climbs by one per tick toward App.money and plays a coin sound
 * each time. newMoney is read both by the animation and by the balloon check in show(), so its
 * value when show() runs decides how much there is to count. hide() undoes show().
 */
package com.jalreto.game.Wired.free;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public final class LayoutGoodJob extends GameObject {
    /**
     * Opacity of the three lit-star overlays. They start at the dim value 55 and reach 255 after
     * exactly 20 steps of 10 (55 + 20 * 10 = 255).
     */
    private int alpha1, alpha2, alpha3;
    public Label lblTitle;
    public UIButton btnNext;
    public UIButton btnShop;
    public UIButton btnRetry;
    /**
     * Floating coin balloons, one per star position; show() replaces all three with new instances
     * each time.
     */
    private UIBalloonText money1;
    private UIBalloonText money2;
    private UIBalloonText money3;
    /**
     * Number of stars earned in the current showing; 0 means no star phase runs.
     */
    private int stars;
    /**
     * Coin total currently drawn on screen; it trails App.money and counts up during the star
     * animation.
     */
    private int newMoney;

    public LayoutGoodJob() {

        enabled = false;
        alpha1 = alpha2 = alpha3 = 55;

        lblTitle = new Label();
        lblTitle.setX(Game.mBufferCW - Game.scalei(50));
        lblTitle.setY(Game.scalei(35));
        lblTitle.setW(Game.scalei(100));
        lblTitle.setH(Game.scalei(48));
        lblTitle.setColor(0xFFDBFFF2);
        lblTitle.getPainter().setStrokeWidth(3);
        lblTitle.getPainter().setStrokeColor(0xFF00FFDE); // Turquoise
        lblTitle.setSize(Game.scalei(24));
        lblTitle.setText(R.string.res_good_job);

        btnNext = new UIButton();
        btnNext.setX(Game.mBufferWidth - Game.scalei(90));
        btnNext.setY(Game.scalei(400));
        btnNext.setW(Game.scalei(70));
        btnNext.setH(Game.scalei(64));
        btnNext.setTextColor(0xFFFFFFFF);
        btnNext.setTextSize(Game.scalei(28));
        btnNext.setBackgrounds(getBitmap(R.drawable.obn_button), getBitmap(R.drawable.obn_button),
                getBitmap(R.drawable.obn_button), null);
        btnNext.setNinePatch(false);

        btnShop = new UIButton();
        btnShop.setX(Game.mBufferCW - Game.scalei(35));
        btnShop.setY(Game.scalei(400));
        btnShop.setW(Game.scalei(70));
        btnShop.setH(Game.scalei(64));
        btnShop.setTextColor(0xFFFFFFFF);
        btnShop.setTextSize(Game.scalei(28));
        btnShop.setBackgrounds(getBitmap(R.drawable.shop_general), getBitmap(R.drawable.shop_general),
                getBitmap(R.drawable.shop_general), null);
        btnShop.setNinePatch(false);

        btnRetry = new UIButton();
        btnRetry.setX(Game.scalei(20));
        btnRetry.setY(Game.scalei(400));
        btnRetry.setW(Game.scalei(70));
        btnRetry.setH(Game.scalei(64));
        btnRetry.setTextColor(0xFFFFFFFF);
        btnRetry.setTextSize(Game.scalei(28));
        btnRetry.setBackgrounds(getBitmap(R.drawable.retry_btn), getBitmap(R.drawable.retry_btn),
                getBitmap(R.drawable.retry_btn), null);
        btnRetry.setNinePatch(false);

        money1 = new UIBalloonText();
        money2 = new UIBalloonText();
        money3 = new UIBalloonText();

        stars = 0;
        // Starting equal to App.money means nothing counts up until App.money rises above it.
        newMoney = App.money;

        this.setVisible(false);
        this.setEnabled(false);
    }

    /**
     * Pairs with show(): calls App.hideSquare() to match its App.showSquare(), and resets the
     * three buttons' onClick flags along with the enabled and visible flags.
     */
    public void hide() {
        App.hideSquare();
        this.setEnabled(false);
        btnNext.onClick = false;
        btnRetry.onClick = false;
        btnShop.onClick = false;
        this.setVisible(false);
    }

    public void onAction() {
        if (enabled) {
            btnNext.onAction();
            btnRetry.onAction();
            btnShop.onAction();

            money1.onAction();
            money2.onAction();
            money3.onAction();

            // The phases are nested, so star two starts only after star one reaches 255, and star
            // three only after star two. With stars == 0 nothing animates and every star stays at
            // 55.
            if (stars > 0) {
                if (alpha1 < 255) {
                    alpha1 += 10;
                    // Phase one counts up to App.money minus 10 per later star. Example with stars
                    // = 3: this cap is App.money - 20, phase two's is App.money - 10 and phase
                    // three's is App.money. A 30-coin gain is therefore split 10 per star, one
                    // coin per tick.
                    if (newMoney < App.money - ((stars * 10) - 10)) {
                        newMoney++;
                        App.sndMoney.play();
                    }
                } else {

                    alpha1 = 255;
                    if (stars > 1) {

                        if (alpha2 < 255) {

                            alpha2 += 10;
                            if (newMoney < App.money - ((stars * 10) - 20)) {
                                newMoney++;
                                App.sndMoney.play();
                                // The middle balloon is shown again on each tick that adds a coin
                                // in this phase, at the middle star's position.
                                money2.show(Game.mBufferCW - Game.scalei(5), Game.scalei(380), 10);
                            }
                        } else {
                            alpha2 = 255;
                            if (stars > 2) {

                                if (alpha3 < 255) {
                                    alpha3 += 10;
                                    // The last phase has no offset, so it closes whatever gap
                                    // remains up to App.money, one coin per tick, for as long as
                                    // its 20 fading ticks last.
                                    if (newMoney < App.money) {
                                        money3.show(Game.mBufferCW + Game.scalei(80) - Game.scalei(5),
                                                Game.scalei(380), 10);
                                        newMoney++;
                                        App.sndMoney.play();
                                    }
                                } else {
                                    alpha3 = 255;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws in layers: the tiled background and title, then three unlit stars, then the lit stars
     * over them at their current alpha. The coin counter and buttons follow, and the balloons come
     * last so they sit on top.
     */
    public void onRender() {
        if (visible) {
            Game.drawBitmap(Game.getBitmap(R.drawable.bg_repeated), 0, 0, Game.mBufferWidth, Game.mBufferHeight);
            lblTitle.onRender();

            // Stars sit 80 scaled units left of the screen centre, at the centre, and 80 to the
            // right, each shifted left by 33.
            Game.drawBitmap(Game.getBitmap(R.drawable.star_off), Game.mBufferCW - Game.scalei(80) - Game.scalei(33),
                    Game.scalei(325));
            Game.drawBitmap(Game.getBitmap(R.drawable.star_off), Game.mBufferCW - Game.scalei(33), Game.scalei(325));
            Game.drawBitmap(Game.getBitmap(R.drawable.star_off), Game.mBufferCW + Game.scalei(80) - Game.scalei(33),
                    Game.scalei(325));

            Game.drawBitmapAlpha(Game.getBitmap(R.drawable.star_on), Game.mBufferCW - Game.scalei(80) - Game.scalei(33),
                    Game.scalei(325), alpha1);
            Game.drawBitmapAlpha(Game.getBitmap(R.drawable.star_on), Game.mBufferCW - Game.scalei(33), Game.scalei(325),
                    alpha2);
            Game.drawBitmapAlpha(Game.getBitmap(R.drawable.star_on), Game.mBufferCW + Game.scalei(80) - Game.scalei(33),
                    Game.scalei(325), alpha3);

            // Draws the animated newMoney rather than App.money, so the counter visibly ticks up.
            Game.drawText(String.valueOf(newMoney), Game.mBufferWidth - Game.scalei(85), Game.scalei(20),
                    App.paintMoney);
            Game.drawBitmap(Game.getBitmap(R.drawable.gold), Game.mBufferWidth - Game.scalei(115), 0);

            btnNext.onRender();
            btnRetry.onRender();
            btnShop.onRender();

            money1.onRender();
            money2.onRender();
            money3.onRender();
        }
    }

    /**
     * Resyncs the display with App.money, which drops any count-up still pending.
     */
    public void setNewMoney() {
        newMoney = App.money;
    }

    /**
     * money1's balloon appears only when at least one star was earned and App.money exceeds the
     * displayed total by more than previousStars*10.
     */
    public void show(int iStars, int previousStars) {
        App.showSquare();
        stars = iStars;

        // New balloon objects, so nothing from a previous showing carries over.
        money1 = new UIBalloonText();
        money2 = new UIBalloonText();
        money3 = new UIBalloonText();
        // Example: with newMoney 100 and previousStars 1, App.money 115 gives 115 > 110, so the
        // first balloon shows; at App.money 110 it does not.
        if (stars > 0 && App.money > newMoney + (previousStars * 10)) {
            money1.show(Game.mBufferCW - Game.scalei(80) - Game.scalei(5), Game.scalei(380), 10);
        }
        // Every star restarts at the dim value. newMoney is left as is, so the count continues
        // from the last total shown.
        alpha1 = 55;
        alpha2 = 55;
        alpha3 = 55;
        this.setEnabled(true);
        this.setVisible(true);
    }
}
