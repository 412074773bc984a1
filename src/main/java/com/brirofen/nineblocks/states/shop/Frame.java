package com.brirofen.nineblocks.states.shop;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brirofen.nineblocks.game.TextureArray;

/** 
 * Frame class is an overlay on the ShopState. It is drawn around the player's 
 * character used to show that it is selected. 
 */
public class Frame {
	private Texture texture;
	private Sprite sprite;
	
	/** Indicates whether the frame is drawn around the selected texture. */
	private boolean hasCurrentSprite;
	
	public Frame(Sprite sprPlayer){
		// Until update runs, the frame is shown when the selected texture is owned. After that, it
		// is shown only when the selected texture is the one in use.
		hasCurrentSprite = TextureArray.hasTexture(TextureArray.currentTextureSelectedInArray);

		texture = new Texture("frameOfChosenCharacter.png");
		sprite = new Sprite(texture);
		
		// The frame is 1.2 times the player's size and centred on it. For a 100x100 player at
		// (0,0), the frame is 120x120 at (-10,-10).
		double ratio = 1.2;
		sprite.setSize((float)(sprPlayer.getWidth()*ratio), (float)(sprPlayer.getHeight()*ratio));
		sprite.setPosition(sprPlayer.getX()+sprPlayer.getWidth()/2-sprite.getWidth()/2,sprPlayer.getY()+sprPlayer.getHeight()/2-sprite.getHeight()/2);
	}
	
	/** Draws sprite on the screen. */
	public void draw(SpriteBatch sb){
		// The flag is only refreshed by update, so update must be called after the selection
		// changes.
		if(hasCurrentSprite){
			sprite.draw(sb);
		}
	}
	
	/** Updates the status of Frame to know if draw or not draw Frame.*/
	public void update(){
		// Check if the selected texture in the Shop menu is the one currently used.
		hasCurrentSprite = TextureArray.currentUsedTextureInArray == TextureArray.currentTextureSelectedInArray;
	}
	
	/** Disposes of texture to save memory. */
	public void dispose(){
		texture.dispose();
	}
}
