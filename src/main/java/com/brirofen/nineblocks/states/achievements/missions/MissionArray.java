/*
 * Keeps the scrollable mission list in static state that outlives each visit to the missions
 * screen: one card in firstMission and the rest in missionArrayList. Only the first card's y is
 * scrolled and clamped; every other card sits at that y minus positionInList times (frame height +
 * 20). The first instance builds the missions and scroll limits; every construction reloads
 * textures, resets the layout and calls updateArrayProgress(0, 0) to refresh progress. update is
 * driven by MissionsState.scrollingUp and scrollSpeed, and updateArrayProgress routes game results
 * to each mission by its toString key.
 */
package com.brirofen.nineblocks.states.achievements.missions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.models.Background;
import com.brirofen.nineblocks.states.achievements.MissionsState;

import java.util.ArrayList;

public class MissionArray
{
	public static ArrayList<Mission> missionArrayList; // All the missions except the first mission.
	public static Mission firstMission; // The first mission of the list.
	/**
	 * Static guard so the missions and scroll limits are built only by the first instance.
	 */
	private static boolean isFirst = true;
	private final int distanceBetweenMissions = 20;
	/**
	 * Turns MissionsState.scrollSpeed into pixels per update.
	 */
	private double speedCoefficient = 20.5;
	/**
	 * Subtracted from scrollSpeed each update; starting at 1, moves are 20.5, 15.375, 10.25 and
	 * 5.125 px, then the speed reaches 0 and scrolling stops after 51.25 px.
	 */
	private float scrollingFriction = 0.25f;
	/**
	 * Bounds for the first card's y; later cards hang below it, so a higher y lifts the whole
	 * list.
	 */
	private static float maxYpositionOfFirstMission;
	private static float minimumYpositionOfFirstMission;
	private Texture missionBackgroundTexture;
	private Texture missionCoverTexture;
	private Sprite sprMissionBackground;
	private Sprite sprMissionCover;
	private static final int lastMissionDistanceFromBottom = 35;

	public MissionArray()
	{
		setUpBackgroundTextures();
		if (isFirst)
		{
			missionArrayList = new ArrayList<Mission>(); // Initialize only once when entering the state first time.
			addMissions();
			setUpLimitsOfList();
			isFirst = false;
		}
		setUpSprites();
		setMissionsStartState(); // Always get called after getting out of the state and entering
		updateArrayProgress(0, 0);// the state again.
	}

	private void setUpLimitsOfList()
	{
		// Uses += on static fields, which holds up only because this runs once under isFirst; with
		// 19 cards of height 100 the maximum is 19 × 120 + 115 = 2395.
		for (Mission mission : missionArrayList)
			maxYpositionOfFirstMission += mission.getFrame().getHeight() + distanceBetweenMissions;
		maxYpositionOfFirstMission += 115;
		// At this lowest value the first card's top sits 0.9 frame heights below GAME_HEIGHT.
		minimumYpositionOfFirstMission = (float) (GameMain.GAME_HEIGHT - (firstMission.getFrame().getHeight() * 1.9));
	}

	private void setUpBackgroundTextures()
	{
		missionBackgroundTexture = new Texture("whiteBackground.png");
		missionCoverTexture = new Texture("missionStateCover.png");
		sprMissionBackground = new Sprite(missionBackgroundTexture);
		sprMissionCover = new Sprite(missionCoverTexture);
		double windowScale = 1.1;
		// The cover is widened by 10 percent, keeping its height, before both sprites are centred
		// horizontally on the bottom edge.
		sprMissionCover.setSize((float) (sprMissionCover.getWidth() * windowScale), sprMissionCover.getHeight());
		sprMissionBackground.setPosition((GameMain.GAME_WIDTH / 2) - sprMissionBackground.getWidth() / 2, 0);
		sprMissionCover.setPosition((GameMain.GAME_WIDTH / 2) - sprMissionCover.getWidth() / 2, 0);
		// Color takes 0 to 1 floats, so 0 to 255 channel values are divided by 255; the cover
		// takes the current Background colour, the background a fixed yellow.
		sprMissionCover.setColor(new Color(Background.r / 255.0f, Background.g / 255.0f, Background.b / 255.0f, 1));
		sprMissionBackground.setColor(new Color(247 / 255.0f, 220 / 255.0f, 87 / 255.0f, 1));
	}

