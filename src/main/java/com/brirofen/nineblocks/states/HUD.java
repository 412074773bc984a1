/*
 * Base screen for the menu-style states: it loads the fonts, textures, floating player sprite and
 * icon buttons, draws them each frame, and turns taps into toggles or screen changes. The
 * constructor must build things in a fixed order. Fonts and the diamond count come first because
 * sprite placement measures text, and sprites come before buttons because buttons are placed
 * around the player sprite. Sound and music choices live in static fields backed by Preferences,
 * so every HUD instance sees and saves the same values. Subclasses call setUpReturnButton to
 * decide between the main-screen title and diamond count or a back arrow.
 */
package com.brirofen.nineblocks.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brirofen.nineblocks.functions.Functions;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.game.TextureArray;
import com.brirofen.nineblocks.models.Background;
import com.brirofen.nineblocks.models.Player;
import com.brirofen.nineblocks.states.achievements.MissionsState;
import com.brirofen.nineblocks.states.menu.FloatingSprite;
import com.brirofen.nineblocks.states.menu.MenuState;
import com.brirofen.nineblocks.states.shop.ShopState;
import com.brirofen.nineblocks.ui.Button;

public class HUD extends State implements GestureDetector.GestureListener{

    //Final integers
    private final int ICON_SIZE = 120;
    /**
     * Horizontal step between icons lined up with the player; verticalAlignSpriteToPlayer
     * multiplies it by a signed slot index.
     */
    private final int distanceBetweenIcons = 140;
    /**
     * Gap between the right edge of the diamond count text and the diamond sprite; used both when
     * placing the sprite and when drawing the text.
     */
    private final int distanceBetweenDiamondToText = 20;

    public static String keySoundOn = "isSoundOn";
    public static String keyMusicOn = "isMusicOn";

    //Save if user has turned on or off sound
    static Preferences prefs = Gdx.app.getPreferences(GameMain.preferenceName);

    /**
     * Read once when the class loads, defaulting to on when nothing is stored; tap flips and saves
     * them, and setUpButtons picks the matching icon.
     */
    public static boolean isSoundOn = prefs.getBoolean(keySoundOn, true);
    public static boolean isMusicOn = prefs.getBoolean(keyMusicOn, true);

    /**
     * Static, so it is shared by every HUD, but each constructor resets it to false, so the sound
     * and music icons start hidden on every new screen.
     */
    private static boolean showSoundButtons ;

    //Show Player
    protected boolean showPlayer = true;

    //Textures
    private Texture backgroundTexture;
    private Texture soundOn;
    private Texture soundOff;
    private Texture musicOn;
    private Texture musicOff;
    private Texture diamondTexture;
    private Texture achievementsTexture;
    private Texture rateTexture;
    private Texture shopTexture;
    private Texture returnTexture;
    private Texture soundConfigurationsTexture;

    //Buttons
    protected Button returnButton;
    protected Button missionsButton;
    protected Button rateButton;
    protected Button shopButton;
    protected Button musicButton;
    protected Button soundButton;
    protected Button soundConfigurationsButton;

    protected Sprite sprBackground;
    protected Sprite sprDiamond;

    //Positioning touch
    protected Vector3 touchPosition = new Vector3(0,0,0);

    //Fonts
    protected BitmapFont titleFont;
    protected BitmapFont diamondFont;
    protected BitmapFont highscoreFont;
    protected BitmapFont superTitleFont;

    //Data player
    protected Player dataPlayer;
    protected int diamondAmount;
    protected String strDiamondAmount;

    //Gesture detector
    GestureDetector gestureDetector;

    /**
     * Set only through setUpReturnButton; false means this is the main screen, which shows the
     * title and diamond count instead of a back arrow.
     */
    protected boolean usingBackButton;

    private Sprite sprPlayer;

    /**
     * Title origin: horizontally centred, with its top at the screen height minus 1.2 title
     * heights.
     */
    protected float xLeftHeading;
    protected float yTopHeading;

