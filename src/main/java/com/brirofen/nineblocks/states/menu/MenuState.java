/*
 * Builds the main menu on top of HUD and moves to the game or the tutorial through a fade. The
 * constructor saves the in-use texture index, then loads textures, creates buttons, sizes them and
 * positions them. touchDown only shows a button as pressed. tap also chooses nextState and sets
 * goingToNextScreen. From then on, update fades the transition sprite in through
 * Functions.increaseAlpha, which receives gsm and nextState; otherwise update keeps fading it out.
 * render draws the buttons, the title text and the mission counter, and then the transition
 * overlay.
 */
package com.brirofen.nineblocks.states.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brirofen.nineblocks.functions.Functions;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.game.TextureArray;
import com.brirofen.nineblocks.states.GameStateManager;
import com.brirofen.nineblocks.states.HUD;
import com.brirofen.nineblocks.states.HowToPlayState;
import com.brirofen.nineblocks.states.achievements.MissionDoneCounter;
import com.brirofen.nineblocks.states.gameplay.PlayState;
import com.brirofen.nineblocks.ui.Button;

/**
 * The MenuState class is a HUD subclass. It is where the buttons on the menu such as the play button are rendered.
 * */
public class MenuState extends HUD {
	/** The texture of Title. */
	private Texture titleTexture;
	/** The Sprite of the Title */
	private Sprite sprTitle;
	
	private Texture playTexture, tutorialTexture;
	/** The Buttons that open the next state. */
	private Button playButton, tutorialButton;
	
	private MissionDoneCounter mdc;
	
	public MenuState(GameStateManager gsm){
		super(gsm);
		// The order matters. Buttons need their textures loaded first, and positions are computed
		// from button sizes, so sizing must come before positioning.
		updateCurrentTexturePrefs();
		setUpReturnButton(false);
		setUpTextures();
		setUpButtons();
		setUpButtonSize();
		setUpPosition();
		mdc = new MissionDoneCounter();
	}
	
	@Override
	protected void handleInput() {
		super.handleInput();

		// Releasing the buttons whenever no finger is down clears the pressed look after a touch
		// ends, even one that ended off the button.
		if(!Gdx.input.isTouched()){
			playButton.release();
			tutorialButton.release();
		}
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		
		// Until a button is tapped, the overlay keeps fading out. After a tap, it fades in toward
		// the state chosen in tap.
		if(!goingToNextScreen){
			Functions.decreaseAlpha(sprTransitionBackground);
		}else{
			Functions.increaseAlpha(gsm, nextState, sprTransitionBackground);				
		}
	}

	@Override
	public void render(SpriteBatch sb) {
		super.render(sb);

		sb.begin();

		playButton.draw(sb);
		tutorialButton.draw(sb);
		titleFont.setColor(Color.WHITE);
		superTitleFont.draw(sb, GameMain.TITLE, xLeftHeading, yTopHeading);
		mdc.draw(sb, missionsButton);
		
		// The overlay is drawn last so that, while it fades, it covers everything drawn before it.
		sprTransitionBackground.draw(sb);
		
		sb.end();
	}

	@Override
	public void dispose() {
		super.dispose();
		tutorialTexture.dispose();
		sprTitle.getTexture().dispose();
		playTexture.dispose();
		mdc.dispose();
		playButton.dispose();
		tutorialButton.dispose();
		titleTexture.dispose();
	}

	/** Saves the currently used texture to the preferences. */
	private void updateCurrentTexturePrefs(){
		// Stores TextureArray.currentUsedTextureInArray under its key. flush writes it to the
		// preference store each time the menu is built.
		Preferences prefs = Gdx.app.getPreferences(GameMain.preferenceName);
		prefs.putInteger(TextureArray.keyCurrentTextureUsed, TextureArray.currentUsedTextureInArray);
		prefs.flush();
	}
	
	private void setUpTextures(){
		playTexture = new Texture("playButton.png");
		tutorialTexture = new Texture("howToPlay.png");
		titleTexture = new Texture("secondCircle.png");

		sprTitle = new Sprite(titleTexture);
	}

	private void setUpButtons(){
		playButton = new Button(playTexture);
		tutorialButton = new Button(tutorialTexture);
	}

	private void setUpButtonSize(){
		// With a ratio of 1.0 the play button keeps its texture's pixel size, and the tutorial
		// button copies that size.
		double ratio = 1.0;
		playButton.setSize((int)(playTexture.getWidth()*ratio), (int)(playTexture.getHeight()*ratio));
		tutorialButton.setSize(playButton.getWidth(), playButton.getHeight());
		sprTitle.setSize(sprTitle.getWidth(),sprTitle.getHeight());
	}

	private void setUpPosition(){
		// The play button is centred horizontally. Its bottom sits at half the game height, minus
		// its own height, plus 250. The tutorial button shares its x and sits its own height plus
		// 50 units lower.
		playButton.setPosition(GameMain.GAME_WIDTH/2-playButton.getSprite().getWidth()/2, GameMain.GAME_HEIGHT/2-playButton.getSprite().getHeight()+250);
		tutorialButton.setPosition(playButton.getPosition().x, playButton.getPosition().y-tutorialButton.getHeight()-50);
		sprTitle.setPosition(GameMain.GAME_WIDTH/2-sprTitle.getWidth()/2, GameMain.GAME_HEIGHT/2+GameMain.GAME_HEIGHT/16*5);
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		touchPosition.set(x, y, 0);
		cam.unproject(touchPosition);
		// Screen coordinates are unprojected into camera world coordinates before the hit test. If
		// the bounds overlap, play is checked first and wins.
		if(playButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
			playButton.press();
			goingToNextScreen = true;
			nextState = new PlayState(gsm);
		}else if(tutorialButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
			tutorialButton.press();
			nextState = new HowToPlayState(gsm);
			goingToNextScreen = true;
		}
		// super.tap still runs, so HUD's own controls also get the tap.
		return super.tap(x, y, count, button);
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		touchPosition.set(x, y, 0);
		cam.unproject(touchPosition);
		// Presses only give visual feedback here. The state change happens in tap.
		if(playButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
			playButton.press();
		}else if(tutorialButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
			tutorialButton.press();
		}
		return super.touchDown(x, y, pointer, button);
	}
}
