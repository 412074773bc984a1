package com.brirofen.nineblocks.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brirofen.nineblocks.functions.Functions;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.states.gameplay.PlayState;

import java.util.ArrayList;

/**
 * Holds the full-screen background sprite and two palettes, one for the background and one for
 * blocks. Both palettes are stepped through by score.
 */
public class Background {
	
	//How many points until background changes
	private final int pointsForBackgroundChange = 5;
	
	/**
	 * Both lists are static and rebuilt by every constructor. They must stay the same length, 21
	 * entries each, because currentColorSelection indexes both.
	 */
	private static ArrayList<Color> backgroundColorsArrayList; 
	private static ArrayList<Color> blockColorsArrayList;
	
	private Color 
			currentColor,
			nextColor, 
			nextBlockColor;
	
	private Texture backgroundTexture;
	private Sprite sprite;
	
	/**
	 * First background colour on the 0-255 scale.
	 */
	public static final float 
			r = 255f,
			g = 221f,
			b = 153f;
	
	int currentColorSelection;
	
	/**
	 * The background list is built first because the block list copies its first five entries from
	 * it. The sprite also takes entry 0 of it.
	 */
	public Background () {
		
		backgroundTexture = new Texture("whiteBackground.png");
		
		//Set up the different primitive colors to be used in game
		setUpBackgroundColorsArrayList();
		
		//Set up the block colors, which differ from the background colors
		setUpBlockColorArrayList();
		
		setUpSprite();
		
		//Initialize colors with proper element in the array list
		currentColor = new Color(backgroundColorsArrayList.get(0));
		// nextColor and nextBlockColor are copies, so the set() calls in changeColorsForAllObjects
		// never overwrite palette entries.
		nextColor = new Color(currentColor);
		nextBlockColor = new Color(currentColor);
	}
	
	private void setUpSprite () {
		/* Create and Initialize Sprite to fill entire screen
		*/
		sprite = new Sprite(backgroundTexture);
		sprite.setSize(GameMain.GAME_WIDTH, GameMain.GAME_HEIGHT);
		sprite.setPosition(0, 0);
		
		//Initialize color
		sprite.setColor(backgroundColorsArrayList.get(0));
	}
	
	private void setUpBackgroundColorsArrayList () {
		backgroundColorsArrayList = new ArrayList<Color>();
		
		//Peachy Orange
		backgroundColorsArrayList.add( 
			new Color( r/255f, g/255f, b/255f, 1f) );
		
		//Peachy Pink
		backgroundColorsArrayList.add( 
			new Color(255f/255f, 222f/255f, 212f/255f, 1f) );
		
		//Baby blue
		backgroundColorsArrayList.add( 
			new Color(212f/255f, 255f/255f, 244f/255f, 1f) );
		
		//Baby Green
		backgroundColorsArrayList.add( 
			new Color(193f/255f, 255f/255f, 189f/255f, 1f) );
		
		//Baby Tan
		backgroundColorsArrayList.add( 
			new Color(212f/255f, 244f/255f, 255f/255f, 1f) );
		
		//Baby Grey
		int shadeOfGrey = 240;
		backgroundColorsArrayList.add( 
			new Color(shadeOfGrey/255f, shadeOfGrey/255f, shadeOfGrey/255f, 1f) );
		//backgroundcolorsarraylist 6 -> 13
		
		//Ocean Blue
		backgroundColorsArrayList.add ( newColor(0, 82, 121) );
		
		//Pine forest
		backgroundColorsArrayList.add( newColor(13, 92, 8) );
		
		//Brick Red
		backgroundColorsArrayList.add( newColor(165, 68, 50) );
		
		//Purpleish
		backgroundColorsArrayList.add( newColor(114, 1, 107) );
		
		//Orange
		backgroundColorsArrayList.add( newColor(255, 153, 1) );
		
		//SAPHIRE LAZER
		backgroundColorsArrayList.add( newColor(24, 228, 255) );
		
		//neon CANDY pink
		backgroundColorsArrayList.add( newColor(255, 15, 111) );
		
		//ALIEN GREEN
		backgroundColorsArrayList.add( newColor(124,244,15) );
		
		//BLACK
		backgroundColorsArrayList.add( newColor(0,0,0) );
		
		//BABY BLUE
		backgroundColorsArrayList.add ( new Color ( 149f/255f, 200f/255f, 244f/255f, 1f) );
		
		//FANTASY GREEN
		backgroundColorsArrayList.add( newColor(168,244,142) );
		
		//GRAPE PURPLE
		backgroundColorsArrayList.add( newColor(236, 144, 255) );
		
		//BLUE RASPBERRY
		backgroundColorsArrayList.add( newColor(161, 255, 241) );
		
		//PHARAOH PURPLE
		backgroundColorsArrayList.add( newColor(197, 177, 255) );
		
		//HOLY BLACK
		int totallyBlack = 25;
		backgroundColorsArrayList.add( newColor(totallyBlack, totallyBlack, totallyBlack) );
	}