    private FloatingSprite floatingSprPlayer;

    /**
     * Sets the camera to game units, so touch points unprojected in tap and touchDown match sprite
     * coordinates.
     */
    public HUD(GameStateManager gsm) {
        super(gsm);

        cam.setToOrtho(false, GameMain.GAME_WIDTH, GameMain.GAME_HEIGHT);

        //Create Title Fonts
        titleFont = new BitmapFont(Gdx.files.internal("BN Penguin.fnt"));
        titleFont.setColor(Color.DARK_GRAY);
        diamondFont = new BitmapFont(Gdx.files.internal("BN Penguin.fnt"));
        diamondFont.setColor(Color.WHITE);
        highscoreFont  = new BitmapFont(Gdx.files.internal("highscoreFont.fnt"));
        highscoreFont.setColor(Color.WHITE);

        superTitleFont = new BitmapFont(Gdx.files.internal("mainTitleFont.fnt"));

        dataPlayer = new Player();

        //Create Diamond Amount
        diamondAmount = Gdx.app.getPreferences(GameMain.preferenceName).getInteger(GameMain.diamondsKey);
        // Cached as text because both the diamond sprite position and the drawn count depend on
        // its rendered width.
        strDiamondAmount = String.valueOf(diamondAmount);

        //Create Textures
        setUpTextures();
        //Create Sprites
        setUpSprites();
        //Create Buttons
        setUpButtons();

        //Gesture detector
        gestureDetector = new GestureDetector(this);
        // Replaces any earlier input processor, so only the most recently constructed screen
        // receives gestures.
        Gdx.input.setInputProcessor(gestureDetector);

        //Load banner ads
        GameMain.handler.showAds(true);

        //Title position
        xLeftHeading =  GameMain.GAME_WIDTH/2 - (Functions.getTextWidth(superTitleFont, GameMain.TITLE)/2);
        yTopHeading = GameMain.GAME_HEIGHT -(float) (Functions.getTextHeight(superTitleFont, GameMain.TITLE) * 1.2);

        floatingSprPlayer = new FloatingSprite(1,0.06f,30,sprPlayer);

        // Reset here because the static flag would otherwise keep the open state from a previous
        // screen.
        showSoundButtons = false;

    }

    /**
     * Only a true argument creates returnButton; with false it stays null, which dispose,
     * handleInput and tap all guard against.
     */
    protected void setUpReturnButton(boolean usingBackButton){
        this.usingBackButton = usingBackButton;
        if (usingBackButton){

            returnButton = new Button(returnTexture);
            returnButton.setSize(ICON_SIZE,ICON_SIZE);
            // Offsets scale with the icon size: with 120 the arrow sits 24 from the left edge and
            // 180 below the top.
            returnButton.setPosition((int) (returnButton.getSprite().getWidth() * 0.2), (int) (GameMain.GAME_HEIGHT -(returnButton.getSprite().getHeight() * 1.5)));

        }
    }

    @Override
    protected void handleInput() {
        //Touching the screen - This controls all UP events
        if (!Gdx.input.isTouched()){
            // Releases every button once no finger is down, which ends the pressed state set in
            // touchDown or tap.
            soundButton.release();
            musicButton.release();
            rateButton.release();
            missionsButton.release();
            shopButton.release();

            // The guard is needed because returnButton exists only when setUpReturnButton(true)
            // was called.
            if (usingBackButton){
                returnButton.release();
            }

            soundConfigurationsButton.release();
        }

    }

    @Override
    public void update(float dt) {

        // Advances the player's floating motion before input is handled; subclasses call this
        // through super.update.
        floatingSprPlayer.update();

        //Handle input
        handleInput();
    }

