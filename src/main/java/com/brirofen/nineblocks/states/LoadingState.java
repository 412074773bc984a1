/*
 * Startup screen: the constructor loads the shared sounds, the music handler and the mission data
 * synchronously, and afterwards only a looping animation is shown. Once update has run for the
 * minimum time, it starts the music and replaces itself with the menu. The static sound fields
 * stay available to other states until disposeSounds is called.
 */
package com.brirofen.nineblocks.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.game.MusicHandler;
import com.brirofen.nineblocks.states.achievements.MissionDoneCounter;
import com.brirofen.nineblocks.states.achievements.MissionsState;
import com.brirofen.nineblocks.states.menu.MenuState;

public class LoadingState extends State{

    /**
     * Static so any state can play these sounds after loading; they are assigned in
     * loadHeavyAssets.
     */
    public static Sound movement;
    public static Sound diamondCollect;
    public static Sound death;
    public static MusicHandler musicHandler;
    public static Sound missionCollect;
    public static Sound errorPurchase;
    public static Sound characterPurchase;


    /**
     * Wall-clock timestamps in milliseconds, measured from the first update call.
     */
    private long start;
    private long current;

    private Texture backgroundTexture;
    private TextureAtlas loadingAtlas;
    private Texture loadingMessage;

    private Animation<TextureRegion> loadingAnimation;

    private MissionsState ms;


    /**
     * Compared against whole elapsed seconds, so the switch happens once 4 full seconds have
     * passed: 3999 ms gives 3, and 4000 ms gives 4, which is greater than 3.5.
     */
    private double minimumTimeLoading = 3.5;

    /**
     * Already true before the first update, because loadHeavyAssets runs synchronously in the
     * constructor.
     */
    private boolean finishedLoading = false;
    private boolean isFirst = true;

    private float timePassed = 0;

    public LoadingState(GameStateManager gsm) {

        super(gsm);

        cam.setToOrtho(false, GameMain.GAME_WIDTH, GameMain.GAME_HEIGHT);

        // Created before anything else so the static handler exists for HUD's music toggle.
        musicHandler = new MusicHandler();



        loadTextures();

        //Long loading process
        loadHeavyAssets();
        finishedLoading = true;

    }

    @Override
    protected void handleInput() {
    }

    @Override
    public void update(float dt) {

        //Start the timer on the first update
        if (isFirst){
            // The timer starts here rather than in the constructor, so the time spent loading
            // assets is not counted toward the minimum.
            start = System.currentTimeMillis();
            isFirst = false;
        }

        current = System.currentTimeMillis();



        if ((current - start)/1000 > minimumTimeLoading){
             //After the minimum loading time display home screen

            if (finishedLoading){
                // Music starts just before the menu replaces this state.
                musicHandler.playFirstTime();
                gsm.set(new MenuState(gsm));

            }
        }


    }

    @Override
    public void render(SpriteBatch sb) {
        //Basic rendering code
        sb.setProjectionMatrix(cam.combined);

        //Render sprites and textures
        sb.begin();

        //Draw background
        sb.draw(backgroundTexture,0,0,GameMain.GAME_WIDTH,GameMain.GAME_HEIGHT);

        //Message loading


        timePassed += Gdx.graphics.getDeltaTime();

        // Frames loop based on the accumulated frame time; horizontal centring uses the width of
        // the loadingMessage texture.
        sb.draw(loadingAnimation.getKeyFrame(timePassed,true),GameMain.GAME_WIDTH/2 - (loadingMessage.getWidth()/2),GameMain.GAME_HEIGHT/4);

        //Stop Rendering Sprites and Textures
        sb.end();


    }

    @Override
    public void dispose() {
        backgroundTexture.dispose();
        loadingMessage.dispose();
        loadingAtlas.dispose();
        transitionBackgroundTexture.dispose();
        sprTransitionBackground.getTexture().dispose();
        // Releases the MissionsState built during loading.
        ms.dispose();



    }

    private void loadTextures(){
        backgroundTexture = new Texture("loadingBackground.png");
        loadingAtlas = new TextureAtlas(Gdx.files.internal("loadingAtlas.pack"));
        loadingMessage = new Texture("loadingMessage.png");

        // Each atlas region is shown for a third of a second, playing back and forth in a loop.
        loadingAnimation = new Animation<TextureRegion>(1f/3,loadingAtlas.getRegions(), Animation.PlayMode.LOOP_REVERSED);

    }

    private void loadHeavyAssets() {



        //Long loading process
        ms = new MissionsState(new GameStateManager());
        // Built from the fresh MissionsState; the counter itself is not stored.
        new MissionDoneCounter(ms);

        //Sounds
        movement = Gdx.audio.newSound(Gdx.files.internal("movement.ogg"));
        // Each sound is loaded fully into memory by Gdx.audio.newSound and must be released
        // through disposeSounds.
        diamondCollect = Gdx.audio.newSound(Gdx.files.internal("diamondPickup.ogg"));
        death = Gdx.audio.newSound(Gdx.files.internal("death.ogg"));

        missionCollect = Gdx.audio.newSound(Gdx.files.internal("missionCollectSound.ogg"));

        errorPurchase = Gdx.audio.newSound(Gdx.files.internal("errorSound.ogg"));
        characterPurchase = Gdx.audio.newSound(Gdx.files.internal("storePurchaseSound.ogg"));






    }


    /**
     * Releases every shared sound and the music handler; a sound played after this call has
     * already been disposed.
     */
    public static void disposeSounds(){

        //Sounds
        movement.dispose();
        diamondCollect.dispose();
        death.dispose();
        musicHandler.finalDispose();

        missionCollect.dispose();

        characterPurchase.dispose();
        errorPurchase.dispose();

    }

}
