/*
 * Runs a slide-out tray of four item buttons plus a toggle at the right edge of the screen. Each
 * frame onAction reads the toggle and flips deployed. It then moves factor 0.05 toward 1 or 0 and
 * places the buttons and count labels with MathUtils.lerpDecelerate, between a point 200 scaled
 * units past the right edge and each deployed x. The tray buttons take input only at factor 1.
 */
package com.jalreto.game.Wired.free;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public class UIItemsBar extends GameObject {
	
	public Button btnBomb;
	public Button btnFreeze;
	public Button btnSkip;
	public Button btnShop;
	
	public Button btnDeploy;
	/**
	 * Animation progress, 0 for fully retracted and 1 for fully deployed; a 0.05 step per frame
	 * means 20 frames each way.
	 */
	public float factor;

	public boolean deployed;
	/**
	 * x positions of the count labels: xText1 is for skips, xText2 for freezers and xText3 for
	 * bombs.
	 */
	private int xText1;
	private int xText2;
	private int xText3;
	
	public UIItemsBar() {
		
		// All four tray buttons start parked at -200 scaled units, off-screen, until deploy or the
		// onAction animation moves them.
		btnBomb = new Button(
			Game.scalei(0), 
			Game.scalei(-200), 
			Game.scalei(70),
			Game.scalei(64),
			false,
			null,
			null,
			Game.getBitmap(85),
			null,
			null,
			Game.getBitmap(86));
		btnBomb.setNinePatch(false);

		
		btnFreeze = new Button(
				Game.scalei(0), 
				Game.scalei(-200), 
				Game.scalei(70),
				Game.scalei(64),
				false,
				null,
				null,
				Game.getBitmap(89),
				null,
				null,
				Game.getBitmap(90));
		btnFreeze.setNinePatch(false);

		btnSkip = new Button(
				Game.scalei(0), 
				Game.scalei(-200), 
				Game.scalei(70),
				Game.scalei(64),
				false,
				null,
				null,
				Game.getBitmap(95),
				null,
				null,
				Game.getBitmap(96));
		btnSkip.setNinePatch(false);

		btnShop = new Button(
				Game.scalei(0), 
				Game.scalei(-200), 
				Game.scalei(70),
				Game.scalei(64),
				false,
				null,
				null,
				Game.getBitmap(121),
				null,
				null,
				Game.getBitmap(122));
		btnShop.setNinePatch(false);

		
		// Toggle sits 66 scaled units from the right edge at y 410; bitmap 87 is shown while
		// retracted and 84 while deployed.
		btnDeploy = new Button(
				Game.mBufferWidth - Game.scalei(66), 
				Game.scalei(410),
				Game.scalei(70),
				Game.scalei(64),				
				false,
				null,
				null,
				Game.getBitmap(87),
				Game.getBitmap(87),
				null);
		btnDeploy.setNinePatch(false);
		
		xText1 = Game.scalei(-200);
		xText2 = Game.scalei(-200);
		xText3 = Game.scalei(-200);

		btnBomb.setX(Game.scalei(-200));
		btnFreeze.setX(Game.scalei(-200));
		btnSkip.setX(Game.scalei(-200));
		btnShop.setX(Game.scalei(-200));
		
		deployed = false;
	}

	/**
	 * Jumps straight to the deployed layout without animating, because factor is set to 1 at once.
	 */
	public void deploy() {
		// Buttons sit 322, 258, 194 and 130 scaled units from the right edge, 64 apart, with the
		// toggle at 66 continuing the row.
		btnBomb.setX(Game.mBufferWidth - Game.scalei(320 + 2));
		btnBomb.setY(Game.scalei(410));
		
		btnFreeze.setX(Game.mBufferWidth - Game.scalei(320 - 62));
		btnFreeze.setY(Game.scalei(410));
		
		btnSkip.setX(Game.mBufferWidth - Game.scalei(320 - 128 + 2));
		btnSkip.setY(Game.scalei(410));

		btnShop.setX(Game.mBufferWidth - Game.scalei(320 - 192 + 2));
		btnShop.setY(Game.scalei(410));
	
		// Each count is drawn 65 units right of its button's x; for example, bomb at 322 gives its
		// label at 257.
		xText1 = Game.mBufferWidth - Game.scalei(128 + 1); 
		xText2 = Game.mBufferWidth - Game.scalei(192 + 1);  
		xText3 = Game.mBufferWidth - Game.scalei(256 + 1);

		factor = 1.0f;
		deployed = true;
		btnDeploy.setBackgrounds(
				Game.getBitmap(84),
				Game.getBitmap(84),
				Game.getBitmap(84),
				Game.getBitmap(84));
	}
	
	/**
	 * Only clears the flag and swaps the toggle image; onAction then slides the tray out over the
	 * following frames.
	 */
	@Override
	public void hide() {
		deployed = false;
		btnDeploy.setBackgrounds(
				Game.getBitmap(87),
				Game.getBitmap(87),
				Game.getBitmap(87),
				Game.getBitmap(87));				
	}
	
	@Override
	public void onAction() {
		btnDeploy.onAction();
		// A click opens a retracted tray and closes an open one, whatever the animation's current
		// progress.
		if (btnDeploy.onClick) {
			if (!deployed) {
				deployed = true;				
				btnDeploy.setBackgrounds(
						Game.getBitmap(84),
						Game.getBitmap(84),
						Game.getBitmap(84),
						Game.getBitmap(84));				
			}
			else 
			{
				hide();
			}
					
		};
		// Slide-in: the targets here match the positions deploy sets, so the end of the animation
		// and an instant deploy agree.
		if (deployed && factor < 1.0f) {

			factor += 0.05f;
						
			btnBomb.moveTo(
					(int)(MathUtils.lerpDecelerate(
					Game.mBufferWidth + Game.scalei(200),
					Game.mBufferWidth - Game.scalei(320 + 2), factor)),
					Game.scalei(410));
			
			btnFreeze.moveTo(
					(int)(MathUtils.lerpDecelerate(
						Game.mBufferWidth + Game.scalei(200),
						Game.mBufferWidth - Game.scalei(320 - 62), factor)),
					Game.scalei(410));
					
			btnSkip.moveTo(
					(int)(MathUtils.lerpDecelerate(
					Game.mBufferWidth + Game.scalei(200),
					Game.mBufferWidth - Game.scalei(320 - 128 + 2), factor)),
					Game.scalei(410));

			btnShop.moveTo(
					(int)(MathUtils.lerpDecelerate(
					Game.mBufferWidth + Game.scalei(200),
					Game.mBufferWidth - Game.scalei(320 - 192 + 2), factor)),
					Game.scalei(410));

			xText1 = (int)MathUtils.lerpDecelerate(Game.mBufferWidth + Game.scalei(200), Game.mBufferWidth - Game.scalei(128 + 1), factor); 
			xText2 = (int)MathUtils.lerpDecelerate(Game.mBufferWidth + Game.scalei(200), Game.mBufferWidth - Game.scalei(192 + 1), factor);  
			xText3 = (int)MathUtils.lerpDecelerate(Game.mBufferWidth + Game.scalei(200), Game.mBufferWidth - Game.scalei(256 + 1), factor);
					
		}

		// Slide-out: as factor falls toward 0 the buttons and labels head back to the start point
		// past the right edge.
		if (!deployed && factor > 0.0f) {

			factor -= 0.05f;
			
			btnBomb.moveTo(
					(int)(MathUtils.lerpDecelerate(
					Game.mBufferWidth + Game.scalei(200),
					Game.mBufferWidth - Game.scalei(320 + 8), factor)),
					Game.scalei(410));
			
			btnFreeze.moveTo(
					(int)(MathUtils.lerpDecelerate(
						Game.mBufferWidth + Game.scalei(200),
						Game.mBufferWidth - Game.scalei(320 - 62), factor)),
					Game.scalei(410));
					
			btnSkip.moveTo(
					(int)(MathUtils.lerpDecelerate(
					Game.mBufferWidth + Game.scalei(200),
					Game.mBufferWidth - Game.scalei(320 - 128 + 2), factor)),
					Game.scalei(410));

			btnShop.moveTo(
					(int)(MathUtils.lerpDecelerate(
					Game.mBufferWidth + Game.scalei(200),
					Game.mBufferWidth - Game.scalei(320 - 192 + 2), factor)),
					Game.scalei(410));

			xText1 = (int)MathUtils.lerpDecelerate(Game.mBufferWidth + Game.scalei(200), Game.mBufferWidth - Game.scalei(128 + 1), factor); 
			xText2 = (int)MathUtils.lerpDecelerate(Game.mBufferWidth + Game.scalei(200), Game.mBufferWidth - Game.scalei(192 + 1), factor);  
			xText3 = (int)MathUtils.lerpDecelerate(Game.mBufferWidth + Game.scalei(200), Game.mBufferWidth - Game.scalei(256 + 1), factor);
			
		}

		// Tray buttons are not polled while moving or retracted, so they cannot be clicked
		// mid-slide.
		if (factor >= 1.0f) {
			btnShop.onAction();
			btnBomb.onAction();
			btnFreeze.onAction();
			btnSkip.onAction();
		}
	}


	@Override
	public void onRender() {
		// The toggle is drawn last so it stays on top of the tray.
		if (visible) {
			btnBomb.onRender();
			btnFreeze.onRender();
			btnSkip.onRender();
			btnShop.onRender();
			Game.drawText(String.valueOf(App.nbBombs), xText3, Game.scalei(464), Label.getDefaultPaint());
			Game.drawText(String.valueOf(App.nbFreezers), xText2, Game.scalei(464), Label.getDefaultPaint());
	  		Game.drawText(String.valueOf(App.nbSkips), xText1, Game.scalei(464), Label.getDefaultPaint());
			btnDeploy.onRender();
		}
	}

	/**
	 * Returns to the constructor's parked layout at once, with no slide-out, and shows the
	 * retracted toggle image.
	 */
	public void reset() {
		factor = 0.0f;

		deployed = false;
		xText1 = Game.scalei(-200);
		xText2 = Game.scalei(-200);
		xText3 = Game.scalei(-200);

		btnBomb.setX(Game.scalei(-200));
		btnFreeze.setX(Game.scalei(-200));
		btnSkip.setX(Game.scalei(-200));
		btnShop.setX(Game.scalei(-200));
		
		btnDeploy.setBackgrounds(
				Game.getBitmap(87),
				Game.getBitmap(87),
				Game.getBitmap(87),
				Game.getBitmap(87));						
	}
	
	/**
	 * The freezer is also disabled while the play clock is frozen. Clearing onClick drops any
	 * stale click; the shop button is left untouched.
	 */
	public void updateButtons() {
		btnBomb.setEnabled(App.nbBombs > 0);
		btnFreeze.setEnabled(App.nbFreezers > 0 && !StagePlay.chrono.freeze);
		btnSkip.setEnabled(App.nbSkips > 0);
		btnBomb.onClick = false;
		btnFreeze.onClick = false;
		btnSkip.onClick = false;
	}

}
