/*
 * Shows the game-over screen once a run ends. The constructor adds this run's diamonds to the
 * stored total, raises the stored highscore if beaten, and flushes both to preferences. Tapping
 * the replay button or pressing BACK sets a MenuState as the next state. update fades the
 * transition overlay out, or, once goingToNextScreen is set, fades it in towards that state.
 */
package com.brirofen.nineblocks.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brirofen.nineblocks.functions.Functions;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.models.GameOverAd;
import com.brirofen.nineblocks.states.achievements.MissionDoneCounter;
import com.brirofen.nineblocks.states.menu.MenuState;
import com.brirofen.nineblocks.ui.Button;

public class GameOverState extends HUD {
	

	private Button replayButton;
	private Texture scoreBackgroundTexture;
	private Texture replayTexture;
	private Sprite sprScoreBackground;

	
	private final String gameOverMessage = "GAME OVER";
	private int score;
	private int highScore;
	private String highScoreMessage;

	private  String strScore;
	private String strHighScore;

	private MissionDoneCounter mdc;

	public GameOverState(GameStateManager gsm, int score, int diamondsCollected, GameOverAd gameOverAd) {
		super(gsm);
		// The ad check runs before any texture or button is built.
		gameOverAd.gameOverStateCheck();

		// The order matters: textures feed the sprites, sizes must exist before positions, and the
		// score panel is placed relative to the replay button.
		setUpReturnButton(false);
		setUpTextures();
		setUpButtons();
		setUpButtonSize();
		setUpPosition();

		Preferences generalPrefs = Gdx.app.getPreferences(GameMain.preferenceName);
		Gdx.input.setCatchBackKey(true);


		this.score = score;
		// diamondAmount is inherited from HUD; Preferences.getInteger returns 0 for a missing key,
		// so a first run starts from this run's diamonds.
		diamondAmount = generalPrefs.getInteger(GameMain.diamondsKey) + diamondsCollected;
		highScore = generalPrefs.getInteger(GameMain.highscoreKey);


		//If current score is higher than highscore, new highscore message.
		if (score > highScore) {
			// A score equal to the stored highscore takes the else branch, so only a strictly
			// higher score is shown as new.
			highScore = score;
			highScoreMessage = "NEW HIGHSCORE: " + highScore;
		} else
			highScoreMessage = "HIGHSCORE: " + highScore;

		//Store the player's diamonds and highscore.
		generalPrefs.putInteger(GameMain.diamondsKey, diamondAmount);
		// Both values are written even when unchanged.
		generalPrefs.putInteger(GameMain.highscoreKey, highScore);
		//Flush these to file
		generalPrefs.flush();


		strScore = String.valueOf(score);
		strHighScore = String.valueOf(highScore);
		strDiamondAmount = String.valueOf(diamondAmount);

		mdc = new MissionDoneCounter();
	}

	@Override
	protected void handleInput() {
		super.handleInput();
		if (!Gdx.input.isTouched()) {
			replayButton.release();
		}
		// The goingToNextScreen check stops a held BACK key from creating a new MenuState every
		// frame.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK) && !goingToNextScreen) {
			nextState = new MenuState(gsm);
			goingToNextScreen = true;
		}
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		handleInput();

		if (goingToNextScreen == false) {
			Functions.decreaseAlpha(sprTransitionBackground);
		} else
			Functions.increaseAlpha(gsm, nextState, sprTransitionBackground);

	}

	@Override
	public void render(SpriteBatch sb) {
		super.render(sb);

		sb.begin();
		replayButton.draw(sb);
		sprScoreBackground.draw(sb);

		//Draw the title, then the score and highscore inside the score background
		titleFont.setColor(Color.WHITE);
		// The vertical position uses the height of GameMain.TITLE, not of the message drawn.
		titleFont.draw(sb,gameOverMessage,
				GameMain.GAME_WIDTH / 2 - Functions.getTextWidth(titleFont, gameOverMessage) / 2,
				(int) (GameMain.GAME_HEIGHT - Functions.getTextHeight(titleFont, GameMain.TITLE) * 2.5));
		
		// BitmapFont draws from the text's top, so adding half the text height centres the score
		// on the panel.
		float yScore = sprScoreBackground.getY() + sprScoreBackground.getHeight()/2 + Functions.getTextHeight(titleFont, strScore)/2;
		// Places the highscore halfway between the score text's bottom and the panel's bottom,
		// e.g. panel y 100, height 200, text 40: yScore 220, bottom 180, result 140.
		float yHighScore = yScore - Functions.getTextHeight(titleFont, strScore) - (yScore - Functions.getTextHeight(titleFont, strScore) - sprScoreBackground.getY())/2;
		titleFont.draw(sb, strScore, GameMain.GAME_WIDTH / 2 - Functions.getTextWidth(titleFont, strScore) / 2,
				yScore);
		
		highscoreFont.draw(sb, highScoreMessage,
				GameMain.GAME_WIDTH / 2 - Functions.getTextWidth(highscoreFont, highScoreMessage) / 2,
				yHighScore);

		mdc.draw(sb, missionsButton);

		// Drawn last so the fading overlay covers everything else.
		sprTransitionBackground.draw(sb);
		sb.end();

	}

	private void setUpTextures() {
		replayTexture = new Texture("replayButton.png");
		scoreBackgroundTexture = new Texture("scoreBackground.png");
	}

	private void setUpButtons() {
		sprScoreBackground = new Sprite(scoreBackgroundTexture);
		replayButton = new Button(replayTexture);
	}

	private void setUpButtonSize() {
		// Example: a 400 by 200 texture becomes 280 by 140.
		double scale = .7;
		sprScoreBackground.setSize((int) (scoreBackgroundTexture.getWidth() * scale),
				(int) (scoreBackgroundTexture.getHeight() * scale));
		replayButton.setSize((int) (replayTexture.getWidth() * scale),
				(int) (replayTexture.getHeight() * scale));
	}

	private void setUpPosition() {
		replayButton.setPosition(
				GameMain.GAME_WIDTH / 2 - replayButton.getSprite().getWidth() / 2,
				GameMain.GAME_HEIGHT / 2 - replayButton.getSprite().getHeight() / 2);
		sprScoreBackground.setPosition(
				GameMain.GAME_WIDTH / 2 - sprScoreBackground.getWidth() / 2, 
				replayButton.getPosition().y + replayButton.getSprite().getHeight() + 30);
	}

	@Override
	public void dispose() {
		super.dispose();
		replayTexture.dispose();
		scoreBackgroundTexture.dispose();
		replayButton.dispose();
		mdc.dispose();
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		touchPosition.set(x, y, 0);
		cam.unproject(touchPosition);

		if (replayButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)) {
			replayButton.press();
			goingToNextScreen = true;
			nextState = new MenuState(gsm);
		}

		// The inherited handler still runs, so HUD buttons such as missions keep working on this
		// screen.
		return super.tap(x, y, count, button);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		touchPosition.set(x, y, 0);
		cam.unproject(touchPosition);

		if (replayButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)) {
			replayButton.press();
		}

		return super.touchDown(x, y, pointer, button);
	}

}
