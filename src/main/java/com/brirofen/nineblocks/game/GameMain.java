package com.brirofen.nineblocks.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brirofen.nineblocks.states.GameStateManager;
import com.brirofen.nineblocks.states.LoadingState;
import com.brirofen.nineblocks.states.achievements.missions.Mission;

public class GameMain extends ApplicationAdapter {
	//SCREEN DIMENSIONS
	public static int GAME_WIDTH = 720;
	public static int GAME_HEIGHT = 1280;
	public static final int SCREEN_WIDTH = 980;
	public static final int SCREEN_HEIGHT = 1500;
	/**
	 * Base width. create() overwrites GAME_WIDTH with this rounded down to a multiple of
	 * BLOCK_AMOUNT.
	 */
	public static final int OG_GAME_WIDTH = 720;
	public static int BLOCK_AMOUNT = 9;

	//TITLE NAME USED THROUGHOUT GAME
	public static final String TITLE = "9 BLOCKS";
	public static final String MISSION_TITLE = "MISSIONS";

	//DISTANCE OF THE BOTTOM BUFFER FROM THE BLOCK FRAMES
	public static double distanceBetweenRows;

	//HOW MANY ROWS COME FROM THE BOTTOM AT THE SAME TIME
	public static int rowsAtOnce;

	//CALCULATE HOW MANY ROWS ARE DISPLAYED ON SCREEN AT ONE TIME
	public static final double rowsOnScreen = 3.0;

	//CALCULATE HOW MANY ROWS ARE DISPLAYED IN GAME WHENEVER
	public static double rowsInGame = 3.0;

	//DEFINES STARTING SPEED OF FALLING BLOCK . THE BIGGER THE FASTER
	public static final int StartingBlockSpeed = 280;

	//DEFINES SPEED INCREASE AMOUNT EVERY TIME PLAYER PASSES ROWS
	public static final int speedIncrease = 7;

	//THE AMOUNT OF ROWS PASSED BEFORE BLOCKS FALL FASTER
	public static final int increaseDifficultyEachRows = 2;

	//String used for preferences interchangeably
	public static final String highscoreKey = "highscore";
	public static final String diamondsKey = "diamonds";
	/**
	 * Name of the preference store that holds the highscore, the diamonds and the selected skin
	 * index. Changing it or the keys above leaves existing saved values unread.
	 */
	public static final String preferenceName = "9 Blocks";

	//PADS FOR BANNERS AND INTERSTITIALS
	public static AdHandler handler;
	private SpriteBatch batch;

	//GAME STATE MANAGER FOR SWITCHING BETWEEN STATES
	private GameStateManager gsm;

	/**
	 * handler is static, so this sets the single instance that every class reads through
	 * GameMain.handler.
	 */
	public GameMain(AdHandler handler) {
		this.handler = handler;
	}
	public GameMain(){

	}

	/**
	 * Integer division rounds the width down to a whole number of blocks. 720/9*9 = 720, but with
	 * 7 blocks 720/7*7 = 714. TextureArray is set up before the first state is pushed.
	 */
	@Override
	public void create () {
		//SETS GAME DIMENSIONS TO DIVISIBLE BY 9
		GAME_WIDTH = (OG_GAME_WIDTH / BLOCK_AMOUNT) * BLOCK_AMOUNT;

		//CREATES SPRITE BATCH
		batch = new SpriteBatch();

		//CREATES GAME STATE MANAGER
		gsm = new GameStateManager();

		//GETS ALL TEXTURES FOR THE APPLICATION AS WELL AS CHECKS IF THE PLAYER COLLECTED THEM
		TextureArray.setUpEverything();


		//CLEARS SCREEN AND CHANGES COLOR TO RED
		Gdx.gl.glClearColor(1, 0, 0, 1);

		//PUSHES IN THE FIRST STATE
		gsm.push(new LoadingState(gsm));

	}

	@Override
	public void render () {
		//CLEARS GAME EVERY FRAME
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		//RENDERS AT THE SAME TIME
		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render(batch);

	}
	
	/**
	 * Frees the batch, LoadingState's shared sounds and music, and all 25 skin textures.
	 * TextureArray getters must not be used after this.
	 */
	@Override
	public void dispose () {
		super.dispose();
		batch.dispose();
		LoadingState.disposeSounds();
		TextureArray.dispose();
	}

	/**
	 * Empties the scores, owned skins and missions stores and flushes each. With the texture store
	 * cleared, the next setUpEverything unlocks skin 0 again.
	 */
	private void resetPreferences(){
		Preferences pref = Gdx.app.getPreferences(GameMain.preferenceName);
		Preferences prefTexture = Gdx.app.getPreferences(TextureArray.texturePreference);
		Preferences prefMissions = Gdx.app.getPreferences(Mission.missionPreferencesKey);
		pref.clear();
		prefTexture.clear();
		prefMissions.clear();
		pref.flush();
		prefTexture.flush();
		prefMissions.flush();

	}
}
