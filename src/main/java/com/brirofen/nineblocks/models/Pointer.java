/*
 * Places a square marker one player-width to the right or left of the player, then in update keeps
 * it a number of player-widths away that is equal to the player's current skips, held inside the
 * screen. Position is kept in a Vector2 and copied onto the sprite on each draw. The sprite is
 * shared by all pointers.
 */
package com.brirofen.nineblocks.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.states.gameplay.PlayState;

public class Pointer {
	/**
	 * This initializer runs before either constructor body, so PlayState.getPlayer() is called
	 * even when the second constructor then replaces player.
	 */
	Player player = PlayState.getPlayer();
	
	private Vector2 position;
	private int width, height, speed, skip, skips;
	/**
	 * Static, so each new Pointer replaces the sprite every other pointer draws with; draw moves
	 * it to this pointer's position just before drawing.
	 */
	private static Sprite sprite;
	
	private Color currentColor;
	private Color nextColor;

	private Texture texture;
	
	private boolean Right;

	/**
	 * Width, height and speed all take the player's width, and the start x is exactly one width
	 * beside the player.
	 */
	public Pointer(boolean right) {
		position = new Vector2();
		width = player.getWidth();
		height = width;
		speed=width;
		skips = player.getSkips();
		position.y = player.getPosition().y;
		if (right == true) {
			position.x = player.getPosition().x + width;
			Right = true;
		}
		if (right == false) {
			position.x = player.getPosition().x - width;
			Right = false;
		}
		setUpSprite();
		// Only this constructor sets the colours: currentColor copies the first block colour, and
		// nextColor copies that.
		currentColor =  new Color(Background.getBlockColorList().get(0));
		nextColor = new Color(currentColor);
	}
	
	/**
	 * Same setup for a given player, but both colours are left null here.
	 */
	public Pointer(boolean right, Player player) {
		this.player = player;
		position = new Vector2();
		width = player.getWidth();
		height = width;
		speed=width;
		skips = player.getSkips();
		position.y = player.getPosition().y;
		if (right == true) {
			position.x = player.getPosition().x + width;
			Right = true;
		}
		if (right == false) {
			position.x = player.getPosition().x - width;
			Right = false;
		}
		setUpSprite();
	}
	
	private void setUpSprite(){
		texture = new Texture("pointer.png");
		sprite= new Sprite(texture);
		sprite.setSize(width, height);
		sprite.setPosition(position.x, position.y);
	}
	
	public void draw(SpriteBatch sb){
		sprite.setPosition(position.x, position.y);
		sprite.draw(sb);
	}
	
	public void update(){
		if (Right == true){
			// Example: player x 100, skips 2, width 50 gives x 200.
			position.x = player.getPosition().x + (player.getSkips()*width);
			// The test allows x up to GAME_WIDTH-10, but an overflow snaps the pointer so its
			// right edge touches the screen edge.
			if (position.x > GameMain.GAME_WIDTH-10){
				position.x = GameMain.GAME_WIDTH-width;
			}
		}
		if (Right == false){
			position.x = player.getPosition().x - (player.getSkips()*width);
			if (position.x < 0){
				position.x = 0;
			}
		}
	}
	
	public int getWidth(){
		return width;
	}
	
	public void dispose() {
		texture.dispose();
		sprite.getTexture().dispose();
	}

	public int getHeight() {
		return height;
	}

	public Color getNextColor() {
		return nextColor;
	}

	public Color getCurrentColor() {
		return currentColor;
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void setNextColor(Color nextColor) {
		this.nextColor = nextColor;
	}
}
