/*
 * Shows a how-to-play image centred across the screen and 150 units above the middle. Each
 * construction adds one to a saved game count, and draw(sb) only draws while that count is 10 or
 * less. Each fadeAway call counts the timer down to 200, then lowers alpha by 0.003 until it falls
 * below 0.1, where it snaps to 0.
 */
package com.brirofen.nineblocks.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brirofen.nineblocks.game.GameMain;

public class HowToPlayMessage {
	private int timer, gamesPlayed;
	
	private String keyGamesPlayed = "howManyGamesPlayed";
	
	private Texture howToPlayTexture;
	
	private Sprite sprHowToPlay;
	
	public HowToPlayMessage(int timer) {
		howToPlayTexture = new Texture("howToPlayMessage.png");
		sprHowToPlay = new Sprite(howToPlayTexture);
		sprHowToPlay.setPosition(
				GameMain.GAME_WIDTH/2-sprHowToPlay.getWidth()/2,
				GameMain.GAME_HEIGHT/2+150-sprHowToPlay.getHeight()/2);
		
		handleHowManyTimesMessageAppears();
		
		this.timer = timer;
	}
	
	public void handleHowManyTimesMessageAppears() {
		Preferences generalPrefs = Gdx.app.getPreferences(GameMain.preferenceName);
		
		gamesPlayed = generalPrefs.getInteger(keyGamesPlayed, 0);
		// The count is raised and saved before draw reads it, so the first game already counts as
		// 1.
		gamesPlayed += 1;
		
		generalPrefs.putInteger(keyGamesPlayed, gamesPlayed);
		generalPrefs.flush();
		
	}
	
	public void fadeAway() {
		if (timer > 200) {
			timer--;
		} else {
			if (sprHowToPlay.getColor().a < 0.1f) {
				sprHowToPlay.setAlpha(0);
			} else if (sprHowToPlay.getColor().a > 0.1f) {
				// Starting from alpha 1, it takes about (1 − 0.1) / 0.003 = 300 calls to reach the
				// cutoff.
				sprHowToPlay.setAlpha((float) (sprHowToPlay.getColor().a-0.003));
			}
		}
	}
	
	public void draw(SpriteBatch sb) {
		if (gamesPlayed <= 10) {
			sprHowToPlay.draw(sb);
		}
	}
	
	//Forcefully draw without the quirky, hiding stuff
	public void draw(SpriteBatch sb, int value) {
		// value is ignored; it only selects the overload that always draws.
		sprHowToPlay.draw(sb);
	}
	
	public void dispose() {
		howToPlayTexture.dispose();
		sprHowToPlay.getTexture().dispose();
	}
}