	private void addMissions()
	{
		// positionInList is both the layout slot and the suffix of the saved keys, so changing a
		// number moves the card and points it at different saved progress and collected flag; the
		// first card is 0 and list entry i holds i + 1.
		firstMission = new MissionTotalDiamond(10, "Diamond\nSmasher 1", "", 50, 0);
		missionArrayList.add(new MissionTotalDiamond(20, "Diamond\nSmasher 2", "", 150, 1));
		missionArrayList.add(new MissionTotalDiamond(30, "Diamond\nSmasher 3", "", 250, 2));
		missionArrayList.add(new MissionTotalDiamond(50, "Diamond\nSmasher 4", "", 500, 3));
		missionArrayList.add(new MissionTotalScore(5, "Score\nMaster 1", "", 150, 4));
		missionArrayList.add(new MissionTotalScore(15, "Score\nMaster 2", "", 500, 5));
		missionArrayList.add(new MissionTotalScore(35, "Score\nMaster 3", "", 1000, 6));
		missionArrayList.add(new MissionTotalScore(100, "Score\nMaster 4", "", 2000, 7));
		missionArrayList.add(new MissionTotalTextures(50, "Recruit\nPro 1", "", 3, 8));
		missionArrayList.add(new MissionTotalTextures(100, "Recruit\nPro 2", "", 8, 9));
		missionArrayList.add(new MissionTotalTextures(200, "Recruit\nPro 3", "", 15, 10));
		missionArrayList.add(new MissionTotalTextures(400, "Recruit\nPro 4", "", 20, 11));
		missionArrayList.add(new MissionOneGameDiamond(5, "Diamond\nHoarder 1", "", 5, 12));
		missionArrayList.add(new MissionOneGameDiamond(10, "Diamond\nHoarder 2", "", 10, 13));
		missionArrayList.add(new MissionOneGameDiamond(20, "Diamond\nHoarder 3", "", 20, 14));
		missionArrayList.add(new MissionOneGameDiamond(30, "Diamond\nHoarder 4", "", 30, 15));
		missionArrayList.add(new MissionOneGameScore(10, "Speed\nScorer 1", "", 25, 16));
		missionArrayList.add(new MissionOneGameScore(25, "Speed\nScorer 2", "", 50, 17));
		missionArrayList.add(new MissionOneGameScore(35, "Speed\nScorer 3", "", 75, 18));
		missionArrayList.add(new MissionOneGameScore(50, "Speed\nScorer 4", "", 100, 19));
	}

	private void setMissionsStartState()
	{
		// The first card is centred horizontally at the lowest bound and the rest stack below it;
		// setDescription builds each text from its goal, since every card is created with an empty
		// description.
		firstMission.setPosition((GameMain.GAME_WIDTH / 2 - firstMission.sprFrame.getWidth() / 2), minimumYpositionOfFirstMission);
		firstMission.setDescription();
		for (Mission mission : missionArrayList)
		{
			mission.setPosition(firstMission.getX(), firstMission.getY()
					- mission.getPositionInList() * (mission.getFrame().getHeight() + distanceBetweenMissions));
			mission.setDescription();
		}
	}

	public void setArrayPosition(float x, float y)
	{
		// Only y is applied here; the x argument is used just when checkBounds clamps.
		firstMission.setPosition(firstMission.getX(), y);
		checkBounds(x);
	}

	public void update()
	{
		scrollManager();
	}

