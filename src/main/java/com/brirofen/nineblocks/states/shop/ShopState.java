/*
 * Runs the shop screen, where the player steps through player textures with two arrows, sees the
 * diamond balance and the price, and taps a button to buy or use the shown texture. The
 * constructor loads textures, builds, sizes and positions the sprites, makes this class the
 * gesture listener, then syncs diamonds and price through updateTheShop. Each frame, update runs
 * handleInput, fades the transition overlay and picks the button texture, then render draws. Taps
 * are hit-tested against sprite rectangles in camera coordinates. touchDown dims a control and
 * handleInput restores it once no finger is down.
 */
package com.brirofen.nineblocks.states.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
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
import com.brirofen.nineblocks.states.GameStateManager;
import com.brirofen.nineblocks.states.LoadingState;
import com.brirofen.nineblocks.states.State;
import com.brirofen.nineblocks.states.menu.MenuState;
import com.brirofen.nineblocks.ui.Button;

public class ShopState extends State implements GestureDetector.GestureListener {

    private Texture redButtonBackground, greenButtonBackground, diamondTexture, arrow, storeBackground,
            purchasedBackground, returnTexture;
    private Sprite sprPlayer, sprButtonBackground, sprDiamond, sprLeftArrow, sprRightArrow, sprBackground;
    /**
     * Static, so it is shared by every instance and readable from other classes; the constructor
     * and updateTheShop refresh it.
     */
    public static int price = 0;
    /**
     * Sizes and gaps are in the camera's game units, not screen pixels.
     */
    private final int PLAYER_SIZE = 200, ARROWS_SIZE = 133, distanceBetweenButtonToPlayer = 400,
            distanceBetweenArrowToPlayer = 70;
    private BitmapFont font;
    /**
     * Reused for every touch: it holds screen coordinates, then world coordinates after unproject.
     */
    private Vector3 touchPosition = new Vector3(0,0,0);
    boolean purchasePassed;
    Preferences generalPrefs;
    private int diamondAmount;
    private Button returnButton;
    private Frame frameForChosen;

    String shopMessage = "SHOP";

    /**
     * Shows a 1-based position, so index 0 of 5 textures reads "1/5"; only updateTextureSelection
     * refreshes it afterwards.
     */
    String selectedTextureCounter = TextureArray.currentTextureSelectedInArray + 1 + "/" + TextureArray.amountOfPlayerTextures;

    GestureDetector gestureDetector;

    public ShopState(GameStateManager gsm) {
        super(gsm);

        // The camera spans the game width and height, so every position below is independent of
        // the real screen size.
        cam.setToOrtho(false, GameMain.GAME_WIDTH, GameMain.GAME_HEIGHT);

        price = ShopFunctions.getPriceOfCurrentSelection();

        generalPrefs = Gdx.app.getPreferences(GameMain.preferenceName);
        // libGDX Preferences return 0 for a missing integer key, so a first run starts with no
        // diamonds.
        diamondAmount = generalPrefs.getInteger(GameMain.diamondsKey);

        font = Functions.getGameFont();

        // Textures must exist before the sprites that are built from them.
        setUpTextures();
        setUpSprites();

        gestureDetector = new GestureDetector(this);

        // This replaces any earlier input processor, so only this screen's gestures arrive.
        Gdx.input.setInputProcessor(gestureDetector);

        // Keeps the Android back key from leaving the app so handleInput can send the player back
        // to the menu.
        Gdx.input.setCatchBackKey(true);

        // Built after setUpSprites because it takes the player sprite.
        frameForChosen = new Frame(sprPlayer);
        // Overwrites the diamond count and price read above with the values from ShopFunctions.
        updateTheShop();
    }

    @Override
    protected void handleInput() {

        // Undoes the dimming that touchDown applied, once no pointer is down.
        if (!Gdx.input.isTouched()) {
            sprButtonBackground.setAlpha(1);

            sprLeftArrow.setAlpha(1);
            sprRightArrow.setAlpha(1);

            returnButton.release();
        }

        // The goingToNextScreen guard stops a held back key from creating a new MenuState every
        // frame.
        if(Gdx.input.isKeyPressed(Input.Keys.BACK) && !goingToNextScreen){
            nextState = new MenuState(gsm);
            goingToNextScreen = true;
        }
    }

