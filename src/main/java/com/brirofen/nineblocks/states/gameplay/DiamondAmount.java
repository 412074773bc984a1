/*
 * Draws a diamond icon with a number to its left. The number is the diamond count saved in
 * preferences plus an amount passed to draw each frame. One constructor centres the icon on a
 * fixed point. The other keeps the icon a set distance to the right of the number's width, so the
 * pair grows rightward as digits are added. The saved count is read only once, at construction.
 */
package com.brirofen.nineblocks.states.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brirofen.nineblocks.functions.Functions;
import com.brirofen.nineblocks.game.GameMain;

public class DiamondAmount {
    private Texture diamondTexture;
    private Sprite sprDiamond;
    private BitmapFont font;
    private float distanceFromLeft;
    /**
     * Saved diamond count, read once in the constructor; libGDX returns 0 when the key is absent.
     */
    private int totalDiamondHas;
    /**
     * Set true only by the first constructor; the second leaves it at Java's default false, which
     * makes draw reposition the icon every frame.
     */
    private boolean atGivenPosition;
    
    public DiamondAmount(float x, float y, double sizeScale){
        diamondTexture = new Texture("diamond.png");
        font = new BitmapFont(Gdx.files.internal("descriptionFont.fnt"));
        sprDiamond = new Sprite(diamondTexture);
        sprDiamond.setSize((float) (diamondTexture.getWidth() * sizeScale), (float) (diamondTexture.getHeight() * sizeScale));
        // Subtracting half the size makes (x, y) the icon's centre rather than its lower-left
        // corner.
        sprDiamond.setPosition(x - sprDiamond.getWidth() /2, y - sprDiamond.getHeight() /2);
        distanceFromLeft  = 0;
        atGivenPosition = true;
        totalDiamondHas = Gdx.app.getPreferences(GameMain.preferenceName).getInteger(GameMain.diamondsKey);
    }
    
    public DiamondAmount(double sizeScale, float distanceFromLeft){
        diamondTexture = new Texture("diamond.png");
        font = new BitmapFont(Gdx.files.internal("descriptionFont.fnt"));
        sprDiamond = new Sprite(diamondTexture);
        sprDiamond.setSize((float) (diamondTexture.getWidth() * sizeScale), (float) (diamondTexture.getHeight() * sizeScale));
        totalDiamondHas = Gdx.app.getPreferences(GameMain.preferenceName).getInteger(GameMain.diamondsKey);
        this.distanceFromLeft  = distanceFromLeft;
        // This y holds only until the first draw, which replaces it with GAME_HEIGHT * 13/14.
        sprDiamond.setPosition(Functions.getTextWidth(font, String.valueOf(totalDiamondHas)) + distanceFromLeft, GameMain.GAME_HEIGHT - sprDiamond.getHeight() -25);
    }
    
    public void draw(SpriteBatch sb, int diamondAmount){
        int total= (diamondAmount + totalDiamondHas);
        
        // Unless placed at a given position, recomputed every frame: the icon's x is the text
        // width plus distanceFromLeft. With text 40 wide and a distance of 30, the icon sits at 70
        // and the text starts at 30, so the icon shifts right as digits are added.
        if (!atGivenPosition) {
            sprDiamond.setPosition(Functions.getTextWidth(font, String.valueOf(total)) + distanceFromLeft, GameMain.GAME_HEIGHT * 13/14);
        }
        sprDiamond.draw(sb);
        // The text's x ends where the icon begins. font.draw takes y as the top of the text, so
        // adding the text height plus half the height difference centres it: an icon at y 100 and
        // 60 tall with text 20 tall gives 100 + 20 + 20 = 140, so the text spans 120 to 140 around
        // the icon's centre at 130.
        font.draw(sb, String.valueOf(total),
                sprDiamond.getX() - Functions.getTextWidth(font, String.valueOf(total)),
                sprDiamond.getY() + Functions.getTextHeight(font,String.valueOf(total)) + 
                        Math.abs(sprDiamond.getHeight() - Functions.getTextHeight(font,String.valueOf(total)))/2);
        
    }
    
    public void dispose(){
        diamondTexture.dispose();
        sprDiamond.getTexture().dispose();
        font.dispose();
    }
    
}