	private void setUpBlockColorArrayList () {		
		blockColorsArrayList = new ArrayList<Color>();
		
		//BLOCK 1 to 5 should be the first five colors
		for (int n = 0; n <= 4; n++) {
			// These are the same Color objects as in the background list, so changing one in place
			// changes both.
			blockColorsArrayList.add( backgroundColorsArrayList.get(n) );
			//blockcolorarraylist 1 -> 5
		}
		
		//Dark Grey
		int dark = 105;
		Color darkGrey = new Color( dark/255f, 
									dark/255f, 
									dark/255f, 1f);
		blockColorsArrayList.add (darkGrey);
		
		//SAPPHIRE LAZER (RED)
		blockColorsArrayList.add( newColor(0, 174, 255) );
		
		//ALIEN GREEN (RED)
		blockColorsArrayList.add( newColor(70, 255, 1) );
		
		//CANDY PINK (RED)
		blockColorsArrayList.add( newColor(255, 108, 85) );
		
		//NEON PINK (RED)
		blockColorsArrayList.add( newColor(255, 3, 239) );
		
		//WHITE IS NEEDED FIVE TIMES
		for (int i = 0; i < 5; i++){
			blockColorsArrayList.add( newColor(255, 255, 255) );
		}
		
		for (int i = 0; i < 5; i++){
			Color oldLazer = new Color( 
					100f/255f, 
					100f/255f, 
					100f/255f, 1f);
			blockColorsArrayList.add (oldLazer);
		}
		
		
		//NEON PINK
		blockColorsArrayList.add( newColor(255, 15, 55) );
	}
	
	public void draw(SpriteBatch sb) {
		sprite.draw(sb);
	}
	
	/**
	 * The index must be picked before the colours are pushed out, because
	 * changeColorsForAllObjects reads currentColorSelection.
	 */
	public void update(int score) {
		currentColorWithEnd(score);
		
		changeColorsForAllObjects();
	}
	
	private void changeColorsForAllObjects() {
		// Copies into nextColor rather than reassigning it, so the palette entry itself is left
		// untouched.
		nextColor.set(backgroundColorsArrayList.get(currentColorSelection));
		
		nextBlockColor.set(blockColorsArrayList.get(currentColorSelection));
		
		Functions.colorTransition(sprite, currentColor, nextColor);
		
		PlayState.changeArrayColor();
		PlayState.changePointerColor();
	}
	
	@SuppressWarnings("unused")
	private void currentColorLoop(int score) {
		int totalColorsAvailable = ( backgroundColorsArrayList.size() )*pointsForBackgroundChange;
		
		int usableScore = score % totalColorsAvailable;
		
		currentColorSelection = usableScore/pointsForBackgroundChange;
	}
	
	private void currentColorWithEnd( int score ){
		// One step every pointsForBackgroundChange points, held on the last entry once the list
		// runs out. Score 12 gives index 2, and score 200 gives index 20.
		if ( score/pointsForBackgroundChange < backgroundColorsArrayList.size() ) { //5 is how much points until next background change			
			currentColorSelection = score/pointsForBackgroundChange;
			
		} else {
			currentColorSelection =  backgroundColorsArrayList.size()-1;
		}
	}
	
	public void dispose() {
		backgroundTexture.dispose();
		sprite.getTexture().dispose();
	}

	public static ArrayList<Color> getBlockColorList() {
		return blockColorsArrayList;
	}
	
	public Color getNextBlockColor() {
		return nextBlockColor;
	}
	
	/**
	 * Converts 0-255 channels to libGDX's 0-1 floats, fully opaque. For example, (255, 153, 1)
	 * becomes (1.0, 0.6, about 0.004).
	 */
	private static Color newColor(int r, int g, int b) {
		return new Color(r/255f, g/255f, b/255f, 1f);
	}
	
	private static Color newColor(int r, int g, int b, float a) {
		return new Color(r/255f, g/255f, b/255f, a);
	}
}