    @Override
    public void update(float dt) {
        handleInput();

        // The overlay fades out while the screen stays and fades back in once a next state is set.
        if (!goingToNextScreen) {
            Functions.decreaseAlpha(sprTransitionBackground);
        } else {
            Functions.increaseAlpha(gsm, nextState, sprTransitionBackground);
        }

        // Owned comes first, then affordable. With 50 diamonds, a price of 40 gives green and a
        // price of 60 gives red. The price is fetched again every frame rather than read from the
        // cached field.
        if (TextureArray.hasCurrentTexture()) {
            sprButtonBackground.setTexture(purchasedBackground);
        } else if (diamondAmount >= ShopFunctions.getPriceOfCurrentSelection()) {
            sprButtonBackground.setTexture(greenButtonBackground);
        } else {
            sprButtonBackground.setTexture(redButtonBackground);
        }
        frameForChosen.update();
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();

        sprBackground.draw(sb);

        // The title is centred by subtracting half its width and sits at about 12.5/15 of the
        // height.
        font.draw(sb, shopMessage, GameMain.GAME_WIDTH / 2 - Functions.getTextWidth(font, shopMessage) / 2,
                (int) (GameMain.GAME_HEIGHT / 15 * 12.5));

        font.draw(sb, selectedTextureCounter, GameMain.GAME_WIDTH / 2 -
                        Functions.getTextWidth(font, selectedTextureCounter) / 2,
                sprPlayer.getY() + (int)(sprPlayer.getHeight() * 1.9));

        // Later draws cover earlier ones, so the frame goes over the player and the transition
        // overlay is drawn last, over everything.
        sprRightArrow.draw(sb);
        sprLeftArrow.draw(sb);
        sprPlayer.draw(sb);
        frameForChosen.draw(sb);
        sprButtonBackground.draw(sb);

        sprDiamond.draw(sb);
        // The count ends at the diamond icon's left edge and is lifted by its own height to line
        // up with the icon.
        font.draw(sb, String.valueOf(diamondAmount),
                (sprDiamond.getX() -
                        (int) Functions.getTextWidth(font, String.valueOf(diamondAmount))),
                (sprDiamond.getY() + (int) Functions.getTextHeight(font, String.valueOf(diamondAmount))));

        // The price is shown only for a texture that is not owned, shifted left of centre by 0.9
        // of its width.
        if (!TextureArray.hasTexture(TextureArray.currentTextureSelectedInArray)) {
            font.draw(sb, String.valueOf(price), (GameMain.GAME_WIDTH / 2) -
                            (float) (Functions.getTextWidth(font, String.valueOf(price)) * 0.9),
                    (sprButtonBackground.getY() + sprButtonBackground.getHeight() / 2) +
                            Functions.getTextHeight(font, String.valueOf(price)) / 2);
        }

        returnButton.draw(sb);

        sprTransitionBackground.draw(sb);

        sb.end();
    }

    /**
     * Must run before setSpritesPosition, since the positions are computed from these sizes.
     */
    private void setSpritesSize() {
        sprPlayer.setSize(PLAYER_SIZE, PLAYER_SIZE);
        sprRightArrow.setSize(ARROWS_SIZE, ARROWS_SIZE);
        sprLeftArrow.setSize(ARROWS_SIZE, ARROWS_SIZE);

        float buttonScale = 2.8f;

        // Before this call the sprite still has its texture's size, so a 560-wide texture becomes
        // 200 units wide.
        sprButtonBackground.setSize(sprButtonBackground.getWidth() / buttonScale, sprButtonBackground.getHeight() / buttonScale);
        // Texture sizes are ints, so the quarter is integer division: a width of 130 gives 32.
        sprDiamond.setSize(diamondTexture.getWidth() / 4, diamondTexture.getHeight() / 4);

        returnButton.setSize(150, 150);

        sprBackground.setSize(GameMain.GAME_WIDTH, GameMain.GAME_HEIGHT);
    }

