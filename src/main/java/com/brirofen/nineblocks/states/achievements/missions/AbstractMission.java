/*
 * Base state for a mission: a reward, a goal, progress, a completion percentage and a collected
 * flag, plus sprites for its frame, circles, diamond and check mark. Textures and fonts are static
 * and are loaded once, by whichever mission is constructed first, then shared; each instance wraps
 * them in its own Sprite objects. Subclasses define how the description is built, how the
 * percentage is read from Preferences and how progress is added.
 */
package com.brirofen.nineblocks.states.achievements.missions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

public abstract class AbstractMission {


    /**
     * Static assets shared by every mission, so disposing them affects all instances.
     */
    protected static BitmapFont diamondFont;
    protected static Texture partOfCircleTexture;
    protected static Texture firstCircleTexture;
    protected static Texture secondCircleTexture;
    protected static Texture thirdCircleTexture;
    protected static Texture frameTexture;
    protected static Texture diamondTexture;
    protected static BitmapFont collectFont;
    protected static Texture checkMarkTexture;
    protected Sprite sprFirstCircle;
    protected Sprite sprSecondCircle;
    protected Sprite sprThirdCircle;
    protected Sprite sprPartOfCircle;
    protected Sprite sprFrame;
    protected Sprite sprDiamond;
    protected Sprite sprCheckMark;
    protected boolean collectedReward;
    protected int reward;
    protected int goal;
    protected int positionInList;
    protected int percentage;
    protected float goalProgress;
    protected String description;
    protected String title;
    /**
     * Cleared by the first constructor call, so every later mission reuses the already loaded
     * textures and fonts instead of loading them again.
     */
    protected static boolean isFirst = true;
    /**
     * Fixed size and spacing factors for the circle, diamond and frame sprites; nothing in this
     * class reads them.
     */
    protected final double firstCircleScale = 1.5,
            secondCircleScale = 1.4,
            partOfCircleScale = 1.4,
            thirdCircleScale = 1.4,
            diamondScale = 3.8,
            diamondDistanceFromFrameX = 1.1,
            diamondDistanceFromFrameY = 1.25,
            circleDistanceFromFrameY = 2,
            circleDistanceFromFrameX = 7;

    /**
     * Integer offsets for placing the reward, title and description text and the check mark; like
     * the factors above, they are not read here.
     */
    protected final int rewardTextDistanceFromDiamond=10;
    protected final int titleTextDistanceFromTop=20;
    protected final int titleTextDistanceFromLeft=20;
    protected final int descriptionTextDistanceFromBottom=50;
    protected final int descriptionTextDistanceFromLeft=20;
    protected final int checkMarkDistanceFromBottom=25;
    public AbstractMission(int reward, String title, String description, int goal,int positionInList) {

           if(isFirst){
                firstCircleTexture = new Texture("firstCircle.png");
                secondCircleTexture = new Texture("secondCircle.png");
                thirdCircleTexture = new Texture("thirdCircle.png");
                frameTexture = new Texture("missionFrame.png");
                diamondTexture = new Texture("diamond.png");
                checkMarkTexture = new Texture("checkMark.png");
                partOfCircleTexture = new Texture("partOfCircle.png");
                collectFont = new BitmapFont(Gdx.files.internal("collectFont.fnt"));
                diamondFont = new BitmapFont(Gdx.files.internal("descriptionFont.fnt"));
                isFirst = false;
        }
        // Sprites are per instance, so setting the size, position or colour of one mission's
        // sprite leaves the others unchanged even though they share textures.
        sprFirstCircle = new Sprite(firstCircleTexture);
        sprSecondCircle = new Sprite(secondCircleTexture);
        sprThirdCircle = new Sprite(thirdCircleTexture);
        sprFrame = new Sprite(frameTexture);
        sprDiamond = new Sprite(diamondTexture);
        sprPartOfCircle = new Sprite(partOfCircleTexture);
        sprCheckMark = new Sprite(checkMarkTexture);
        // Every mission starts uncollected, at 0 percent and zero progress; any saved progress has
        // to come in through the subclass methods such as updatePercentage.
        collectedReward = false;
        percentage = 0;
        this.reward = reward;
        this.title = title;
        this.positionInList=positionInList;
        this.description = description;
        this.goal = goal;
        goalProgress = 0f;

    }
    abstract public void setDescription();
    abstract public void updatePercentage(Preferences prf);
    abstract public void addToGoal(int amount);
    abstract public void addToGoal();
}
