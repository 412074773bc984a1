/*
 * A collectible diamond falls at its own static speed and sits centred over a block-wide column.
 * The constructor builds a Block only to read the block width and reset distance, so the block
 * texture, the PlayState player and the diamond texture must all be ready first. A collision
 * reports true and plays a sound only while the diamond is not collected. collect or hide marks it
 * collected, and after that every update lowers its alpha.
 */
package com.brirofen.nineblocks.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.brirofen.nineblocks.functions.Functions;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.states.HUD;
import com.brirofen.nineblocks.states.LoadingState;

public class Diamond {
	
	private Block dataBlock;
	
	private Sprite sprDiamond;
	
	private Vector2 position;
	
	private Rectangle rect;
	
	private boolean collected;
	
	/**
	 * The speed is copied from Block once, when the class loads; Block.increaseSpeed does not
	 * change it, so increaseDiamondSpeed must be called as well.
	 */
	private static int speed = Block.getSpeed(), height, width;
	
	private static double yResetValue;
	
	private static Texture diamond;
	
	private boolean stopped;
	
	private static float 
						soundVolume = 0.8f;
	
	public Diamond(float x, float y) {
		dataBlock = new Block(0, 0, 0);
		
		yResetValue = dataBlock.getYResetValue();
		
		collected = false;
		sprDiamond = new Sprite(diamond);
		
		width = 5*dataBlock.getWidth()/6;
		// The aspect factor uses integer division: a 100×64 texture gives 100/64 = 1, so the
		// height equals the width.
		height = width*(diamond.getWidth()/diamond.getHeight());
		// Centres the diamond on the block column: with a block width of 90 and a diamond width of
		// 75, x becomes x + 45 − 37 = x + 8.
		position = new Vector2(dataBlock.getWidth()/2+x-width/2, height/10+y);
		
		rect = new Rectangle(position.x, position.y, width, height);
		
		sprDiamond.setSize(width, height);
		sprDiamond.setPosition(position.x, position.y);
		
		stopped = false;
	}
	
	public void update(float dt) {
		moveDown(dt);
	}
	
	private void updateRect() {
		rect.setPosition(position.x, position.y);
	}
	
	public static void setUpStaticTexture() {
		diamond = new Texture("diamond.png");
	}
	
	private void moveDown(float dt) {
		if (stopped == false) {
			position.y -= speed*dt;
			sprDiamond.setPosition(position.x, position.y);
			
			updateRect();
		} else {
			// Once stopped, it snaps to fully transparent when alpha falls below 0.1 and counts as
			// collected.
			if (sprDiamond.getColor().a < 0.1) {
				sprDiamond.setAlpha(0);
				collected = true;
			}
		}
		// Fading happens whether or not the diamond is moving, so a collected diamond keeps
		// falling while it fades.
		if (collected == true) {
			Functions.decreaseAlpha(sprDiamond);
		}
	}
	
	public Sprite getSprite() {
		return sprDiamond;
	}
	
	public boolean checkCollisionWithPlayer(Rectangle rect) {
		boolean collided;
		// This does not set collected; the caller must call collect, or every frame of overlap
		// reports true again and replays the sound.
		if (this.rect.overlaps(rect)) {
			if (!collected) {
				collided = true;
			} else {
				collided = false;
			}
		} else {
			collided = false;
		}
		if (collided == true) {
			if (HUD.isSoundOn) {
				LoadingState.diamondCollect.play(soundVolume);
			}
		}
		return collided;
	}

	public void collect() {
		collected = true;
	}
	
	public void resetPosition() {
		position.y += yResetValue;
		// Restores full opacity after wrapping, but collected is left as it was; show must be
		// called to make it collectible again.
		sprDiamond.setAlpha(1);
	}

	public void show() {
		collected = false;
	}
	
	public void hide() {
		collected = true;
	}

	public void adjustX(float x) {
		position.x = dataBlock.getWidth()/2+x-width/2;
	}
	
	public static void increaseDiamondSpeed() {
		speed += GameMain.speedIncrease;
	}
	
	public void setPosition(float x, float y) {
		position.x = dataBlock.getWidth()/2+x-width/2;
		position.y = y;
	}
	
	public static void resetSpeed() {
		speed = GameMain.StartingBlockSpeed;
	}
	
	public void dispose() {
		sprDiamond.getTexture().dispose();
	}
	
	public static void staticDispose() {
		diamond.dispose();
	}
	
}
