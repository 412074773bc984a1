/*
 * Mission measured by how many characters the player owns, recounted from TextureArray rather than
 * accumulated and saved after each recount.
 */
package com.brirofen.nineblocks.states.achievements.missions;

import com.badlogic.gdx.Preferences;
import com.brirofen.nineblocks.game.TextureArray;

public class MissionTotalTextures extends Mission
{
	public MissionTotalTextures(int reward, String title, String description, int goal, int positionInList)
	{
		super(reward, title, description, goal, positionInList);
		// Missing progress reads as 0 until the first recount, which MissionArray triggers on
		// every construction through updateArrayProgress(0, 0).
		goalProgress = missionPrefs.getFloat(strMissionTotalTextures + positionInList, 0);
		percentage = (int) ((goalProgress / this.goal) * 100);
	}

	@Override
	public void updatePercentage(Preferences generalPrefs)
	{
		super.updatePercentage(generalPrefs);
	}

	@Override
	public void setDescription()
	{
		this.description = "buy " + goal + "\ntotal characters";
	}

	@Override
	public String toString()
	{
		return strMissionTotalTextures;
	}

	/**
	 * Ignores the passed value; progress comes only from the recount below.
	 */
	@Override
	public void addToGoal(int goal)
	{
	}

	@Override
	public void addToGoal()
	{
		goalProgress = TextureArray.TexturesCollected() - 1; // Minus the one texture that is in the array in the beginning.
		// With 4 characters owned progress is 3, which gives 100 percent against goal 3 and 37
		// against goal 8.
		percentage = (int) ((goalProgress / goal) * 100);
		missionPrefs.putFloat(strMissionTotalTextures + positionInList, goalProgress);
		missionPrefs.flush();
	}
}
