/*
 * Main menu stage with two overlays: the menu buttons and a quit confirmation. Each frame it
 * updates the quit overlay and checks its buttons, then updates the menu and checks its buttons.
 * Within each chain only the first clicked button acts. Navigation is requested by setting
 * App.nextStage rather than switching stages here. The back button toggles between the two
 * overlays. onEnter builds both layouts, so it must run before onAction, onRender or onBackButton.
 */
package com.jalreto.game.Wired.free;

import android.content.Intent;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.lorvaren.wxcs;

public class StageMenu extends GameStage {

    /**
     * Created in onEnter and replaced on every entry.
     */
    public LayoutMenu layout;
    public LayoutQuit layoutQuit;

    @Override
    public void onAction() {

        // Called at the top of each frame, before any button below can set App.nextStage in this
        // frame.
        App.goNext();

        // The quit overlay is updated before its click flags are read, so the checks see this
        // frame's input.
        layoutQuit.onAction();
        if (layoutQuit.btnYes.onClick) {
            App.exit();
            GoogleAnalytics.track("menu/quit");
        } else if (layoutQuit.btnNo.onClick) {
            GoogleAnalytics.track("menu/dontquit");
            // Declining returns to the menu by swapping which overlay is shown.
            layout.show();
            layoutQuit.hide();
        } else if (layoutQuit.btnOtherGames.onClick) {
            GoogleAnalytics.track("menu/othergames");
            wxcs.showMore(Game.getContext());
        }

        // The menu is updated after the quit overlay, so both can react in the same frame.
        layout.onAction();

        if (layout.btnFacebook.onClick) {
            GoogleAnalytics.track("menu/facebook");
            Game.showFacebookPage();
        } else if (layout.btnShare.onClick) {
            GoogleAnalytics.track("menu/share");
            // String.replace swaps the literal "%1s" placeholder for the app name; String.format
            // is not used.
            String title = Game.getResString(R.string.res_share_title).replace("%1s",
                    Game.getResString(R.string.app_name));
            String text = Game.getResString(R.string.res_share_text).replace("%1s",
                    Game.getResString(R.string.app_name));
            String subject = Game.getResString(R.string.res_share_subject).replace("%1s",
                    Game.getResString(R.string.app_name));
            Intent intent = new Intent(Intent.ACTION_SEND, null);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.setType("text/*");
            Game.getContext().startActivity(Intent.createChooser(intent, title));
        } else if (layout.btnMoreGames.onClick) {
            GoogleAnalytics.track("menu/moregames");
            wxcs.showMore(Game.getContext());
        } else if (layout.btnPlay.onClick) {
            GoogleAnalytics.track("menu/play");
            // Stage 3 is the same stage that StageLevel's back button returns to.
            App.nextStage = 3;
        } else if (layout.btnSettings.onClick) {
            GoogleAnalytics.track("menu/settings");
            App.nextStage = 6;
        } else if (layout.btnShop.onClick) {
            // Tells the shop it was opened from the menu and not from a game.
            StageShop.backToGame = false;
            GoogleAnalytics.track("menu/sho");
            App.nextStage = 5;
        }
    }

    @Override
    public void onBackButton() {
        // When the menu is showing, back opens the quit prompt; otherwise it restores the menu and
        // hides the prompt.
        if (layout.enabled) {
            layout.hide();
            layoutQuit.show();
        } else {
            if (layout != null)
                layout.show();
            if (layoutQuit != null)
                layoutQuit.hide();
        }
    }

    @Override
    public void onEnter() {
        // Fresh layout instances mean no button or visibility state carries over from an earlier
        // visit.
        layout = new LayoutMenu();
        layoutQuit = new LayoutQuit();
        App.hideBanner();
        App.hideSquare();

        layout.onEnter();
        layout.show();
        layoutQuit.onEnter();

        // Only starts the track when it is not already playing, so returning to the menu does not
        // restart the music.
        if (App.musicMenu != null && !App.musicMenu.isPlaying()) {
            App.musicMenu.play();
        }
    }

    @Override
    public void onRender() {
        // The menu draws first, so the quit overlay appears on top of it.
        layout.onRender();
        layoutQuit.onRender();
    }

}
