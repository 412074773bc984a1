/*
 * Draws one mission card and keeps its collected-reward flag in the mission preferences. The
 * sprites' textures and both fonts are static and shared by every card, so createStaticTextures
 * must run before any card is built and before setUpSprites; disposeTextures releases them. The
 * constructor sizes the sprites, places them, then reads the flag saved under collectedRewardKey
 * plus positionInList. Subclasses load their own progress, fill description and percentage, and
 * return a key constant from toString; the base setDescription, updatePercentage and both
 * addToGoal overloads do nothing. handleReward pays the reward once percentage reaches 100.
 */
package com.brirofen.nineblocks.states.achievements.missions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brirofen.nineblocks.functions.Functions;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.states.HUD;
import com.brirofen.nineblocks.states.LoadingState;

/*
* The different missions in the mission array extends this class.
*
* Each mission includes:
* -The reward when completing the mission.
* -The mission title.
* -The goal description.
* -Percentage of the mission completition.
* -The position of the mission in the missions list.
*  */
public class Mission extends AbstractMission
{
	/**
	 * Name of the preferences store that holds each mission's progress and collected flag,
	 * separate from the general game preferences.
	 */
	public static final String missionPreferencesKey = "missionPreference";
	/**
	 * Prefix of the collected flag key; the position is appended, so the card at positionInList 3
	 * uses "collectedReward3".
	 */
	public static final String collectedRewardKey = "collectedReward";
	/**
	 * General game preferences, where handleReward reads and writes the diamond balance under
	 * GameMain.diamondsKey.
	 */
	protected Preferences generalPrefs;
	protected Preferences missionPrefs;
	private static final String strCollect = "COLLECT";
	/**
	 * Each subclass returns one of these from toString and also uses it as the prefix of its
	 * progress key; MissionArray.updateArrayProgress compares them to decide which value a mission
	 * receives.
	 */
	public static final String strMissionTotalScore = "totalScore";
	public static final String strMissionOneGameScore = "oneGameScore";
	public static final String strMissionTotalDiamond = "totalDiamond";
	public static final String strMissionOneGameDiamond = "oneGameDiamond";
	public static final String strMissionTotalTextures = "textures";

	/**
	 * The shared static textures must already exist (see createStaticTextures), since sizing and
	 * positioning read them here.
	 */
	public Mission(int reward, String title, String description,int goal , int positionInList)
	{
		super(reward, title, description, goal, positionInList);
		// Sizing has to come first because setPosition centres each sprite using its width and
		// height.
		setSpriteSize();
		// Starting spot only; MissionArray.setMissionsStartState moves every card afterwards.
		setPosition(frameTexture.getWidth(), frameTexture.getHeight());
		generalPrefs = Gdx.app.getPreferences(GameMain.preferenceName);
		missionPrefs = Gdx.app.getPreferences(missionPreferencesKey);
		// A missing key reads as false, so a mission never saved counts as not collected.
		collectedReward = missionPrefs.getBoolean(collectedRewardKey + positionInList);
	}

	public void update(float x, float y)
	{
		setPosition(x, y);
	}

	@Override
	public void setDescription() {}

	/**
	 * Each part is its texture's pixel size divided by its scale factor; the frame and check mark
	 * keep full texture size.
	 */
	private void setSpriteSize()
	{
		sprFrame.setSize(frameTexture.getWidth(), frameTexture.getHeight());
		sprFirstCircle.setSize((float) (firstCircleTexture.getWidth() / firstCircleScale), (float) (firstCircleTexture.getHeight() / firstCircleScale));
		sprSecondCircle.setSize((float) (secondCircleTexture.getWidth() / secondCircleScale), (float) (secondCircleTexture.getHeight() / secondCircleScale));
		sprThirdCircle.setSize((float) (thirdCircleTexture.getWidth() / thirdCircleScale), (float) (thirdCircleTexture.getHeight() / thirdCircleScale));
		sprDiamond.setSize((float) (diamondTexture.getWidth() / diamondScale), (float) (diamondTexture.getHeight() / diamondScale));
		sprPartOfCircle.setSize((float) (partOfCircleTexture.getWidth() / partOfCircleScale), (float) (partOfCircleTexture.getHeight() / partOfCircleScale));
		// The segment turns about its bottom-right corner, which drawProgress uses as the pivot
		// for every rotation step.
		sprPartOfCircle.setOrigin(sprPartOfCircle.getWidth(), 0);
		sprCheckMark.setSize(checkMarkTexture.getWidth(), checkMarkTexture.getHeight());
	}

