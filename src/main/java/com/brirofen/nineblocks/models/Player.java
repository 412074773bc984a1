/*
 * A square player one column wide (GAME_WIDTH/BLOCK_AMOUNT) sits near the bottom of the screen. It
 * moves sideways by its width times skipsAtOnce, stays within the screen edges, and plays a
 * movement sound when HUD sound is on. The move methods change only position, so update must run
 * afterwards for the rect and sprite to follow. The sound comes from LoadingState, which must be
 * loaded first.
 */
package com.brirofen.nineblocks.models;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.game.TextureArray;
import com.brirofen.nineblocks.states.HUD;
import com.brirofen.nineblocks.states.LoadingState;

public class Player {
	
	private int width, height;
	
	private Vector2 position;
	
	private boolean alive;
	
	private int skipsAtOnce;
	
	private Rectangle rect;
	
	private Texture texture;
	private Sprite sprite;
	
	private static Sound movement;
	private float volumeMovement;
	
	public Player() {
		this.width = GameMain.GAME_WIDTH/GameMain.BLOCK_AMOUNT;
		this.height = width;
		
		position = new Vector2();
		
		// With an odd count this is the centre column: GAME_WIDTH 480 and BLOCK_AMOUNT 5 give
		// width 96 and x = 240 − 48 = 192. With an even count it is the left edge of the column
		// just right of centre.
		if (GameMain.BLOCK_AMOUNT%2 != 0) {
			position.x = GameMain.GAME_WIDTH/2 - width/2;
		} else {
			position.x =  GameMain.GAME_WIDTH/2;
		}
		
		// The player stands one fifteenth of the screen height above the bottom.
		position.y = GameMain.GAME_HEIGHT/15;
		
		alive = true;
		
		skipsAtOnce = 1;
		
		rect = new Rectangle(position.x, position.y, width, height);
		
		texture = TextureArray.getChosenTexture();
		
		sprite = new Sprite(texture);
		sprite.setTexture(texture);
		
		sprite.setSize(width, height);
		sprite.setPosition(position.x, position.y);
		
		setSound();
	}
	
	public void update(float dt) {
		updateRect();
		updateSprite();
	}
	
	public void updateRect() {
		rect.setPosition(position.x, position.y);
	}
	
	public void moveLeft() {
		
		// The −10 margin allows for rounding; a step that would go further left lands exactly at
		// 0.
		if (position.x - width*skipsAtOnce < -10) {
			position.x = 0;
			if (HUD.isSoundOn) { movement.play(volumeMovement); }
		} else {
			position.x -= width*skipsAtOnce;
			if (HUD.isSoundOn) { movement.play(volumeMovement); }
		}
	}
	
	private void setSound() {
		movement = LoadingState.movement;
		volumeMovement = 0.8f;
	}
	
	public void moveRight() {
		
		// A step that would reach the right edge lands on the last column instead.
		if (position.x + width*skipsAtOnce >= GameMain.GAME_WIDTH) {
			position.x = GameMain.GAME_WIDTH-width;
			if (HUD.isSoundOn) { movement.play(volumeMovement); }
		} else {
			position.x += width*skipsAtOnce;
			if (HUD.isSoundOn) { movement.play(volumeMovement); }
		}
	}
	
	public void increaseSkips() {
		// Skips are capped at half the column count, rounded down: 9 columns allow at most 4.
		if (skipsAtOnce < GameMain.BLOCK_AMOUNT/2) {
			skipsAtOnce++;
		} 
	}
	
	public void decreaseSkips() {
		if (skipsAtOnce > 1) {
			skipsAtOnce--;
		}
	}
	
	public int getSkips() {
		return skipsAtOnce;
	}
	
	public void setPositionX(float x) {
		this.position.x = x;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public Vector2 getPosition() {
		return position;
	}
	
	public void dispose() {
		texture.dispose();
		sprite.getTexture().dispose();
	}

	public Rectangle getRect() {
		return rect;
	}
	
	private void updateSprite() {
		sprite.setPosition(position.x, position.y);
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void setPositionY(int y) {
		position.set(position.x, y);
	}
}