    private void setSpritesPosition() {
        sprPlayer.setPosition(GameMain.GAME_WIDTH / 2 - (sprPlayer.getWidth() / 2),
                GameMain.GAME_HEIGHT / 2 - sprPlayer.getHeight() / 2);

        // The right arrow starts 70 units right of the player's right edge. The left arrow ends 70
        // units left of the player's left edge, so its own width is also subtracted: left x = W/2
        // - 100 - 70 - 133 = W/2 - 303.
        sprRightArrow.setPosition(GameMain.GAME_WIDTH / 2 + sprPlayer.getWidth() / 2 + distanceBetweenArrowToPlayer,
                GameMain.GAME_HEIGHT / 2 - (sprRightArrow.getHeight() / 2));
        sprLeftArrow.setPosition((GameMain.GAME_WIDTH / 2 - sprPlayer.getWidth() / 2 - distanceBetweenArrowToPlayer - sprLeftArrow.getWidth()),
                GameMain.GAME_HEIGHT / 2 - (sprLeftArrow.getHeight() / 2));

        // The buy button sits 400 units below the player's bottom edge, centred horizontally.
        sprButtonBackground.setPosition(GameMain.GAME_WIDTH / 2 - (sprButtonBackground.getWidth() / 2),
                sprPlayer.getY() - distanceBetweenButtonToPlayer);

        // Top-right corner, with a margin of 0.1 icon widths and the icon's top half a height
        // below the top.
        sprDiamond.setPosition((int) (GameMain.GAME_WIDTH - sprDiamond.getWidth() * 1.1),
                (int) (GameMain.GAME_HEIGHT - (sprDiamond.getHeight() * 1.5)));

        // Top-left corner: a 150-unit button gives x = 30 and y = GAME_HEIGHT - 225.
        returnButton.setPosition((int) (returnButton.getSprite().getWidth() * 0.2),
                (int) (GameMain.GAME_HEIGHT - (returnButton.getSprite().getHeight() * 1.5)));

        sprBackground.setPosition(0,0);
        // Color components run from 0 to 1, so the 0-255 channels are divided by 255.
        sprBackground.setColor(Background.r/255, Background.g/255, Background.b/255, 1);
    }

    private void setUpTextures() {
        redButtonBackground = new Texture("redButtonBackground.png");
        greenButtonBackground = new Texture("greenButtonBackground.png");
        diamondTexture = new Texture("greenDiamond.png");
        // One texture serves both arrows; the right-arrow sprite is flipped horizontally in
        // setUpSprites.
        arrow = new Texture("nextArrowLeft.png");
        storeBackground = new Texture("whiteBackground.png");
        purchasedBackground = new Texture("purchasedButton.png");
        returnTexture = new Texture("leftArrow.png");
    }

    private void setUpSprites() {
        sprButtonBackground = new Sprite(redButtonBackground);

        sprLeftArrow = new Sprite(arrow, arrow.getWidth(), arrow.getHeight());
        sprRightArrow = new Sprite(arrow, arrow.getWidth(), arrow.getHeight());
        sprRightArrow.flip(true, false);

        sprDiamond = new Sprite(diamondTexture, diamondTexture.getWidth(), diamondTexture.getHeight());

        // The player sprite shows the texture TextureArray reports for the current selection.
        sprPlayer = new Sprite(TextureArray.getCurrentSelectionTexture());

        returnButton = new Button(returnTexture);

        sprBackground = new Sprite(storeBackground);

        setSpritesSize();
        setSpritesPosition();
    }

