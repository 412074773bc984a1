/*
 * A block falls by a speed shared by every block and, once its top edge drops below y = 0, jumps
 * back up by a shared reset distance. The player scores a point by overlapping a block after it
 * has been killed (made invisible). PlayState counts floor hits: whenever that count reaches a
 * multiple of BLOCK_AMOUNT, a row is reset, and after rowsAtOnce rows the count starts over.
 * setUpStaticTexture must run before any Block is built, and PlayState must already hold a player,
 * because the size is copied from it.
 */
package com.brirofen.nineblocks.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.states.gameplay.PlayState;

public class Block {
	
	private Sprite sprite;
	
	private static Texture texture;
	
	/**
	 * Static, so each constructor call overwrites them with the player's size, and every block
	 * ends up the same size.
	 */
	private static int width, height;
	
	private Vector2 position;
	private Rectangle rect;
	
	private static double yResetValue;
	/**
	 * Shared by all blocks, so increaseSpeed and resetSpeed change every block's fall at once.
	 */
	private static int speed = GameMain.StartingBlockSpeed;
	private boolean visible;
	
	public static float soundVolume = 1f;
	
	/**
	 * Read when the block is created, so PlayState's player must exist by then.
	 */
	Player player = PlayState.getPlayer();
	
	private boolean passed;
	
	//Which row this block belong to
	private int rowNumber;
	
	//Color fields local to each block
	private Color currentColor, nextColor;

	public Block(int x, int y, int rowNumber) {
		this.position = new Vector2(x, y);
		
		width = player.getWidth();
		height = player.getHeight();
		
		// The hit box is shorter than the sprite, using integer math: a height of 100 gives
		// 100/3*2 = 66.
		rect = new Rectangle(
				x, 
				y, 
				width, 
				height/3*2
		);
		
		this.visible = true;
		this.passed = false;
		
		this.rowNumber = rowNumber;

		setUpSprite();
		
		this.currentColor = new Color(Background.getBlockColorList().get(0));
		this.nextColor = new Color(currentColor);
		
		sprite.setColor(currentColor);
	}

	private void setUpSprite() {
		sprite = new Sprite(texture);
		
		sprite.setSize(width, height);
		
		sprite.setPosition(position.x, position.y);
	}

	public void update(float dt) {
		// Speed is in units per second, scaled by the frame time dt.
		position.y -= speed * dt;
		
		updateRect();
		
		if (outOfScreen()) {
			resetPosition();
			
			PlayState.increaseBlocksHitFloor();
			doWhenRowHits();
			
		} else if ( !(position.y > player.getPosition().y + 3*player.getHeight()) ) {
			if (rect.overlaps(player.getRect())) {
				// The point is given only for a killed block that has not scored yet; passed stops
				// repeat points until resetPosition clears it.
				if (passed == false) {
					if (visible == false) {
						passed = true;
						
						PlayState.increaseScore(1.0);
					}
				}
			}
		}
	}
	
	private void doWhenRowHits() {
		//If any block in the row has hit the floor
		//then that means the whole row has hit
		if (PlayState.getBlocksHitFloor()%GameMain.BLOCK_AMOUNT == 0) {
			PlayState.resetRow(rowNumber);
			
			resetBlockHitCounter();
		}
	}

	public void draw(SpriteBatch sb) {
		sprite.setPosition(position.x, position.y);
		sprite.draw(sb);
	}

	public boolean outOfScreen() {
		return position.y < 0 - height;
	}

	public void resetPosition() {
		// Adding the shared distance, instead of setting a fixed height, keeps the block's offset
		// from the other rows.
		position.y += yResetValue;
		
		passed = false;
	}
	
	public static void setUpStaticTexture() {
		texture = new Texture("lightGreyBlock.png");
	}
	
	private void resetBlockHitCounter() {
		//The counter should work in multiples of BLOCK_AMOUNT
		
		//GET AMOUNT OF ROWS HIT
		int rowsHit = PlayState.getBlocksHitFloor() / GameMain.BLOCK_AMOUNT;
		// For example, with BLOCK_AMOUNT 9 and rowsAtOnce 3, a count of 27 gives rowsHit 3, and
		// the counter goes back to zero.
		if ( rowsHit == GameMain.rowsAtOnce ) {
			//RESET
			PlayState.resetBlocksHitFloor( );
		}
		
	}
	
	public void updateRect() {
		rect.setPosition(position.x, position.y);
	}
	
	public int getRowNumber() { return rowNumber; }
	
	public int getWidth() { return width; }
	
	public int getHeight() { return height; }
	
	public Vector2 getPosition() { return position; }
	
	public Rectangle getRect() { return rect; }

	public static void setYResetValue(double yResetValue) {
		Block.yResetValue = yResetValue;
	}
	
	public boolean isVisible() { return visible; }
	
	public void kill() { visible = false; }
	
	public void revive() { visible = true; }
	
	public static int getSpeed() { return speed; }

	public double getYResetValue() { return yResetValue; }
	
	public static int getStaticWidth() {
		return width;
	}

	public void dispose() {
		sprite.getTexture().dispose();
	}
	
	public static void staticDispose() {
		texture.dispose();
	}

	/**
	 * Stores the given reference, so later changes to that Color show up here.
	 */
	public void setNextColor(Color nextColor) {
		this.nextColor = nextColor;
	}
	
	public Sprite getSprite() {
		return sprite;
	}
	
	public Color getCurrentColor() {
		return currentColor;
	}
	
	public Color getNextColor() {
		return nextColor;
	}
	
	public static void increaseSpeed() {
		speed += GameMain.speedIncrease;
	}
	
	public static void resetSpeed() {
		speed = GameMain.StartingBlockSpeed;
	}
}
