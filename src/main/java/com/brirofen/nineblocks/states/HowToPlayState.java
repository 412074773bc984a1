package com.brirofen.nineblocks.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brirofen.nineblocks.functions.Functions;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.models.HowToPlayMessage;
import com.brirofen.nineblocks.models.Player;
import com.brirofen.nineblocks.models.Pointer;
import com.brirofen.nineblocks.states.achievements.MissionDoneCounter;
import com.brirofen.nineblocks.states.menu.MenuState;

/**
 * Tutorial screen. It uses the HUD layout with the return arrow, hides the floating player, and
 * shows a Player moved by flings with pointer arrows.
 */
public class HowToPlayState extends HUD {
    //Titles
    private String title = "TUTORIAL";

    private Player player;
    private Pointer leftPointer;
    private Pointer rightPointer;

    private HowToPlayMessage howToPlayMessage;

    //Achievement done
    private MissionDoneCounter mdc;

    public HowToPlayState(GameStateManager gsm) {
        super(gsm);

        //Back button yes
        setUpReturnButton(true);

        player = new Player();

        player.setPositionY(350);
        dontShowPlayer(); //Use pointers and howToPlay to explain what you do

        //Set up arrow pointers
        leftPointer = new Pointer(false, player);
        rightPointer = new Pointer(true, player);

        //Explanations of how to play
        howToPlayMessage = new HowToPlayMessage(10);

        //Catch back button
        Gdx.input.setCatchBackKey(true);

        //Missions completed
        mdc = new MissionDoneCounter();
    }

    @Override
    protected void handleInput() {

        super.handleInput();


        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && !goingToNextScreen){
            nextState = new MenuState(gsm);
            goingToNextScreen = true;
        }

    }

    @Override
    public void update(float dt) {
        super.update(dt);

        //Handle input
        handleInput();


        //Transition fade
        if (!goingToNextScreen){
            Functions.decreaseAlpha(sprTransitionBackground);
        }else{
            Functions.increaseAlpha(gsm,nextState,sprTransitionBackground); //If we input game state, we set gamestate to new game and switch
        }


        //Player
        player.update(dt);
        rightPointer.update();
        leftPointer.update();
    }


    @Override
    public void render(SpriteBatch sb) {
        //Render HUD first
        super.render(sb);

        //Begin Rendering Sprites and Textures
        sb.begin();

        //Display text
        titleFont.draw(sb, title,((GameMain.GAME_WIDTH/2 + 40) - Functions.getTextWidth(titleFont,title)/2 ), GameMain.GAME_HEIGHT - Functions.getTextHeight(titleFont,title));

        rightPointer.draw(sb);
        leftPointer.draw(sb);
        player.getSprite().draw(sb);

        //Display black background when switching state and going or resuming another state
        sprTransitionBackground.draw(sb);


        //Display playing messages
        howToPlayMessage.draw(sb,5);

        //Missions selected
        mdc.draw(sb, missionsButton);

        //Stop Rendering Sprites and Textures
        sb.end();

    }



    @Override
    public void dispose() {
        super.dispose();

        //Dispose images
        leftPointer.getSprite().getTexture().dispose();
        rightPointer.getSprite().getTexture().dispose();

        //Howtoplaymessage
        howToPlayMessage.dispose();

        //MissionsDoneCounter
        mdc.dispose();

    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return super.tap(x,y,count,button);
    }


    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return super.touchDown(x,y,pointer,button);
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {

        float eventSensitivity = 200;

        // Screen y grows downward. Negating it makes an upward fling positive.
        velocityY = -velocityY;
        // Either axis must exceed 200 px/s, and the larger axis wins. For (150, -300), y becomes
        // 300, so the skip count increases.
        if (Math.abs(velocityX) > eventSensitivity || Math.abs(velocityY) > eventSensitivity){
            if (Math.abs(velocityX) > Math.abs(velocityY)){
                if (velocityX>0){
                    player.moveRight();
                }else{
                    player.moveLeft();
                }
            }else{
                if (velocityY > 0){
                    player.increaseSkips();
                }else{
                    player.decreaseSkips();

                }
            }

        }

        // Always consumes the fling.
        return true;

    }
}