    @Override
    public void render(SpriteBatch sb) {
        //Set Projection Matrix
        sb.setProjectionMatrix(cam.combined); //Combines multiple dimensions into 2D and renders on screen

        //Begin Rendering Sprites and Textures
        sb.begin();

        //Draw background (White Background - Then Color accordingly)
        sprBackground.draw(sb);


        if (showPlayer){
            floatingSprPlayer.draw(sb);
        }

        // The sound and music icons are drawn only while the sound configuration toggle is open;
        // tap ignores hidden sound and music buttons in the same way.
        if (showSoundButtons){
            soundButton.draw(sb);
            musicButton.draw(sb);
        }


        missionsButton.draw(sb);
        shopButton.draw(sb);
        rateButton.draw(sb);

        soundConfigurationsButton.draw(sb);

        // The title and diamond count appear only on the main screen, where there is no back
        // arrow.
        if (!usingBackButton){
            superTitleFont.setColor(Color.DARK_GRAY);
            superTitleFont.draw(sb, GameMain.TITLE, xLeftHeading, yTopHeading);
            // The count is right-aligned so the text ends the layout's gap left of the diamond.
            diamondFont.draw(sb, strDiamondAmount,sprDiamond.getX() - distanceBetweenDiamondToText - (Functions.getTextWidth(diamondFont,strDiamondAmount)), diamondTextY());
            sprDiamond.draw(sb);
        }

        // Drawn last so the arrow stays above the background and the other icons.
        if (usingBackButton) {
            returnButton.draw(sb);
        }

        //Stop Rendering Sprites and Textures
        sb.end();
    }


    private void setUpTextures() {

        soundOn = new Texture("soundOn.png");
        soundOff = new Texture("soundOff.png");

        musicOn = new Texture("musicOn.png");
        musicOff = new Texture("musicOff.png");

        achievementsTexture = new Texture("achievements.png");
        rateTexture = new Texture("rateStar.png");
        shopTexture = new Texture("squares.png");

        backgroundTexture = new Texture("whiteBackground.png");

        diamondTexture = new Texture("greenDiamond.png");

        returnTexture = new Texture("leftArrow.png");

        soundConfigurationsTexture = new Texture("soundConfigurations.png");


    }


    @Override
    public void dispose() {
        soundOn.dispose();
        soundOff.dispose();
        // The sound configuration button is released here, unlike the other buttons, which are
        // released further down.
        soundConfigurationsButton.dispose();
        soundConfigurationsTexture.dispose();

        musicOff.dispose();
        musicOn.dispose();

        achievementsTexture.dispose();
        rateTexture.dispose();

        shopTexture.dispose();

        backgroundTexture.dispose();
        diamondTexture.dispose();

        returnTexture.dispose();

        transitionBackgroundTexture.dispose();
        sprTransitionBackground.getTexture().dispose();

        // Null on screens that never called setUpReturnButton(true).
        if (returnButton != null){
            returnButton.dispose();
        }

        //Dispose buttons
        missionsButton.dispose();
        rateButton.dispose();
        soundButton.dispose();
        musicButton.dispose();
        shopButton.dispose();


        //Fonts
        titleFont.dispose();
        diamondFont.dispose();
        highscoreFont.dispose();
        superTitleFont.dispose();
    }

    //Creates character, diamond and background sprites
    private void setUpSprites() {

        sprPlayer = new Sprite(TextureArray.getChosenTexture());

        sprDiamond = new Sprite(diamondTexture);

        sprBackground = new Sprite(backgroundTexture);

        //Sizes
        setSpriteSize();

        //Positions
        setSpritePosition();

    }

    //Sets size of sprites
    private void setSpriteSize() {
        // The player is one and a half ninths of the game width square, for example a width of
        // 1080 gives 180 by 180.
        sprPlayer.setSize((int)(GameMain.GAME_WIDTH/9*1.5),(int)(GameMain.GAME_WIDTH/9*1.5));

        int diamondScale =4;
        // Draws the diamond at a quarter of its texture size, so a 200 pixel texture shows at 50.
        sprDiamond.setSize(diamondTexture.getWidth()/diamondScale,diamondTexture.getHeight()/diamondScale);

        sprBackground.setSize(GameMain.GAME_WIDTH,GameMain.GAME_HEIGHT);
    }

