/*
 * Decides when to request an interstitial ad through GameMain.handler. Its static state is shared
 * by all instances and saved to preferences, so elapsed time and games played carry over between
 * sessions. The constructor sets startTime and requests an ad on the first game ever, on the first
 * game of a session, or after a reset. gameOverStateCheck counts a game and requests an ad once at
 * least 150 seconds and 3 games have passed.
 */
package com.brirofen.nineblocks.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brirofen.nineblocks.game.GameMain;

public class GameOverAd {
	private static final String keyFirstEver = "isFirstGameEver";
	private static final String keyGamesPlayed = "gamesPlayed";
	private static final String keyTotalTime = "totalTimea";
	
	private static Preferences
		prefs = Gdx.app.getPreferences(GameMain.preferenceName);
	
	private static boolean firstGameEver = prefs.getBoolean(keyFirstEver, true),
			firstGameInSession = true;
	private static long currentTime, startTime;
	
	private static int gamesPlayed = prefs.getInteger(keyGamesPlayed, 0), totalTime;
	
	private static final int timeBetweenAds = 150; //Time in seconds
	
	private static final int RESET = -1;
	
	public GameOverAd() {
		if (firstGameEver == true) {
			startTime = System.currentTimeMillis();
			GameMain.handler.showOrLoadInterstitial();
		} else if (firstGameInSession == true) {
			if (startTime == RESET) {
				startTime = System.currentTimeMillis();
			} else {
				// Moves the start back by the saved seconds: if 100 were saved, an ad becomes due
				// after 50 more seconds.
				startTime = System.currentTimeMillis()-1000*prefs.getInteger(keyTotalTime, 0);
			}
			GameMain.handler.showOrLoadInterstitial();
		} else {
			if (startTime == RESET) {
				startTime = System.currentTimeMillis();
				GameMain.handler.showOrLoadInterstitial();
			}
		}

	}
	
	public void gameOverStateCheck() {
		currentTime = System.currentTimeMillis();
		totalTime = (int) ((currentTime-startTime)/1000);
		
		++gamesPlayed;
		
		if (totalTime >= timeBetweenAds && gamesPlayed >= 3) {
			GameMain.handler.showOrLoadInterstitial();
			// RESET makes the next constructor start a fresh timer and request an ad.
			startTime = RESET;
			gamesPlayed = 0;
			prefs.putInteger(keyTotalTime, 0);
		} else {
			prefs.putInteger(keyTotalTime, totalTime);
		}
		
		if (firstGameEver == true) {
			firstGameEver = false;
			prefs.putBoolean(keyFirstEver, firstGameEver);
		}
		
		prefs.putInteger(keyGamesPlayed, gamesPlayed);
		
		firstGameInSession = false;
		// Flushing writes the values so they survive a restart.
		prefs.flush();
	}
}
