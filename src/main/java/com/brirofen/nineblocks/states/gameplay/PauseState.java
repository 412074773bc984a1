/*
 * Shows a pause menu over a frozen game: each frame it renders the paused PlayState first, then a
 * dimmed full-screen overlay with resume, home, music and sound buttons. addPlayState must be
 * called after construction, because render draws that state and input is routed here only from
 * that call on. touchDown only puts the button under the finger into its pressed look, tap
 * performs the button's action, and update releases every button once no finger is down. The music
 * and sound toggles flip shared HUD flags and save them to preferences.
 */
package com.brirofen.nineblocks.states.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.states.GameStateManager;
import com.brirofen.nineblocks.states.HUD;
import com.brirofen.nineblocks.states.LoadingState;
import com.brirofen.nineblocks.states.State;
import com.brirofen.nineblocks.states.menu.MenuState;
import com.brirofen.nineblocks.ui.Button;

public class PauseState extends State implements GestureDetector.GestureListener{

    private Texture backgroundTexture;
    private Sprite sprBackground;
    private Texture pauseTitleTexture;
    private Sprite sprPauseTitle;
    private PlayState playState;
    private Button soundButton;
    private Button musicButton;
    private Button resumeButton;
    private Button homeButton;
    private Texture musicOn;
    private Texture musicOff;
    private Texture soundOn;
    private Texture soundOff;
    private Texture resumeTexture;
    private Texture homeTexture;
    /**
     * Routes touches to this listener; it becomes the active input processor only in addPlayState.
     */
    GestureDetector gestureDetector;
    /**
     * Width and height in world units for the music and sound buttons; resume and home keep their
     * texture size.
     */
    private final int smallButtonsSize = 120;
    Preferences prefs = Gdx.app.getPreferences(GameMain.preferenceName);
    /**
     * Reused for every touch, so unprojecting allocates nothing per event.
     */
    private Vector3 touchPosition = new Vector3();
    
    public PauseState(GameStateManager gsm){
        super (gsm);
        cam.setToOrtho(false, GameMain.GAME_WIDTH, GameMain.GAME_HEIGHT);
        gestureDetector = new GestureDetector(this);
        // Catches the back key so the system does not handle it, which on Android would leave the
        // app.
        Gdx.input.setCatchBackKey(true);
        setUpButtons();
    }
    

    public void addPlayState(PlayState playState){
        this.playState = playState;
        // Installing the detector here rather than in the constructor switches input to the pause
        // menu only once the state it covers is known.
        Gdx.input.setInputProcessor(gestureDetector);
    }
    
    @Override
    protected void handleInput() {
        // Releasing every button whenever no finger is down clears the pressed look set in
        // touchDown, including when the finger slides off a button before lifting.
        if(!Gdx.input.isTouched()){
            soundButton.release();
            musicButton.release();
            homeButton.release();
            resumeButton.release();
        }
    }

    @Override
    public void update(float dt) {
        handleInput();
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        // The paused game is drawn first with the same batch so the overlay drawn below covers it;
        // playState must already be set through addPlayState.
        playState.render(sb);
        sb.begin();
        sprBackground.draw(sb);
        resumeButton.draw(sb);
        homeButton.draw(sb);
        musicButton.draw(sb);
        soundButton.draw(sb);
        sprPauseTitle.draw(sb);
        sb.end();
    }
    
    @Override
    public void dispose(){
        // Both the on and off textures are disposed, including the one the toggle button is not
        // currently showing.
        musicOn.dispose();
        musicOff.dispose();
        soundOff.dispose();
        soundOn.dispose();
        resumeButton.dispose();
        homeButton.dispose();
        pauseTitleTexture.dispose();
        backgroundTexture.dispose();
        homeTexture.dispose();
        resumeTexture.dispose();
    }
    
    private void setUpButtons(){
        musicOn = new Texture("musicOn.png");
        musicOff = new Texture ("musicOff.png");
        soundOn = new Texture ("soundOn.png");
        soundOff = new Texture ("soundOff.png");
        resumeTexture = new Texture ("resumeButton.png");
        resumeButton = new Button (resumeTexture);
        homeTexture = new Texture ("homeButton.png");
        homeButton = new Button(homeTexture);
        backgroundTexture = new Texture("whiteBackground.png");
        sprBackground = new Sprite (backgroundTexture);
        pauseTitleTexture = new Texture ("pauseTitle.png");
        sprPauseTitle = new Sprite (pauseTitleTexture);
        
        if(HUD.isSoundOn){
            soundButton = new Button(soundOn);
        }
        else{
            soundButton = new Button(soundOff);     
        }
        if(HUD.isMusicOn){
            musicButton = new Button (musicOn);
        }
        else{
            musicButton = new Button (musicOff);
        }
        
        // Sizes are set before positions because setButtonsPosition reads the buttons' widths and
        // heights.
        setButtonsSize();
        setButtonsPosition();
    }
    
    private void setButtonsSize(){
        musicButton.setSize(smallButtonsSize, smallButtonsSize);
        soundButton.setSize(smallButtonsSize, smallButtonsSize);
        sprBackground.setSize(GameMain.GAME_WIDTH, GameMain.GAME_HEIGHT);
        sprPauseTitle.setSize(sprPauseTitle.getWidth(), sprPauseTitle.getHeight());
    }
    
