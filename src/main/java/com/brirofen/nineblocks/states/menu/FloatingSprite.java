/*
 * Moves a sprite up and down around the y position it had when constructed, so the sprite must be
 * placed before it is wrapped. Each update call steps it by the current speed and reverses
 * direction once it passes floatingRange on either side, so update must run every frame before
 * draw for it to animate.
 */
package com.brirofen.nineblocks.states.menu;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class FloatingSprite {
	private Sprite sprite;
	private float startSpeed;
	private float ogStartSpeed;
	private boolean goingUp;
	private float startingYPosition;
	private float acceleration;
	private int floatingRange;
	
	public FloatingSprite(float startSpeed, float acceleration, int floatingRange, Sprite sprite){
		this.sprite = sprite;
		this.startSpeed = startSpeed;
		ogStartSpeed = startSpeed;
		startingYPosition = sprite.getY();
		this.floatingRange = floatingRange;
		this.acceleration = acceleration;
	}
	
	/** Updates sprites positions. */
	public void update(){
		// goingUp starts false, so the first steps go down. With start y 100, range 10 and speed
		// 2, it falls to 88, which is below 90, and then turns upward.
		if(goingUp){
			sprite.setPosition(sprite.getX(), sprite.getY()+startSpeed);
			if(sprite.getY() > startingYPosition+floatingRange){
				goingUp = false;
			}
		}else{
			sprite.setPosition(sprite.getX(), sprite.getY()-startSpeed);
			if(sprite.getY() < startingYPosition-floatingRange){
				goingUp = true;
			}
		}
		
		// Outside the range the speed shifts by acceleration on each call, and it resets to its
		// original value once the sprite is back inside.
		if(sprite.getY() > startingYPosition+floatingRange){
			startSpeed -= acceleration;
		}else if(sprite.getY() < startingYPosition-floatingRange){
			startSpeed += acceleration;
		}else{
			startSpeed = ogStartSpeed;
		}
	}
	
	/** Draws sprite on the screen. */
	public void draw(SpriteBatch sb){
		sprite.draw(sb);
	}
}