	private void scrollManager()
	{
		if (MissionsState.scrollingUp)
		{
			// Moves only while no finger is down and speed is still positive; scrollingUp picks
			// the direction, up raising y.
			if (MissionsState.scrollSpeed > 0 && !Gdx.input.isTouched())
			{
				setArrayPosition(firstMission.getX(), firstMission.getY() + (float) (MissionsState.scrollSpeed * speedCoefficient));
				MissionsState.scrollSpeed -= scrollingFriction;
			}
		}
		else if (MissionsState.scrollSpeed > 0 && !Gdx.input.isTouched())
		{
			setArrayPosition(firstMission.getX(), firstMission.getY() - (float) (MissionsState.scrollSpeed * speedCoefficient));
			MissionsState.scrollSpeed -= scrollingFriction;
		}
	}

	// Limits for the top and the bottom border of the array.
	private void checkBounds(float x)
	{
		// Clamps the first card to its limits, then lays out every other card from its new y, so
		// the list moves as one.
		if (firstMission.getY() >= maxYpositionOfFirstMission) // Top limit
			firstMission.setPosition(x, maxYpositionOfFirstMission);
		else if (firstMission.getY() <= minimumYpositionOfFirstMission) // Bottom limit
			firstMission.setPosition(x, minimumYpositionOfFirstMission);

		for (Mission mission : missionArrayList)
			mission.setPosition(mission.getX(), firstMission.getY() - mission.getPositionInList()
					* (mission.getFrame().getHeight() + distanceBetweenMissions));

	}

	public static void updateArrayProgress(int newScore, int newDiamonds)
	{
		// The first card is not in the list, so it is fed diamonds directly.
		firstMission.addToGoal(newDiamonds);
		for (Mission mission : missionArrayList)
		{
			// String.valueOf calls each mission's toString, which returns its key constant; total
			// missions add the value, one-game missions keep it only if it reaches the goal, and
			// texture missions recount and ignore both arguments.
			if (String.valueOf(mission).equals(Mission.strMissionTotalScore))
				mission.addToGoal(newScore);
			else if (String.valueOf(mission).equals(Mission.strMissionOneGameScore))
				mission.addToGoal(newScore);
			else if (String.valueOf(mission).equals(Mission.strMissionTotalDiamond))
				mission.addToGoal(newDiamonds);
			else if (String.valueOf(mission).equals(Mission.strMissionOneGameDiamond))
				mission.addToGoal(newDiamonds);
			else if (String.valueOf(mission).equals(Mission.strMissionTotalTextures))
				mission.addToGoal();
		}
	}

	public void draw(SpriteBatch sb)
	{
		// Drawn as background, cards, then cover, so the cover is on top of the list.
		sprMissionBackground.draw(sb);
		firstMission.draw(sb);
		for (Mission mission : missionArrayList)
			mission.draw(sb);
		sprMissionCover.draw(sb);
	}

	public float getX()
	{
		return firstMission.getX();
	}

	public float getY()
	{
		return firstMission.getY();
	}

	public static Mission getFirstMission()
	{
		return firstMission;
	}

	public static ArrayList<Mission> getArray()
	{
		return missionArrayList;
	}

	public void setUpSprites()
	{
		// Shared textures come first, since each card's setUpSprites copies them from the static
		// fields.
		Mission.createStaticTextures();
		missionBackgroundTexture = new Texture("whiteBackground.png");
		missionCoverTexture = new Texture("missionStateCover.png");
		for (Mission mission : missionArrayList)
			mission.setUpSprites();
		firstMission.setUpSprites();
	}

	public void disposeSprites()
	{
		missionBackgroundTexture.dispose();
		missionCoverTexture.dispose();
		sprMissionBackground.getTexture().dispose();
		sprMissionCover.getTexture().dispose();
		Mission.disposeTextures();
		for (Mission mission : missionArrayList)
			mission.disposeSprites();
		firstMission.disposeSprites();
	}
}
