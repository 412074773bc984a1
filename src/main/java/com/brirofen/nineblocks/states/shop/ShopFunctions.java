package com.brirofen.nineblocks.states.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.game.TextureArray;
import com.brirofen.nineblocks.states.HUD;
import com.brirofen.nineblocks.states.LoadingState;

/** 
 * All functions relative to the ShopState. 
 */
public class ShopFunctions {
	private static Preferences generalPrefs, texturePrefs;
	
	/** 
	 * Selects the next texture, wrapping around to the first one, and handles the lock status of it on screen.
	 */ 
	public static void nextTexture(Sprite spr, Sprite buttonPurchase, ShopState shopState){
		// Indices wrap within 0..24, so this bound has to match the number of keys in
		// TextureArray.
		if(TextureArray.currentTextureSelectedInArray == 24){
			TextureArray.currentTextureSelectedInArray = 0;
		}else{
			TextureArray.currentTextureSelectedInArray++;
		}
		
		handleLocks(spr, buttonPurchase, shopState);
	}
	
	/** 
	 * Selects the previous texture, wrapping around to the last one, and handles the lock status of it on screen.
	 */ 
	public static void previousTexture(Sprite spr, Sprite buttonPurchase, ShopState shopState){
		if(TextureArray.currentTextureSelectedInArray == 0){
			TextureArray.currentTextureSelectedInArray = 24;
		}else{
			TextureArray.currentTextureSelectedInArray--;
		}
		
		
		handleLocks(spr, buttonPurchase, shopState);
	}
	
	/** Shows the selected texture on the player and sets the purchase button depending on whether the texture is unlocked. */
	private static void handleLocks(Sprite spr, Sprite buttonPurchase, ShopState shopState){
		texturePrefs = Gdx.app.getPreferences(TextureArray.texturePreference);
		// Ownership is stored in TexturesPreference under the texture's key name and defaults to
		// locked.
		String nameOfTexture = TextureArray.getKeysList().get(TextureArray.currentTextureSelectedInArray);
		if(texturePrefs.getBoolean(nameOfTexture, false)){
			spr.setTexture(TextureArray.getCurrentSelectionTexture());
			spr.setAlpha(1);
			buttonPurchase.setTexture(shopState.getPurchasedBackground());
		}else{
			spr.setTexture(TextureArray.getCurrentSelectionTexture());
			if(TextureArray.currentTextureSelectedInArray >= 22){
				spr.setAlpha(0.5f);
			}else{
				spr.setAlpha(0.3f);
			}
			buttonPurchase.setTexture(shopState.getRedButtonBackground());
		}
	}
	
	/** gets information about next texture seen on screen. */
	public static int updateShop(Sprite spr, Sprite buttonPurchase, ShopState shopState){
		generalPrefs = Gdx.app.getPreferences(GameMain.preferenceName);
		
		handleLocks(spr, buttonPurchase, shopState);
		
		// Returns the diamonds the user has. 
		return generalPrefs.getInteger(GameMain.diamondsKey, 0);
	}
	
	/** Uses current selected texture in Array, purchasing it first if it is not unlocked. Returns whether the texture can be used. */
	public static boolean useSelectedTexture(){
		boolean wasSuccessful;
		if(TextureArray.hasTexture(TextureArray.currentTextureSelectedInArray) == true){
			wasSuccessful = true;

			TextureArray.currentUsedTextureInArray = TextureArray.currentTextureSelectedInArray;
		}else{
			wasSuccessful = purchaseTexture();
		}
		
		return wasSuccessful;
	}
	
	private static boolean purchaseTexture(){
		texturePrefs = Gdx.app.getPreferences(TextureArray.texturePreference);
		generalPrefs = Gdx.app.getPreferences(GameMain.preferenceName);
		boolean wasSuccessful;
		String textureName = TextureArray.getKeysList().get(TextureArray.currentTextureSelectedInArray);
		
		// With no stored value, this reads 0, so any texture with a positive price cannot be
		// bought.
		int currentBalance = generalPrefs.getInteger(GameMain.diamondsKey);
		int cost = getPriceOfCurrentSelection();
		
		// A price equal to the balance is enough. For example, 100 diamonds buying a 60-diamond
		// texture leaves 40.
		if(currentBalance >= cost){
			texturePrefs.putBoolean(textureName, true);
			currentBalance -= cost;
			generalPrefs.putInteger(GameMain.diamondsKey, currentBalance);
			
			texturePrefs.flush();
			generalPrefs.flush();
			// Both preferences are flushed first. This call then makes the new texture the one in
			// use.
			useSelectedTexture();
			wasSuccessful = true;
			if(HUD.isSoundOn){
				LoadingState.characterPurchase.play(1f);
			}
		}else{
			wasSuccessful = false;
		}
		
		return wasSuccessful;
	}
	
	// Gets price of the texture that is on the screen [current selection].
	public static int getPriceOfCurrentSelection(){
		String textureName = TextureArray.getKeysList().get(TextureArray.currentTextureSelectedInArray);
		textureName = textureName + TextureArray.price;
		// The price key is the texture name plus "Price". A missing key or a non-numeric value
		// makes valueOf throw NumberFormatException.
		return Integer.valueOf(TextureArray.getPriceHashMap().get(textureName));
	}
}
