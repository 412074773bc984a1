/*
 * Base class for every screen: an input adapter that owns a full-screen transition overlay and
 * shares one static camera with all other states. Subclasses supply input handling, per-frame
 * update, rendering and disposal. Each constructor replaces the shared camera, so constructing any
 * state swaps the camera that states already on screen also render through.
 */
package com.brirofen.nineblocks.states;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.models.Background;

public abstract class State extends InputAdapter {

    /**
     * Static, so a single camera serves all states; whichever State was constructed last decides
     * what it is.
     */
    protected static OrthographicCamera cam;
    protected GameStateManager gsm;
    protected Vector3 mouse;
    /**
     * Subclasses set nextState first and then this flag; their update method then runs the fade
     * toward nextState instead of away from it.
     */
    protected boolean goingToNextScreen;
    protected State nextState;
    protected Texture transitionBackgroundTexture;
    protected Sprite sprTransitionBackground;

    public State(GameStateManager gsm) {
        this.gsm = gsm;
        cam = new OrthographicCamera();
        mouse = new Vector3();
        goingToNextScreen = false;

        transitionBackgroundTexture=new Texture("whiteBackground.png");
        sprTransitionBackground=new Sprite(transitionBackgroundTexture);
        sprTransitionBackground.setSize(GameMain.GAME_WIDTH,GameMain.GAME_HEIGHT);
        sprTransitionBackground.setPosition(0,0);
        // Background components are on a 0–255 scale and are divided by 255 for the 0–1 range
        // Sprite colours use; alpha 1 means the overlay starts fully opaque and hides the screen.
        sprTransitionBackground.setColor(Background.r/255f,Background.g/255f,Background.b/255f,1);
    }

    protected abstract void handleInput();
    public abstract void update(float dt);
    public abstract void render(SpriteBatch sb);
    public abstract void dispose();
}
