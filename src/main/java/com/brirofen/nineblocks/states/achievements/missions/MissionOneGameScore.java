/*
 * Mission completed by scoring at least goal points within one game; only a qualifying score is
 * saved, so percentage goes straight from 0 to 100.
 */
package com.brirofen.nineblocks.states.achievements.missions;

import com.badlogic.gdx.Preferences;

public class MissionOneGameScore extends Mission
{

	public MissionOneGameScore(int reward, String title, String description, int goal, int positionInList)
	{
		super(reward, title, description, goal, positionInList);
		// Missing progress reads as 0; a saved 60 against goal 50 gives 120 percent.
		goalProgress = missionPrefs.getFloat(strMissionOneGameScore + positionInList, 0);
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
		this.description = "score " + goal + " points\nin one game";
	}

	@Override
	public String toString()
	{
		return strMissionOneGameScore;
	}

	@Override
	public void addToGoal(int goal)
	{
		// The parameter shadows the field, so this.goal is the target; with target 50, a 40 is
		// ignored while a 55 is saved and sets 100 percent.
		if (goalProgress < goal && goal >= this.goal)
		{
			goalProgress = goal;
			percentage = 100;
			missionPrefs.putFloat(strMissionOneGameScore + positionInList, goalProgress);
			missionPrefs.flush();

		}
	}

	@Override
	public void addToGoal()
	{
	}
}
