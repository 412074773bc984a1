/*
 * Mission list screen. Dragging moves the list by the finger's vertical displacement since the
 * touch began and records scroll speed and direction in static fields. Pressing a mission dims it
 * and calls its reward handler, and the button brightens again once no finger is down. The return
 * button or the back key sets a MenuState as the next state, and update then fades the overlay in
 * toward it instead of out.
 */
package com.brirofen.nineblocks.states.achievements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.brirofen.nineblocks.functions.Functions;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.states.GameStateManager;
import com.brirofen.nineblocks.states.HUD;
import com.brirofen.nineblocks.states.State;
import com.brirofen.nineblocks.states.achievements.missions.Mission;
import com.brirofen.nineblocks.states.achievements.missions.MissionArray;
import com.brirofen.nineblocks.states.menu.MenuState;
import com.brirofen.nineblocks.ui.Button;

public class MissionsState extends HUD {
    private MissionArray arrayMission;
    private Texture returnTexture;
    /**
     * Pixels per millisecond of the most recent drag, measured from the touchDown position and
     * time.
     */
    public static float scrollSpeed;
    long currentTouchTime;
    long firstTouchTime;
    long timePassed;
    public static boolean scrollingUp;
    boolean dragging;
    Vector3 currentPosition = new Vector3();
    Vector3 firstPosition = new Vector3();
    private Button returnButton;
    float distanceScrolled;
    /**
     * The first mission's position captured at touchDown; each drag offsets the list from this
     * point rather than from the previous drag event.
     */
    float arrayMissionY;
    float arrayMissionX;
    public MissionsState(GameStateManager gsm) {
        super(gsm);
        cam.setToOrtho(false, GameMain.GAME_WIDTH, GameMain.GAME_HEIGHT);
        arrayMission=new MissionArray();
        // Registering this state sends its touchDown/touchDragged overrides the events. Catching
        // the back key stops Android acting on it, so handleInput can read it instead.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        setUpReturnButton();
        scrollSpeed=0;
    }

    private void setUpReturnButton(){
        returnTexture=new Texture("leftArrow.png");
        returnButton=new Button(returnTexture);
        returnButton.setSize(120, 120);
        // For the 120-pixel button: x = 24, y = GAME_HEIGHT − 180.
        returnButton.setPosition((int) (returnButton.getSprite().getWidth()*0.2),(int)(GameMain.GAME_HEIGHT-returnButton.getSprite().getHeight()*1.5));
    }

    @Override
    protected void handleInput() {
        // The flag check stops a new MenuState being built on every frame while back is held.
        if(Gdx.input.isKeyPressed(Input.Keys.BACK) && !goingToNextScreen){
            nextState=new MenuState(gsm);
            goingToNextScreen=true;
        }if(!Gdx.input.isTouched()){
            for (Mission mission:arrayMission.getArray()){
            mission.getButton().setAlpha(1f);
        }
            arrayMission.getFirstMission().getButton().setAlpha(1f);
        }
    }

    @Override
    public void update(float dt) {
        handleInput();
        // While staying, the overlay fades out; once leaving, gsm and nextState go along with it
        // so the switch can be made from the fade.
        if(!goingToNextScreen){
            Functions.decreaseAlpha(sprTransitionBackground);
        }else{
            Functions.increaseAlpha(gsm, nextState, sprTransitionBackground);
        }
        arrayMission.update();
    }

    @Override
    public void render(SpriteBatch sb) {
        // Draw order matters: the overlay comes last so it covers everything else during fades.
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sprBackground.draw(sb);
        arrayMission.draw(sb);
        // The title is centred horizontally, then shifted 40 pixels right, and placed one text
        // height below the top edge.
        titleFont.draw(sb, GameMain.MISSION_TITLE, GameMain.GAME_WIDTH / 2 + 40 - Functions.getTextWidth(titleFont, GameMain.MISSION_TITLE) / 2, GameMain.GAME_HEIGHT - Functions.getTextHeight(titleFont, GameMain.MISSION_TITLE));
        returnButton.draw(sb);
        sprTransitionBackground.draw(sb);
        sb.end();
    }
    @Override
    public void dispose(){
        super.dispose();
        returnButton.dispose();
        transitionBackgroundTexture.dispose();
        sprTransitionBackground.getTexture().dispose();
        arrayMission.disposeSprites();
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        boolean y = false;
        // Set just before the test, so the branch always runs.
        dragging=true;
        if (dragging) {

            cam.unproject(currentPosition.set(screenX, screenY, 0));

            currentTouchTime=System.currentTimeMillis();
            // Magnitude only; the direction comes from the comparison below. Example: touchDown at
            // y=500 with the list at y=300, dragged to y=560, moves the list to y=360.
            float deltaY=Math.abs(firstPosition.y-currentPosition.y);


            timePassed=currentTouchTime-firstTouchTime;
            distanceScrolled=currentPosition.y-firstPosition.y;
                if(distanceScrolled>0){
                    y=true;
                }

            scrollingUp=y;
            distanceScrolled=Math.abs(distanceScrolled);
            // Example: 60 pixels over 200 ms gives 0.3. Both operands are converted to float
            // before the division.
            scrollSpeed=distanceScrolled/timePassed;
            if(currentPosition.y>firstPosition.y){
                arrayMission.setArrayPosition(arrayMissionX,arrayMissionY+deltaY);

            }else{
                arrayMission.setArrayPosition(arrayMissionX,arrayMissionY-deltaY);
            }
            y=true;
        }
        // Always true at this point, so the drag is reported as handled.
        return y;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Converts screen coordinates (y pointing down) to world coordinates so they can be
        // compared with sprite rectangles.
        cam.unproject(firstPosition.set(screenX, screenY, 0));
        arrayMissionX =arrayMission.getFirstMission().getX();
        arrayMissionY =arrayMission.getFirstMission().getY();
        dragging=false;
        firstTouchTime=System.currentTimeMillis();
        // dragging was just set to false, so this branch always runs.
        if (!dragging) {
            for(Mission mission: arrayMission.getArray()){
                if (mission.getButton().getBoundingRectangle().contains(firstPosition.x, firstPosition.y)) {
                mission.getButton().setAlpha(0.5f);
                    // Reward handling fires on press, not on release, so a touch that starts a
                    // drag over a mission also triggers it.
                    mission.handleReward();
            }
        }if (arrayMission.getFirstMission().getButton().getBoundingRectangle().contains(firstPosition.x,firstPosition.y)){
            arrayMission.getFirstMission().getButton().setAlpha(0.5f);
            arrayMission.getFirstMission().handleReward();
            }
            if( returnButton.getSprite().getBoundingRectangle().contains(firstPosition.x, firstPosition.y)) {
                returnButton.getSprite().setAlpha(0.5f);
                nextState=new MenuState(gsm);
                goingToNextScreen=true;
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

}
