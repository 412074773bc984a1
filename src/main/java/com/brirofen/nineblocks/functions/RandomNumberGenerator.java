package com.brirofen.nineblocks.functions;

import com.brirofen.nineblocks.game.GameMain;

import java.util.Random;

public class RandomNumberGenerator
{
    private static Random rand = new Random();

    /**
     * lowerBound is inclusive and upperBound exclusive. Random.nextInt throws when upperBound is
     * not greater than lowerBound.
     */
    public static int getRandIntBetween(int lowerBound, int upperBound){
        return rand.nextInt(upperBound - lowerBound) + lowerBound;
    }

    public static int getRandInt(int upperBound){
        return rand.nextInt(upperBound);
    }

    /**
     * Position must be in 0..BLOCK_AMOUNT-1. The result stays within BLOCK_AMOUNT/2 of position,
     * clipped to the array. With 9 blocks, position 2 gives 0..6 and position 7 gives 3..8.
     */
    public static int correctRandom(int position)
    {
        if(GameMain.BLOCK_AMOUNT %2 != 0)
        {
            if(position < GameMain.BLOCK_AMOUNT /2) //if the current block position is before the middle block, offset the left one
            {
                return getRandIntBetween(0, (position + 1) + GameMain.BLOCK_AMOUNT /2);
            }
            else if(position > GameMain.BLOCK_AMOUNT /2) //if the current block position is after the middle block, offset the right one
            {
                return getRandIntBetween(position - GameMain.BLOCK_AMOUNT /2, GameMain.BLOCK_AMOUNT);
            }
            else //if the current block position is the middle of the list
            {
                return getRandInt(GameMain.BLOCK_AMOUNT);
            }
        }
        else
        {
            if(position < GameMain.BLOCK_AMOUNT /2) //if the current block position is before the middle block, offset the left one
            {
                return getRandIntBetween(0, (GameMain.BLOCK_AMOUNT /2) + position);
            }
            else if(position > GameMain.BLOCK_AMOUNT /2) //if the current block position is after the middle block, offset the right one
            {
                return getRandIntBetween(position - GameMain.BLOCK_AMOUNT /2, GameMain.BLOCK_AMOUNT);
            }
            else
            {
                return getRandIntBetween(0, GameMain.BLOCK_AMOUNT);
            }
        }
    }
}
