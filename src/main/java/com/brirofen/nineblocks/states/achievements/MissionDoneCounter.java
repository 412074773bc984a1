/*
 * Counts missions that have reached at least 100 percent but whose reward has not been collected,
 * and draws that count as a coloured circle badge on the missions button. Both constructors reset
 * and recount into static fields, so the latest instance's count is what every reader sees. The
 * first mission is checked separately after the array loop. The badge appears only while the count
 * is above zero.
 */
package com.brirofen.nineblocks.states.achievements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brirofen.nineblocks.functions.Functions;
import com.brirofen.nineblocks.states.achievements.missions.Mission;
import com.brirofen.nineblocks.states.achievements.missions.MissionArray;
import com.brirofen.nineblocks.ui.Button;

public class MissionDoneCounter {
    public static int missionFinished;
    /**
     * Set only in setUpBadge, so it keeps the count from construction time even if missionFinished
     * changes later.
     */
    public static String strMissionFinished;


    private BitmapFont counterFont;
    private Texture circleTexture;
    private Sprite circle;
    private static float circleSize=70;
    /**
     * Static scratch values reused by each loop step; they carry no meaning between counts.
     */
    private static int currentMissionPercentage;
    private static boolean currentMissionRewardCollected;

    private void setUpBadge(){
        counterFont=new BitmapFont(Gdx.files.internal("descriptionFont.fnt"));
        circleTexture=new Texture("secondCircle.png");
        circle=new Sprite(circleTexture);
        circle.setSize(circleSize,circleSize);
        // RGB components given on a 0–255 scale and divided by 255 for Sprite's 0–1 range.
        circle.setColor(135 / 255f, 1, 66/255f, 1);
        strMissionFinished=String.valueOf(missionFinished);
    }
    /**
     * Same count as the no-argument constructor, but afterwards it also disposes the MissionsState
     * it was given.
     */
    public MissionDoneCounter(MissionsState missionsState){
        missionFinished=0;
        for(Mission mission:MissionArray.getArray()){
            currentMissionPercentage =mission.getPercentage();
            currentMissionRewardCollected =mission.hasCollectedReward();
            if(currentMissionPercentage >=100&& !currentMissionRewardCollected){
                missionFinished++;
            }
        }
        // The first mission gets the same test on its own. Example: two finished, uncollected
        // missions in the array and a first mission at 100 percent with its reward collected give
        // a count of 2.
        currentMissionPercentage =MissionArray.getFirstMission().getPercentage();
        currentMissionRewardCollected =MissionArray.getFirstMission().hasCollectedReward();
        if(currentMissionPercentage >=100&&!currentMissionRewardCollected){
            missionFinished++;
        }
        missionsState.dispose();
        setUpBadge();
    }
    public MissionDoneCounter(){
        missionFinished=0;
        for(Mission mission:MissionArray.getArray()){
            currentMissionPercentage =mission.getPercentage();
            currentMissionRewardCollected =mission.hasCollectedReward();
            if(currentMissionPercentage >=100&& !currentMissionRewardCollected ){
            missionFinished++;
            }
        }
        currentMissionPercentage =MissionArray.getFirstMission().getPercentage();
        currentMissionRewardCollected =MissionArray.getFirstMission().hasCollectedReward();
        if(currentMissionPercentage >=100&&!currentMissionRewardCollected ){
            missionFinished++;
        }
        setUpBadge();
    }
    public void dispose(){
        circle.getTexture().dispose();
        counterFont.dispose();
        circleTexture.dispose();
    }

    /**
     * Must be called between sb.begin() and sb.end().
     */
    public void draw(SpriteBatch sb,Button missionsButton){
            if(missionFinished>0){
            // The badge's lower-left corner sits on the button's left edge, two thirds of the way
            // up. Example: a button at y=100 with height 120 puts the badge at y=180, so a
            // 70-pixel circle reaches y=250, above the button's top at 220.
            circle.setPosition(missionsButton.getPosition().x, missionsButton.getPosition().y + (missionsButton.getHeight() * 4 / 6));
            circle.draw(sb);
            // x is the circle centre minus half the text width. y is the circle centre plus half
            // the text height, because BitmapFont draws downward from y, which centres the number
            // vertically.
            counterFont.draw(sb, strMissionFinished, circle.getX() + circle.getWidth() / 2 - Functions.getTextWidth(counterFont, strMissionFinished) / 2, circle.getY() + circle.getHeight() - circle.getHeight() / 2 + (Functions.getTextHeight(counterFont, strMissionFinished) / 2));
        }
    }

}