	protected void setPosition(float x, float y)
	{
		sprFrame.setPosition(x, y);
		// All three circles share one centre, found by dividing the frame's width and height by
		// the distance factors, so they stack as concentric rings.
		sprFirstCircle.setPosition((float) (sprFrame.getX() + sprFrame.getWidth() / circleDistanceFromFrameX) - sprFirstCircle.getWidth() / 2,
				(float) (sprFrame.getY() + sprFrame.getHeight() / circleDistanceFromFrameY - sprFirstCircle.getHeight() / 2));
		sprSecondCircle.setPosition((float) (sprFrame.getX() + sprFrame.getWidth() / circleDistanceFromFrameX) - sprSecondCircle.getWidth() / 2,
				(float) (sprFrame.getY() + sprFrame.getHeight() / circleDistanceFromFrameY - sprSecondCircle.getHeight() / 2));
		sprThirdCircle.setPosition((float) (sprFrame.getX() + sprFrame.getWidth() / circleDistanceFromFrameX) - sprThirdCircle.getWidth() / 2,
				(float) (sprFrame.getY() + sprFrame.getHeight() / circleDistanceFromFrameY - sprThirdCircle.getHeight() / 2));
		sprDiamond.setPosition((float) (sprFrame.getX() + sprFrame.getWidth() / diamondDistanceFromFrameX) - sprDiamond.getWidth() / 2,
				(float) (sprFrame.getY() + sprFrame.getHeight() / diamondDistanceFromFrameY) - sprDiamond.getHeight() / 2);
		// The segment's bottom-left corner goes half a second-circle width left of the first
		// circle's centre, at the centre's height, which fixes where its pivot corner lands.
		sprPartOfCircle.setPosition(sprFirstCircle.getX() + sprFirstCircle.getWidth() / 2 - sprSecondCircle.getWidth() / 2, sprFirstCircle.getY()
				+ sprFirstCircle.getHeight() / 2);
		// The check mark overlaps the diamond, starting two thirds of its own width to the
		// diamond's left, at a fixed height above the frame's bottom.
		sprCheckMark.setPosition(sprDiamond.getX() - sprCheckMark.getWidth() * 2 / 3, sprFrame.getY() + checkMarkDistanceFromBottom);
	}

	public void draw(SpriteBatch sb)
	{
		// Drawing order sets the layering: the progress segments go over the second circle and
		// under the first and third circles, so they show only where those leave room.
		sprFrame.draw(sb);
		sprSecondCircle.draw(sb);
		drawProgress(sb);
		sprFirstCircle.draw(sb);
		sprThirdCircle.draw(sb);
		sprDiamond.draw(sb);
		// The reward number ends rewardTextDistanceFromDiamond left of the diamond and is centred
		// on its height; with a 40 px diamond and 20 px text, the text top is at diamond y + 20 +
		// 10, so it spans y + 10 to y + 30.
		diamondFont.draw(sb, String.valueOf(reward),
				sprDiamond.getX() - Functions.getTextWidth(diamondFont, String.valueOf(reward)) - rewardTextDistanceFromDiamond,
				sprDiamond.getY() + Functions.getTextHeight(diamondFont, String.valueOf(reward)) + Math.abs(((sprDiamond.getHeight() - Functions.getTextHeight(diamondFont, String.valueOf(reward))) / 2)));
		diamondFont.draw(sb, title, sprFrame.getX() + sprThirdCircle.getWidth() + titleTextDistanceFromLeft, sprFrame.getY() + sprFrame.getHeight() - titleTextDistanceFromTop);
		diamondFont.draw(sb, description, sprFrame.getX() + sprThirdCircle.getWidth() + descriptionTextDistanceFromLeft, sprFrame.getY() + descriptionTextDistanceFromBottom + Functions.getTextHeight(diamondFont, description));
		// COLLECT shows, centred in the second circle, only while the mission is complete and not
		// yet paid; after payment the check mark takes its place.
		if (percentage >= 100 && !collectedReward)
			collectFont.draw(sb, strCollect, sprSecondCircle.getX() + sprSecondCircle.getWidth() / 2
					- Functions.getTextWidth(collectFont, strCollect) / 2, sprSecondCircle.getY() + sprSecondCircle.getHeight() / 2 + Functions.getTextHeight(collectFont, strCollect) / 2);
		if (collectedReward)
			sprCheckMark.draw(sb);
	}

