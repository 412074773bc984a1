package com.brirofen.nineblocks.states.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brirofen.nineblocks.functions.RandomNumberGenerator;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.models.Background;
import com.brirofen.nineblocks.models.Block;
import com.brirofen.nineblocks.models.Diamond;
import com.brirofen.nineblocks.models.GameOverAd;
import com.brirofen.nineblocks.models.HowToPlayMessage;
import com.brirofen.nineblocks.models.Player;
import com.brirofen.nineblocks.models.Pointer;
import com.brirofen.nineblocks.states.GameOverState;
import com.brirofen.nineblocks.states.GameStateManager;
import com.brirofen.nineblocks.states.HUD;
import com.brirofen.nineblocks.states.State;
import com.brirofen.nineblocks.states.achievements.missions.MissionArray;
import com.brirofen.nineblocks.ui.Button;

import static com.brirofen.nineblocks.functions.Functions.colorTransition;
import static com.brirofen.nineblocks.functions.Functions.getGameFont;
import static com.brirofen.nineblocks.functions.Functions.getTextWidth;
import static com.brirofen.nineblocks.functions.Functions.isPrime;
import static com.brirofen.nineblocks.game.GameMain.BLOCK_AMOUNT;
import static com.brirofen.nineblocks.game.GameMain.GAME_HEIGHT;
import static com.brirofen.nineblocks.game.GameMain.GAME_WIDTH;
import static com.brirofen.nineblocks.game.GameMain.distanceBetweenRows;
import static com.brirofen.nineblocks.game.GameMain.rowsAtOnce;
import static com.brirofen.nineblocks.game.GameMain.rowsInGame;
import static com.brirofen.nineblocks.states.LoadingState.death;

/**
 * Gameplay state. Most fields are static so other classes can call resetRow, changeArrayColor and
 * the score and floor counters without an instance; each new PlayState overwrites them.
 */
public class PlayState extends State implements GestureListener{

	private static Player player;
	private Button pauseButton;
	private Texture pauseTexture;
	private PauseState pauseState;
	private HowToPlayMessage howToPlayMessage;
	private SpeedIncreaser speedIncreaser;
	private GameOverAd gameOverAd;

	/*Score variables*/
	private BitmapFont scoreFont;
	private static double score;

	/*Diamond variables*/
	private static Diamond[] diamonds;                //Array of diamonds, each row has one
	private static int diamondsCollected;
	private Diamond[] firstDiamonds;                    //First diamonds that get swallowed by the player
	private boolean firstDiamondsHaveBeenCollected;

	/*Gesture variables*/
	GestureDetector gestureDetector;
	private Vector3 touchPosition = new Vector3();

	/*Background variables*/
	private static Background background;
	private static Pointer leftPointer, rightPointer;

	/*Blocks data*/
	private Block dataBlock;                            //One single block for the extraction of data from it
	private static Block[][] blocks;                    //The blocks array, can be whatever size it needs to be
	private static int blocksHitFloor;


	/*Static variables*/
	private static int arrayHeight, arrayWidth, nextDead, firstDead;

	/*Row variables*/
	private int currentRow;


	/*Ratio variables*/
	private int firstDiamondRatio;

	private static final int diamondsHideRatioUpperBound = 3;

	/*Total saved diamonds*/
	private int totalDiamond;

