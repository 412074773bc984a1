/*
 * Mission whose progress is the running total of points across games, saved after every addition.
 */
package com.brirofen.nineblocks.states.achievements.missions;

import com.badlogic.gdx.Preferences;

public class MissionTotalScore extends Mission
{
	public MissionTotalScore(int reward, String title, String description, int goal, int positionInList)
	{
		super(reward, title, description, goal, positionInList);
		goalProgress = missionPrefs.getFloat(strMissionTotalScore + positionInList, 0);
		// Missing progress reads as 0; 75 of 150 gives 50 percent, with fractions cut off by the
		// int cast.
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
		this.description = "score " + goal + "\ntotal points";
	}

	@Override
	public String toString()
	{
		return strMissionTotalScore;
	}

	@Override
	public void addToGoal(int goal)
	{
		// The parameter is the points to add, not the target; nothing caps the total, so 600
		// against 500 gives 120 percent.
		goalProgress += goal;
		percentage = (int) ((goalProgress / this.goal) * 100);
		missionPrefs.putFloat(strMissionTotalScore + positionInList, goalProgress);
		missionPrefs.flush();
	}

	@Override
	public void addToGoal()
	{
	}
}