    @Override
    public void dispose() {
        // Frees this state's textures, font, frame, return button and transition overlay; the
        // player sprite's texture is not disposed here.
        redButtonBackground.dispose();
        diamondTexture.dispose();
        arrow.dispose();
        storeBackground.dispose();
        returnTexture.dispose();
        greenButtonBackground.dispose();
        purchasedBackground.dispose();

        sprLeftArrow.getTexture().dispose();
        sprRightArrow.getTexture().dispose();
        sprButtonBackground.getTexture().dispose();
        sprDiamond.getTexture().dispose();
        sprBackground.getTexture().dispose();

        font.dispose();
        frameForChosen.dispose();
        returnButton.dispose();

        transitionBackgroundTexture.dispose();
        sprTransitionBackground.getTexture().dispose();
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {

        // Gesture coordinates are screen pixels with y pointing down; unproject turns them into
        // camera coordinates for hit testing.
        touchPosition.set(x, y, 0);
        cam.unproject(touchPosition);

        // The else-if chain lets one tap trigger at most one control, with the arrows checked
        // first.
        if (sprLeftArrow.getBoundingRectangle().contains(touchPosition.x, touchPosition.y)) {
            ShopFunctions.previousTexture(sprPlayer, sprButtonBackground, this);
            // After the selection changes, the counter and player texture are refreshed, then the
            // diamonds and price.
            updateTextureSelection();
            updateTheShop();

        } else if (sprRightArrow.getBoundingRectangle().contains(touchPosition.x, touchPosition.y)) {
            ShopFunctions.nextTexture(sprPlayer, sprButtonBackground, this);
            updateTextureSelection();
            updateTheShop();

        } else if (sprButtonBackground.getBoundingRectangle().contains(touchPosition.x, touchPosition.y)) {

            purchasePassed = ShopFunctions.useSelectedTexture();
            // Runs right after the purchase attempt, so the shown balance and price reflect its
            // outcome.
            updateTheShop();

            //Saves the texture in use if the purchase succeeded
            if (purchasePassed) {
                generalPrefs.putInteger(TextureArray.keyCurrentTextureUsed,
                        TextureArray.currentUsedTextureInArray);
                // flush writes the new value to storage; without it the value only sits in memory.
                generalPrefs.flush();
            } else {
                LoadingState.errorPurchase.play();
            }

        } else if (returnButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)) {
            // Starts the fade transition; update performs the switch rather than this call.
            returnButton.press();

            nextState = new MenuState(gsm);
            goingToNextScreen = true;
        }

        return true;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {

        // Gives visual feedback only; the actual action happens in tap.
        touchPosition.set(x, y, 0);
        cam.unproject(touchPosition);

        if (sprButtonBackground.getBoundingRectangle().contains(touchPosition.x, touchPosition.y)) {
            // The dimming lasts until handleInput sees that no pointer is down.
            sprButtonBackground.setAlpha(0.5f);

        } else if (returnButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)) {

            returnButton.press();

        } else if (sprLeftArrow.getBoundingRectangle().contains(touchPosition.x, touchPosition.y)) {
            sprLeftArrow.setAlpha(0.6f);

        } else if (sprRightArrow.getBoundingRectangle().contains(touchPosition.x, touchPosition.y)) {
            sprRightArrow.setAlpha(0.6f);
        }

        return true;
    }

    @Override
    public boolean longPress(float x, float y) {
        // Returning false leaves the gesture unconsumed.
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {

        // Negated so a positive value means upward motion, since screen y grows downward.
        velocityY = -velocityY;

        // Flinging to the right goes back to the main menu
        if ((Math.abs(velocityX) > 200 ||
                Math.abs(velocityY) > 200) &&
                Math.abs(velocityX) > Math.abs(velocityY) &&
                velocityX > 0) {

            gsm.set(new MenuState(gsm));
        }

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

    private void updateTextureSelection() {
        // Recomputed here because the field initializer ran only once.
        selectedTextureCounter = TextureArray.currentTextureSelectedInArray + 1 + "/" + TextureArray.amountOfPlayerTextures;
        sprPlayer.setTexture(TextureArray.getCurrentSelectionTexture());
    }

    /**
     * Lets code that receives this state reach the button textures.
     */
    public Texture getRedButtonBackground() {
        return redButtonBackground;
    }

    public Texture getPurchasedBackground() {
        return purchasedBackground;
    }

    private void updateTheShop() {
        // The diamond count takes the value ShopFunctions.updateShop returns; the price is read
        // after that call.
        diamondAmount = ShopFunctions.updateShop(sprPlayer, sprButtonBackground, this);
        price = ShopFunctions.getPriceOfCurrentSelection();
    }
}