    private void setButtonsPosition(){
        // Horizontally centred; its lower edge sits 250 units above the screen centre minus its
        // own height.
        resumeButton.setPosition((GameMain.GAME_WIDTH/2 - resumeButton.getWidth()/2),
                GameMain.GAME_HEIGHT/2-resumeButton.getHeight()+250);

        // Home shares resume's x and sits one home-button height plus a 50-unit gap below it.
        homeButton.setPosition(resumeButton.getPosition().x,
                resumeButton.getPosition().y - homeButton.getHeight()-50);
    
        // Sound and music share a row 1.5 button heights below home, split by a 40-unit gap at the
        // centre line: with a width of 480 and 120-unit buttons, music starts at 100 and sound at
        // 260.
        soundButton.setPosition((GameMain.GAME_WIDTH/2 + 20),
                homeButton.getPosition().y - (float) (soundButton.getHeight()*1.5));

        musicButton.setPosition((GameMain.GAME_WIDTH/2 - musicButton.getWidth() - 20),
                homeButton.getPosition().y - (float) (soundButton.getHeight()*1.5));
        
        sprBackground.setPosition(0,0);
        // Subtracting 1.5 title heights from the screen height leaves half a title height of space
        // above the title.
        sprPauseTitle.setPosition(GameMain.GAME_WIDTH/2 - sprPauseTitle.getWidth()/2,
                GameMain.GAME_HEIGHT - (float) (sprPauseTitle.getHeight() * 1.5));
        
        // grey overlay dimming the paused game
        sprBackground.setColor(120/255f, 120/255f, 120/255f, 1);
        // setAlpha changes only the alpha of the colour set above, so the grey is drawn at 60%
        // opacity over the game.
        sprBackground.setAlpha(.6f);
    }

    /* (non-Javadoc)
     * @see com.badlogic.gdx.input.GestureDetector.GestureListener#touchDown(float, float, int, int)
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {

        touchPosition.set(x, y, 0);
        // unproject turns screen coordinates, whose y grows downward, into the camera's world
        // coordinates used by the buttons.
        cam.unproject(touchPosition);
        // The else-if chain presses at most one button, checked in the order resume, home, music,
        // sound, so overlapping bounds favour the earlier one.
        if(resumeButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
            resumeButton.press();
        }        
        else if (homeButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
            homeButton.press();
        }      
        else if(musicButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
            musicButton.press();
        }
        else if (soundButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
            soundButton.press();
        }
        
        // Returning false reports the touch as unhandled to the gesture detector.
        return false;
    }

    /* (non-Javadoc)
     * @see com.badlogic.gdx.input.GestureDetector.GestureListener#tap(float, float, int, int)
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {
        touchPosition.set(x, y, 0);
        cam.unproject(touchPosition);
        if(resumeButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
            resumeButton.press();
            // Input goes back to the game's own detector before this state is popped, so the next
            // touch reaches the game.
            Gdx.input.setInputProcessor(playState.gestureDetector);
            gsm.popSecond();
        }        
        else if (homeButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
            homeButton.press();
            // After popSecond, the kept playState reference is still used for its game-over ad
            // check before the menu is set as the current state.
            gsm.popSecond();
            playState.getGameOverAd().gameOverStateCheck();
            gsm.set(new MenuState (gsm));
        }      
        else if(musicButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
            musicButton.press();
            // The flag, icon and music handler change together. flush writes the choice to
            // storage so it survives a restart.
            HUD.isMusicOn = !HUD.isMusicOn;
            if(HUD.isMusicOn){
                musicButton.setTexture(musicOn);
            }
            else{
                musicButton.setTexture(musicOff);
            }
            LoadingState.musicHandler.update(HUD.isMusicOn);
        
            prefs.putBoolean(HUD.keyMusicOn, HUD.isMusicOn);
            prefs.flush();
        }
        else if (soundButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
            soundButton.press();
            // Unlike the music toggle, nothing is started or stopped here; only the shared flag,
            // the icon and the saved preference change.
            HUD.isSoundOn = !HUD.isSoundOn;
            if(HUD.isSoundOn){
                soundButton.setTexture(soundOn);
            }
            else{
                soundButton.setTexture(soundOff);
            }
        
            prefs.putBoolean(HUD.keySoundOn, HUD.isSoundOn);
            prefs.flush();
            
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.badlogic.gdx.input.GestureDetector.GestureListener#longPress(float, float)
     */
    @Override
    public boolean longPress(float x, float y) {
        // The remaining gestures are not used by this menu, and each one reports false.
        return false;
    }

    /* (non-Javadoc)
     * @see com.badlogic.gdx.input.GestureDetector.GestureListener#fling(float, float, int)
     */
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    /* (non-Javadoc)
     * @see com.badlogic.gdx.input.GestureDetector.GestureListener#pan(float, float, float, float)
     */
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    /* (non-Javadoc)
     * @see com.badlogic.gdx.input.GestureDetector.GestureListener#panStop(float, float, int, int)
     */
    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    /* (non-Javadoc)
     * @see com.badlogic.gdx.input.GestureDetector.GestureListener#zoom(float, float)
     */
    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    /* (non-Javadoc)
     * @see com.badlogic.gdx.input.GestureDetector.GestureListener#pinch(com.badlogic.gdx.math.Vector2, com.badlogic.gdx.math.Vector2, com.badlogic.gdx.math.Vector2, com.badlogic.gdx.math.Vector2)
     */
    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
            Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    /* (non-Javadoc)
     * @see com.badlogic.gdx.input.GestureDetector.GestureListener#pinchStop()
     */
    @Override
    public void pinchStop() {
    }

}
