package com.brirofen.nineblocks.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

/**
 * Stack of screens. Only the top screen is updated and drawn; an overlay laid with setSecond draws
 * the screen below it itself.
 */
public class GameStateManager {

    private Stack<State> states;

    public GameStateManager(){
        states = new Stack<State>();
    }

    public void push(State state){
        states.push(state);
    }

    /**
     * Replaces the top screen and disposes the one it replaces.
     */
    public void set(State state){
        states.pop().dispose();
        states.push(state);
    }

    /**
     * Lays an overlay over the current screen, which stays alive underneath.
     */
    public void setSecond(State state){
        states.push(state);
    }

    /**
     * Takes the overlay off without disposing it; its owner disposes it.
     */
    public void popSecond(){
        states.pop();
    }

    public void update(float dt){
        states.peek().update(dt);
    }

    public void render(SpriteBatch sb){
        states.peek().render(sb);
    }
}