    private void setSpritePosition(){

        // Centred horizontally; vertically it is 90 above the default Player position.
        sprPlayer.setPosition((cam.viewportWidth/2) - sprPlayer.getWidth()/2,dataPlayer.getPosition().y + 90);

        // Centres the group of text, gap and diamond on the screen: x is half the width plus half
        // the group width, minus the diamond width. The sprite sits 1.6 diamond heights above the
        // top of the player.
        sprDiamond.setPosition(((GameMain.GAME_WIDTH/2 + (Functions.getTextWidth(diamondFont,strDiamondAmount) + sprDiamond.getWidth() + distanceBetweenDiamondToText)/2) - sprDiamond.getWidth()),(int)(sprPlayer.getHeight() + sprPlayer.getY() + (sprDiamond.getHeight() * 1.6)));

        sprBackground.setPosition(0,0);
        // Tints the white background with the Background colour, converted from 0 to 255 channels
        // to the 0 to 1 range Sprite.setColor expects.
        sprBackground.setColor(Background.r/255f,Background.g/255f,Background.b/255f,1);


    }

    //Set up all the buttons
    private void setUpButtons(){

        // The starting icon reflects the stored preference, so the button matches the saved state
        // before any tap.
        if (isSoundOn) {
            soundButton = new Button(soundOn);
        }else{
            soundButton = new Button(soundOff);
        }

        if (isMusicOn) {
            musicButton = new Button(musicOn);
        }else{
            musicButton = new Button(musicOff);
        }

        missionsButton = new Button(achievementsTexture);
        rateButton = new Button(rateTexture);

        shopButton = new Button(shopTexture);

        soundConfigurationsButton = new Button(soundConfigurationsTexture);

        // Size must be set before position, because positioning reads the icon widths and heights.
        setUpButtonSize();
        setUpButtonPosition();

    }

    //Sets size for all the buttons
    private void setUpButtonSize(){
        soundButton.setSize(ICON_SIZE,ICON_SIZE);
        musicButton.setSize(ICON_SIZE,ICON_SIZE);
        missionsButton.setSize(ICON_SIZE,ICON_SIZE);
        rateButton.setSize(ICON_SIZE,ICON_SIZE);
        shopButton.setSize(ICON_SIZE,ICON_SIZE);
        soundConfigurationsButton.setSize(ICON_SIZE,ICON_SIZE);
    }

    //Sets position for all the buttons relative to the player sprite
    private void setUpButtonPosition(){

        // Icons are spaced 140 apart around the player's x. A negative offset moves right, so
        // shop sits at +280, missions at +140, sound configuration at -140 and rate at -280.
        verticalAlignSpriteToPlayer(shopButton, -2);
        verticalAlignSpriteToPlayer(missionsButton, -1);
        verticalAlignSpriteToPlayer(soundConfigurationsButton, 1);
        verticalAlignSpriteToPlayer(rateButton, 2);


        // Music sits centred on half the player's x, with its bottom edge on the top of the sound
        // configuration button, so it appears stacked above that toggle.
        musicButton.setPosition(sprPlayer.getX()/2 - musicButton.getWidth()/2,soundConfigurationsButton.getPosition().y + soundConfigurationsButton.getHeight());
        // Sound goes right of music, separated by a tenth of an icon width, on the same row.
        soundButton.setPosition(musicButton.getPosition().x + (float) (1.1 * musicButton.getWidth()),musicButton.getPosition().y);

    }

    //**Gesture Listener Methods