	public PlayState(GameStateManager gsm) {
		super(gsm);

		/*Set up textures that need be used in game*/
		Block.setUpStaticTexture();
		Diamond.setUpStaticTexture();

		/*Get a person object*/
		player = new Player();

		/*Camera object*/
		cam.setToOrtho(false, GAME_WIDTH, GAME_HEIGHT);

		/*Get a background, pointers objects*/
		background = new Background();
		// The two pointers differ only by this flag.
		leftPointer = new Pointer(false);
		rightPointer = new Pointer(true);

		/*Setup a single data block object*/
		dataBlock = new Block(0, 0, 0);

		/*Setup the amount of rows to be at one moment*/
		setUpRowsAmountGame();

		/*Setup the array of blocks accordingly*/
		blocks = new Block[rowsAtOnce][BLOCK_AMOUNT];

		// These must match the dimensions allocated above, because the static loops iterate by
		// them rather than by the array lengths.
		arrayWidth = BLOCK_AMOUNT;
		arrayHeight = rowsAtOnce;

		/*Set up the blocks array*/
		blocks = setUpArrayBlocks(blocks);

		/*First deactivated blockImage setup*/
		firstDead = BLOCK_AMOUNT/2;

		currentRow = 0;

		blocksHitFloor = 0;

		/*Very first diamonds setup*/
		firstDiamonds = new Diamond[rowsAtOnce];
		for(int i = 0; i < firstDiamonds.length; i++){
			// Starting at two block widths left of the screen keeps unshown diamonds out of reach,
			// since the player's x is clamped to at least 0.
			firstDiamonds[i] = new Diamond(-2 * dataBlock.getWidth(), 0);
		}
		firstDiamondsHaveBeenCollected = false;

		/*FirstDiamonds position setup*/
		for(int i = 0; i < rowsAtOnce; i++){
			// Each row's gap is derived from the previous row's gap, seeded from the middle
			// column.
			firstDead = RandomNumberGenerator.correctRandom(firstDead);
			blocks[currentRow][firstDead].kill();
			// A diamond is placed in the gap only when the draw returns 0.
			firstDiamondRatio = RandomNumberGenerator.getRandInt(diamondsHideRatioUpperBound);
			if(firstDiamondRatio == 0){
				firstDiamonds[currentRow].show();
				firstDiamonds[currentRow].setPosition((firstDead * Block.getStaticWidth()), blocks[currentRow][firstDead].getPosition().y);
			}
			currentRow++;
		}
		// Later rows continue from the last initial gap, so resetRow keeps the same chain going.
		nextDead = firstDead;

		score = 0;

		/*Set up all the images needed for the state*/
		setUpImages();

		/*Gesture detector setup, also setting the input processor to be checked for the gestures*/
		gestureDetector = new GestureDetector(this);
		Gdx.input.setInputProcessor(gestureDetector);

		/*Diamonds setup*/
		diamonds = new Diamond[rowsAtOnce];
		// Entries stay null until a row's first reset creates its diamond, so every loop over this
		// array skips nulls.
		diamondsCollected = 0;

		/*Get total saved diamonds from previous runs*/
		totalDiamond = Gdx.app.getPreferences(GameMain.preferenceName).getInteger(GameMain.diamondsKey);

		/*How to play message setup*/
		howToPlayMessage =  new HowToPlayMessage(300);

		gameOverAd = new GameOverAd();

		/*Pause stuff*/
		pauseTexture = new Texture("pauseButton.png");
		pauseButton = new Button(pauseTexture, GAME_WIDTH * 8/9, GAME_HEIGHT * 14/15);
		pauseState = new PauseState(gsm);

		/*Speed Increaser set up*/
		speedIncreaser = new SpeedIncreaser();

		GameMain.handler.showAds(false);

		// Keeps BACK from leaving the app so handleInput can open the pause state instead.
		Gdx.input.setCatchBackKey(true);
	}

	private void drawVeryFirstDiamonds(SpriteBatch sb) {
		for(int i = 0; i < firstDiamonds.length; i++){
			firstDiamonds[i].getSprite().draw(sb);
		}
	}

	private void updateVeryFirstDiamonds(float dt) {
		for(int i = 0; i < firstDiamonds.length; i++){
			firstDiamonds[i].update(dt);
		}
	}

	private void checkCollisionWithVeryFirstDiamonds() {
		for(int i = 0; i < firstDiamonds.length; i++){
			if(firstDiamonds[i].checkCollisionWithPlayer(player.getRect())){
				firstDiamonds[i].collect();
				diamondsCollected++;
			}
		}
		// Stops checking these diamonds once the integer score minus 1 exceeds rowsAtOnce; with 30
		// rows that happens at a score of 32.
		if(((int)score- 1) > rowsAtOnce){
			firstDiamondsHaveBeenCollected = true;
		}
	}

