package com.brirofen.nineblocks.states.gameplay;

import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.models.Block;
import com.brirofen.nineblocks.models.Diamond;

public class SpeedIncreaser {

	/*The score at which the speed was last increased*/
	private int lastScore = 0;

	/**
	 * Resets the static speeds so every new game starts at base speed.
	 */
	public SpeedIncreaser(){

		lastScore = 0;
		Block.resetSpeed();
		Diamond.resetSpeed();

	}

	/**
	 * A method used to increase the speed of blocks and diamonds
	 * @param score - The current score in the game
	 */
	public void update(int score){

		// lastScore stops repeat increases while the score stays the same across frames. Speed
		// rises at 2, 4, … 100, which is 50 times.
		if(score != lastScore && (score % GameMain.increaseDifficultyEachRows) == 0 && score <= 100){        //If the score has changed, is a multiple of two and at most 100, increase the speed of blocks and diamonds
			Block.increaseSpeed();
			Diamond.increaseDiamondSpeed();
			lastScore = score;
		}
	}
}