    @Override
    public boolean longPress(float x, float y) {
        // Unused gestures return false so the detector treats them as unhandled.
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }


    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {

    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Converts screen pixels, whose y grows downward, into camera world coordinates before the
        // hit tests.
        touchPosition.set(x,y,0);
        cam.unproject(touchPosition);

        // Two separate chains run. This one handles the configuration toggle or the sound icon,
        // and the one below handles music or one navigation button, so a single tap can act in
        // each chain.
        if (soundConfigurationsButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y)){
            soundConfigurationsButton.press();
            showSoundButtons = !showSoundButtons;
        }else if (soundButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y) && showSoundButtons){
            soundButton.press();
            isSoundOn = !isSoundOn;

            if (isSoundOn){
                soundButton.setTexture(soundOn);
            }else{
                soundButton.setTexture(soundOff);
            }

            // Flushed right away so the choice is written to storage and read again at the next
            // class load.
            prefs.putBoolean(keySoundOn, isSoundOn);
            prefs.flush();

        }

        //MUSIC
        if (musicButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y) ){
            // A hit on the hidden music icon still consumes the tap, so the rate, shop, missions
            // and back tests are skipped in that case.
            if (showSoundButtons){
                musicButton.press();
                isMusicOn = !isMusicOn;

                if (isMusicOn){
                    musicButton.setTexture(musicOn);
                }else{
                    musicButton.setTexture(musicOff);
                }

                // Passes the new music state to the shared handler built by LoadingState.
                LoadingState.musicHandler.update(isMusicOn);


                prefs.putBoolean(keyMusicOn, isMusicOn);
                prefs.flush();
            }
        }else if (rateButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y)){
            rateButton.press();
            // Opens the store page in the system browser or store app through the libGDX net
            // module.
            Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.brirofen");

            //SHOP
        }else if (shopButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y)){
            shopButton.press();

            // Only schedules the change; a subclass update, such as the tutorial's, fades out and
            // then switches to nextState while goingToNextScreen is set.
            nextState = new ShopState(gsm);
            goingToNextScreen = true;

            //MISSIONS
        }else if (missionsButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y)){
            missionsButton.press();

            nextState = new MissionsState(gsm);
            goingToNextScreen = true;

            //BACK BUTTON
        }else if (usingBackButton && returnButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y)){
            returnButton.press();
            nextState = new MenuState(gsm);
            goingToNextScreen = true;

        }
        // Returns false so the tap is not reported as consumed.
        return false;
    }


    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // touchDown only gives press feedback; toggles and navigation happen in tap, and
        // handleInput releases the buttons.
        touchPosition.set(x,y,0);
        cam.unproject(touchPosition);

        // Unlike tap, this presses the sound and music icons even while they are hidden.
        if (soundConfigurationsButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y)){
            soundConfigurationsButton.press();
        }else if (soundButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y)){
            soundButton.press();
        }


        //MUSIC
        if (musicButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y)){
            musicButton.press();
        }

        else if (shopButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y)){
            shopButton.press();
        }

        else if (missionsButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y)){
            missionsButton.press();

        }else if (rateButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y)){
            rateButton.press();

        }else if (usingBackButton && returnButton.getSprite().getBoundingRectangle().contains(touchPosition.x,touchPosition.y)){
            returnButton.press();
        }
        return false;
    }

    protected void dontShowPlayer(){
        this.showPlayer = false;
    }

    /**
     * Places a button at slot distanceOutFromPlayer, 140 units per slot, on the player's x;
     * positive slots move left and negative slots move right.
     */
    private void verticalAlignSpriteToPlayer(Button spriteToAlign, int distanceOutFromPlayer){
        float distanceBetweenPlayer = distanceBetweenIcons * distanceOutFromPlayer;
        // The y offset centres the icon on a taller player: a 180 high player gives (180 - 120) /
        // 2 = 30 above the player's y.
        spriteToAlign.setPosition(sprPlayer.getX() - distanceBetweenPlayer,sprPlayer.getY() + Math.abs(ICON_SIZE - sprPlayer.getHeight())/2  );
    }

    private float diamondTextY(){

        float diamondY;
        // Vertical centre of the diamond sprite.
        diamondY = sprDiamond.getY() + sprDiamond.getHeight()/2;

        // BitmapFont draws downward from the given y, so adding half the text height centres the
        // count on the diamond.
        return diamondY + Functions.getTextHeight(diamondFont,strDiamondAmount)/2;


    }
}