	@Override
	protected void handleInput() {
		if(Gdx.input.isKeyPressed(Input.Keys.BACK)){
			pauseState.addPlayState(this);
			gsm.setSecond(pauseState);
		}
	}

	/**
	 * The player is moved and clamped before blocks move and collisions run. If a block hit
	 * switches to the game over state, the rest of this frame still runs.
	 */
	@Override
	public void update(float dt) {
		player.update(dt);
		setPlayerXBounds();
		updateBlockArray(dt);
		checkCollisionWithBlocks();
		updateVeryFirstDiamonds(dt);
		updateDiamonds(dt);
		checkCollisionWithDiamonds();
		// After this flag is set, the first diamonds are still updated and drawn but can no longer
		// be collected.
		if(!firstDiamondsHaveBeenCollected){
			checkCollisionWithVeryFirstDiamonds();
		}
		rightPointer.update();
		leftPointer.update();
		speedIncreaser.update((int)score);
		background.update((int)score);
		howToPlayMessage.fadeAway();
		handleInput();
	}

	@Override
	public void render(SpriteBatch sb) {
		// Draw order sets layering: background at the back, then pointers, blocks, diamonds,
		// player, score, message, and the pause button on top.
		sb.setProjectionMatrix(cam.combined);
		
		sb.begin();

		background.draw(sb);

		leftPointer.draw(sb);
		rightPointer.draw(sb);

		drawBlocksArray(sb);
		drawDiamonds(sb);
		drawVeryFirstDiamonds(sb);
		player.getSprite().draw(sb);

		// The score is stored as a double but shown truncated. It is centred by subtracting half
		// the text width.
		scoreFont.draw(sb, String.valueOf((int)score),
                GAME_WIDTH/2 - getTextWidth(scoreFont, String.valueOf((int) score))/2.0f,
                (GAME_HEIGHT / 15) * 13);

		howToPlayMessage.draw(sb, 1);

		pauseButton.draw(sb);
		
		sb.end();
	}

	@Override
	public void dispose(){
		//Dispose what needs to be disposed
		howToPlayMessage.dispose();
		scoreFont.dispose();
		pauseTexture.dispose();
		transitionBackgroundTexture.dispose();
		sprTransitionBackground.getTexture().dispose();
		leftPointer.dispose();
		rightPointer.dispose();
		background.dispose();
		for(Block[] row : blocks){
			for (Block block : row){
				block.dispose();
			}
		}
		for(Diamond diamond : diamonds){
			if(diamond != null){
				diamond.dispose();
			}
		}
		dataBlock.dispose();
		// Static textures are shared by every instance, so they are released only after all
		// instances.
		Diamond.staticDispose();
		Block.staticDispose();
		for(int i = 0; i < firstDiamonds.length; i++){
			if(firstDiamonds[i] != null){
				firstDiamonds[i].dispose();
			}
		}
		pauseButton.dispose();
		pauseState.dispose();
	}

	private void setUpImages() {
		scoreFont = getGameFont();
	}

	private void checkCollisionWithBlocks(){
		for(int i = 0; i < arrayHeight; i++){
			for(int j = 0; j < arrayWidth; j++){
				// Only blocks in the lower half of the screen can end the game, so rows entering
				// from the top cannot.
				if(blocks[i][j].getPosition().y < GAME_HEIGHT/2 && blocks[i][j].isVisible() && blocks[i][j].getRect().overlaps(player.getRect())){
					/*If the sound for the game is on play this sound*/
					if(HUD.isSoundOn){
						death.play(Block.soundVolume);
					}

					// Mission progress is recorded before the state is replaced.
					MissionArray.updateArrayProgress((int)score, diamondsCollected);

					gsm.set(new GameOverState(gsm, (int)score, diamondsCollected, gameOverAd)); //Go to the game over screen
					return;
				}
			}
		}
	}

