/*
 * Mission completed by collecting at least goal diamonds within one game; only a qualifying
 * single-game count is saved, so percentage goes straight from 0 to 100.
 */
package com.brirofen.nineblocks.states.achievements.missions;

import com.badlogic.gdx.Preferences;

public class MissionOneGameDiamond extends Mission
{
	public MissionOneGameDiamond(int reward, String title, String description, int goal, int positionInList)
	{
		super(reward, title, description, goal, positionInList);
		// Missing progress reads as 0; a saved 10 against goal 10 starts at 100 percent.
		goalProgress = missionPrefs.getFloat(strMissionOneGameDiamond + positionInList, 0);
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
		this.description = "collect " + goal + " diamonds\nin one game";
	}

	@Override
	public String toString()
	{
		return strMissionOneGameDiamond;
	}

	@Override
	public void addToGoal(int goal)
	{
		// The parameter shadows the field, so this.goal is the target; with target 10, a 7 is
		// ignored and a 12 is saved with 100 percent, as is any later higher count.
		if (goalProgress < goal && goal >= this.goal)
		{
			goalProgress = goal;
			percentage = 100;
			missionPrefs.putFloat(strMissionOneGameDiamond + positionInList, goalProgress);
			missionPrefs.flush();
		}
	}

	@Override
	public void addToGoal()
	{
	}
}
