/*
 * Wraps a libGDX sprite as a button that dims to half opacity while pressed and returns to full
 * opacity on release, keeping a position vector in step with the sprite.
 */
package com.brirofen.nineblocks.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Button {
	
	private Sprite sprite;
	private Vector2 position;
	
	public Button(Texture texture) {
		sprite = new Sprite(texture);
		position = new Vector2();
	}

	public Button(Texture texture, float x, float y) {
		sprite = new Sprite(texture);
		position = new Vector2(x, y);
		sprite.setPosition(position.x, position.y);
	}
	
	public float getWidth() {
		return sprite.getWidth();
	}
	
	public float getHeight() {
		return sprite.getHeight();
	}
	
	public void press() {
		sprite.setAlpha(0.5f);
	}
	
	public void release() {
		sprite.setAlpha(1.0f);
	}

	public Sprite getSprite() {
		return sprite;
	}

	/**
	 * Sprite and stored vector are updated together so getPosition matches where the sprite draws.
	 */
	public void setPosition(float x, float y) {
		sprite.setPosition(x , y);
		position.x = x;
		position.y = y;
	}

	public void setSize(float width, float height) {
		sprite.setSize(width, height);
		
	}

	public void draw(SpriteBatch sb) {
		sprite.draw(sb);		
	}

	/**
	 * The stored vector itself is returned, so writing to it does not move the sprite.
	 */
	public Vector2 getPosition() {
		return position;
	}
	
	public void setTexture(Texture texture) {
		sprite.setTexture(texture);
	}
	
	/**
	 * Use the sprite's texture dispose function.
	 */
	public void dispose() {
		// Disposes whichever texture the sprite holds now, including one swapped in through
		// setTexture.
		sprite.getTexture().dispose();	
		
	}
}