	/**
	 * Creates the blocks by filling the coloredBlocks objects and returns them
	 * @param coloredBlocks	- The blocks that need to be filled with location and say what row they are in
	 * @return coloredBlocks - The blocks that have been filled
	 */
	private Block[][] setUpArrayBlocks(Block[][] coloredBlocks){
		for(int i = 0; i < arrayHeight; i++){
			for(int j = 0; j < arrayWidth; j++){
				// Every row starts above the screen, stacked upward. For example, with a height of
				// 100, a gap of 200 and a GAME_HEIGHT of 800, row 2 sits at y = 800 + 2 × 300 =
				// 1400. Each block's row number equals its array index.
				coloredBlocks[i][j] = new Block(dataBlock.getWidth() * j, (GAME_HEIGHT + (dataBlock.getHeight() + (int)distanceBetweenRows) * i), i);
			}
		}
		return coloredBlocks;
	}

	/**
	 * A method for drawing the blocks on the sb object that is passed into the method
	 * @param sb - SpriteBatch needed for the drawing
	 */
	private void drawBlocksArray(SpriteBatch sb){
		for(int i = 0; i < arrayHeight; i++){
			for(int j = 0; j < arrayWidth; j++){
				if(blocks[i][j].isVisible()){
					blocks[i][j].draw(sb);
				}
			}
		}
	}

	private void updateBlockArray(float dt){
		for(int i = 0; i < arrayHeight; i++){
			for(int j = 0; j < arrayWidth; j++){
				blocks[i][j].update(dt);
				playerBlockCollision(blocks[i][j]);
			}
		}
	}

	private void playerBlockCollision(Block b){

		if(player.getRect().overlaps(b.getRect())){

		}
	}

	private void setPlayerXBounds(){
		// Keeps the player within [0, GAME_WIDTH - width].
		if(player.getPosition().x <= 0){
			player.setPositionX(0);
		} else if(player.getPosition().x > GAME_WIDTH - player.getWidth()){
			player.setPositionX(GAME_WIDTH - player.getWidth());
		}
	}

	/**
	 * Method to setup the amount of rows there are on the screen (At one time) according to the distance between rows that is defined in this method
	 */
	public void setUpRowsAmountGame(){
		// Spaces rows so three rows and their gaps span the screen. For example, 800 high with
		// 100-high blocks gives (800 - 300) / 3 ≈ 166.67.
		distanceBetweenRows = (((GAME_HEIGHT) - (dataBlock.getHeight() * GameMain.rowsOnScreen)) / GameMain.rowsOnScreen);

		if(isPrime(30)){
			rowsAtOnce = 30;
		} else {
			do{
				rowsInGame += 3;
			} while (rowsInGame % (int)rowsInGame != 0);

			rowsAtOnce = (int)rowsInGame;
		}

		// The height of the whole stack, truncated to int; for example, 30 × (100 + 166.67) =
		// 8000.
		Block.setYResetValue((int)(rowsAtOnce * (dataBlock.getHeight() + distanceBetweenRows)));
	}

	/**
	 * Reset an individual row
	 * @param row - The row that needs resetting
	 */
	public static void resetRow(int row){

		// All blocks are revived first so the previous gap never survives. nextDead is updated
		// before the diamond calls so they use the new gap.
		for(int i = 0; i < arrayWidth; i++){
			blocks[row][i].revive();
		}

		nextDead = RandomNumberGenerator.correctRandom(nextDead);
		blocks[row][nextDead].kill();
		resetDiamond(row);
		createFirstDiamonds(row);
	}

	/**
	 * Reset a diamond
	 * @param row - The row that needs resetting
	 */
	private static void resetDiamond(int row){
		/*Ratio to hide or show the diamond*/
		int ratio = RandomNumberGenerator.getRandInt(diamondsHideRatioUpperBound);	/*Ratio is one out of whatever the upper diamondsHideRatioUpperBound is set to be*/

		// Does nothing on a row's first reset; createFirstDiamonds builds that diamond instead.
		if(diamonds[row] != null){
			diamonds[row].resetPosition();
			if(ratio == 0){
				diamonds[row].show();
			}
			diamonds[row].adjustX(nextDead * Block.getStaticWidth());

		}
	}

