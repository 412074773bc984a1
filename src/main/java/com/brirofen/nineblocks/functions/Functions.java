/*
 * Static helpers for game states: a prime test, text measurement, font loading, and per-frame
 * sprite effects. The effects either step a color toward a target or fade alpha down or up. None
 * of the effects keeps timing, so each call is one step and callers repeat it every frame until it
 * is done. The fade-up ends by handing a new state to GameStateManager.
 */
package com.brirofen.nineblocks.functions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brirofen.nineblocks.states.GameStateManager;
import com.brirofen.nineblocks.states.State;

public class Functions
{
    static BitmapFont gameFont;
    static float quicknessOfTransition = 0.1f;

    /**
     * Counts values from 2 to number-1 that do not divide number; it is prime when all of them
     * fail to divide. For 9, 3 divides it, so the counter reaches 6 rather than 7 and the result
     * is false. The code returns true for 1 and 2.
     */
    public static boolean isPrime(int number)
    {
        int counter = 0;
        for(int i = 2; i < number; ++i)
        {
            if(number % i != 0)
                ++counter;
        }
        return (number == 1 || counter == number - 2);
    }

    public static float getTextWidth(BitmapFont bitmapFont, String value)
    {
        GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(bitmapFont, value);
        return glyphLayout.width;
    }

    public static float getTextHeight(BitmapFont bitmapFont, String value)
    {
        GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(bitmapFont, value);
        return glyphLayout.height;
    }

    public static BitmapFont getGameFont()
    {
        // Each call loads a new BitmapFont from the internal file and replaces the static field.
        gameFont = new BitmapFont(Gdx.files.internal("BN Penguin.fnt"));
        return gameFont;
    }

    public static void colorTransition(Sprite sprite, Color currentColor, Color nextColor)
    {
        float[] currentRgb = {currentColor.r, currentColor.g, currentColor.b};
        float[] nextRgb = {nextColor.r, nextColor.g, nextColor.b};
        // The step is 2/255 per channel, so going from 0 to 1 takes 128 calls; min and max clamp
        // each channel so it lands exactly on the target.
        float addToColor = (float) 1 / 255 * 2;

        //check if color is still transitioning
        for(int i = 0; i <= 2; ++i)
        {
            if(currentRgb[i] != nextRgb[i])
            {
                if(currentRgb[i] < nextRgb[i])
                    currentRgb[i] = Math.min(currentRgb[i] + addToColor, nextRgb[i]);
                else if(currentRgb[i] > nextRgb[i])
                    currentRgb[i] = Math.max(currentRgb[i] - addToColor, nextRgb[i]);
            }
        }

        //set the colour
        currentColor.set(currentRgb[0], currentRgb[1], currentRgb[2], 1);
        // currentColor is changed in place, so the caller's Color carries progress into the next
        // call; alpha is always set to 1.
        sprite.setColor(currentColor);
    }

    public static void decreaseAlpha(Sprite sprite)
    {
        // Alpha falls by 0.1 per call and is snapped to 0 once it is at or below 0.1, so it never
        // goes negative.
        if(sprite.getColor().a > quicknessOfTransition)
            sprite.setAlpha(sprite.getColor().a - quicknessOfTransition);
        else
            sprite.setAlpha(0);
    }

    public static void increaseAlpha(GameStateManager gsm, State state, Sprite sprite)
    {
        // When alpha reaches 0.9 or more, the call switches to the given state instead of raising
        // alpha further.
        if(sprite.getColor().a < 1 - quicknessOfTransition)
            sprite.setAlpha(sprite.getColor().a + quicknessOfTransition);
        else
            gsm.set(state);
    }

    public static int roundPercentage(int num)
    {
        // Only the value 100 is changed, to 101; every other input is returned as is.
        if(num == 100)
            return 101;
        return num;
    }
}
