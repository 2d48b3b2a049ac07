/*
 * Runs the settings screen. Each frame it passes input to LayoutSettings and reacts to clicks: it
 * toggles music (starting or stopping menu music at once) and sound, logs each change to Google
 * Analytics, opens the about dialog, and starts a backup through onCall(0).
 */
package com.jalreto.game.Wired.free;

import com.jalreto.game.engine.AboutDialog;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public class StageSettings extends GameStage {
	
	public LayoutSettings layout = new LayoutSettings();
	@Override
	public void onAction() {
		layout.onAction();
		if (layout.chkMusic.onClick){
			// The setting flips before it is read, so the branch below sees the new state.
			Game.setMusicEnable(!Game.getMusicEnable());
			layout.switchCheckbox();
			if (Game.getMusicEnable()){
				GoogleAnalytics.track("settings/musicon");
				if (App.musicMenu != null) App.musicMenu.play();
			}else{
				GoogleAnalytics.track("settings/musicoff");
				if (App.musicMenu != null && App.musicMenu.isPlaying()) App.musicMenu.stop();
			}
		}
		if (layout.chkSound.onClick){
			Game.setSoundEnable(!Game.getSoundEnable());
			if (Game.getSoundEnable()){
				GoogleAnalytics.track("settings/soundon");
			}else{
				GoogleAnalytics.track("settings/soundoff");
			}
			layout.switchCheckbox();
		}
		if (layout.btnAbout.onClick)
		{
			GoogleAnalytics.track("settings/about");
			AboutDialog.show(true);
		}
		if (layout.btnBackup.onClick)
		{
			GoogleAnalytics.track("settings/backup");
			call(0);
		}
	}

	@Override
	public void onBackButton() {
		Game.setStage(1);
	}

	@Override
	public void onCall(int callId) {
		switch(callId)
		{
		case 0:
			new BackupUI(new BackupWired()).showChoice(Game.getContext()); 
			break;
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		App.showBanner();
	}
	
	@Override
	public void  onRender() {
		layout.onRender();
	}

}