	/**
	 * Creating diamonds for uninitialised objects
	 * @param row - The row of the object
	 */
	private static void createFirstDiamonds(int row){
		/*Ratio to hide or show the diamond*/
		int ratio = RandomNumberGenerator.getRandInt(diamondsHideRatioUpperBound);	/*Ratio is one out of diamondsHideRatioUpperBound*/

		// Indexing by row number is the same as indexing by row, because setUpArrayBlocks assigns
		// row number i to row i.
		if(diamonds[blocks[row][nextDead].getRowNumber()] == null){
			diamonds[blocks[row][nextDead].getRowNumber()] = new Diamond(blocks[row][nextDead].getPosition().x, blocks[row][nextDead].getPosition().y);
			if(ratio != 0){
				diamonds[row].hide();
			}
		}
	}

	/**
	 * Draw diamonds
	 * @param sb - SpriteBatch needed for the drawing
	 * @return the same SpriteBatch
	 */
	private SpriteBatch drawDiamonds(SpriteBatch sb){
		for(int i = 0; i < diamonds.length; i++){
			if(diamonds[i] != null){
				diamonds[i].getSprite().draw(sb);
			}
		}
		return sb;
	}

	private void updateDiamonds(float dt){
		for(int i = 0; i < diamonds.length; i++){
			if(diamonds[i] != null){
				diamonds[i].update(dt);
			}
		}
	}

	private void checkCollisionWithDiamonds(){
		for(int i = 0; i < diamonds.length; i++){
			if(diamonds[i] != null && diamonds[i].checkCollisionWithPlayer(player.getRect())){
				diamonds[i].collect();
				diamondsCollected++;
			}
		}
	}

	/**
	 * Used to change the color of all the blocks
	 */
	public static void changeArrayColor(){
		for(int i = 0; i < arrayHeight; i++){
			for(int j = 0; j < arrayWidth; j++){
				blocks[i][j].setNextColor(background.getNextBlockColor());
				colorTransition(blocks[i][j].getSprite(), blocks[i][j].getCurrentColor(), blocks[i][j].getNextColor());
			}
		}
	}

	/**
	 * Used to change the color of the pointers
	 */
	public static void changePointerColor(){
		rightPointer.setNextColor(background.getNextBlockColor());
		leftPointer.setNextColor(background.getNextBlockColor());
		colorTransition(rightPointer.getSprite(), rightPointer.getCurrentColor(), rightPointer.getNextColor());
		colorTransition(leftPointer.getSprite(), leftPointer.getCurrentColor(), leftPointer.getNextColor());
	}

	public static Player getPlayer(){
		return player;
	}

	public static void increaseBlocksHitFloor() {
		blocksHitFloor++;
	}

	/**
	 * Accepts fractional increments. Callers that read the score truncate it to int.
	 */
	public static void increaseScore(double increase){
		score += increase;
	}

	public static int getBlocksHitFloor(){
		return blocksHitFloor;
	}

	public static void resetBlocksHitFloor() {
		blocksHitFloor = 0;
	}

	public GameOverAd getGameOverAd(){
		return gameOverAd;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {

		return false;
	}

	@Override
	public boolean longPress(float x, float y) {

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
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
						 Vector2 pointer1, Vector2 pointer2) {

		return false;
	}

	@Override
	public void pinchStop() {

	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		touchPosition.set(x, y, 0);
		// Tap coordinates are in screen space with y pointing down, so they are unprojected to
		// game space before the hit test.
		cam.unproject(touchPosition);
		if(pauseButton.getSprite().getBoundingRectangle().contains(touchPosition.x, touchPosition.y)){
			pauseState.addPlayState(this);
			gsm.setSecond(pauseState);
		}
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// Screen y grows downward, so after negating, a positive value means an upward swipe. A
		// fling counts only above 200 on some axis, and the larger axis decides the direction.
		velocityY *= -1;
		if(Math.abs(velocityX) > 200 || Math.abs(velocityY) > 200) {
			if (Math.abs(velocityX) > Math.abs(velocityY)) {
				if (velocityX > 0) {
					player.moveRight();
				} else {
					player.moveLeft();
				}
			} else {
				if (velocityY > 0) {
					player.increaseSkips();
				} else {
					player.decreaseSkips();
				}
			}
		}
		return true;
	}
}