	public void drawProgress(SpriteBatch sb)
	{
		// One segment per whole percent, each turned 3.54 degrees further from 277; at 50 percent
		// segments 0 to 49 are drawn, spanning 49 × 3.54 = 173.46 degrees. The loop bound stops a
		// percentage above 100 from drawing past position 100.
		for (int i = 0; i <= 100; i++)
		{
			sprPartOfCircle.setRotation((float) (277 + (i * 3.54)));
			if (i < Functions.roundPercentage(percentage))
				sprPartOfCircle.draw(sb);
		}
	}

	public void handleReward()
	{
		// Pays only once: the flag flips before the balance changes and is saved under the same
		// key the constructor reads.
		if (percentage >= 100 && !collectedReward)
		{
			collectedReward = true;
			// A missing balance reads as 0, so the first payment stores just the reward.
			int diamondAmount = generalPrefs.getInteger(GameMain.diamondsKey);
			generalPrefs.putInteger(GameMain.diamondsKey, reward + diamondAmount);
			missionPrefs.putBoolean(collectedRewardKey + positionInList, true);
			// Both stores are flushed so the flag and the new balance are written to storage, not
			// just held in memory.
			missionPrefs.flush();
			generalPrefs.flush();
			if (HUD.isSoundOn)
				LoadingState.missionCollect.play(1);
		}
	}

	public int getPositionInList()
	{
		return positionInList;
	}

	public float getX()
	{
		return sprFrame.getX();
	}

	public float getY()
	{
		return sprFrame.getY();
	}

	public Sprite getFrame()
	{
		return sprFrame;
	}

	public Sprite getButton()
	{
		return sprFirstCircle;
	}

	public int getPercentage()
	{
		return percentage;
	}

	public boolean hasCollectedReward()
	{
		return collectedReward;
	}

	/**
	 * Empty here; the subclasses that override it call this, so it stays a no-op for them too.
	 */
	@Override
	public void updatePercentage(Preferences generalPrefs) {}

	@Override
	public void addToGoal(int goal) {}

	@Override
	public void addToGoal() {}

	/**
	 * Each call loads fresh instances into the shared static fields; sprites already built keep
	 * their old texture until setUpSprites points them at the new ones.
	 */
	public static void createStaticTextures()
	{
		firstCircleTexture = new Texture("firstCircle.png");
		secondCircleTexture = new Texture("secondCircle.png");
		thirdCircleTexture = new Texture("thirdCircle.png");
		frameTexture = new Texture("missionFrame.png");
		diamondTexture = new Texture("diamond.png");
		checkMarkTexture = new Texture("checkMark.png");
		partOfCircleTexture = new Texture("partOfCircle.png");
		collectFont = new BitmapFont(Gdx.files.internal("collectFont.fnt"));
		diamondFont = new BitmapFont(Gdx.files.internal("descriptionFont.fnt"));
	}

	public static void disposeTextures()
	{
		firstCircleTexture.dispose();
		secondCircleTexture.dispose();
		thirdCircleTexture.dispose();
		frameTexture.dispose();
		diamondTexture.dispose();
		checkMarkTexture.dispose();
		partOfCircleTexture.dispose();
		collectFont.dispose();
		diamondFont.dispose();
	}

	/**
	 * Points each sprite at the current shared textures, so it must run after createStaticTextures.
	 */
	protected void setUpSprites()
	{
		sprFirstCircle.setTexture(firstCircleTexture);
		sprSecondCircle.setTexture(secondCircleTexture);
		sprThirdCircle.setTexture(thirdCircleTexture);
		sprFrame.setTexture(frameTexture);
		sprDiamond.setTexture(diamondTexture);
		sprCheckMark.setTexture(checkMarkTexture);
		sprPartOfCircle.setTexture(partOfCircleTexture);
	}

	/**
	 * Disposes whatever each sprite now points at, which after setUpSprites are the same shared
	 * textures that disposeTextures releases.
	 */
	protected void disposeSprites()
	{
		sprFirstCircle.getTexture().dispose();
		sprSecondCircle.getTexture().dispose();
		sprThirdCircle.getTexture().dispose();
		sprFrame.getTexture().dispose();
		sprDiamond.getTexture().dispose();
		sprCheckMark.getTexture().dispose();
		sprPartOfCircle.getTexture().dispose();
	}
}
