/*
 * Plays one looping background music Sound that is loaded from "backgroundMusicLoop.ogg" or
 * swapped in through setUp. playFirstTime must run before update, because update pauses or resumes
 * the instance by the id that playFirstTime stores.
 */
package com.brirofen.nineblocks.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.brirofen.nineblocks.states.HUD;

public class MusicHandler {
    private Sound bgMusic;
    private float isLoaded = 3.13f;
    private long id;

    public MusicHandler(){
        bgMusic = Gdx.audio.newSound(Gdx.files.internal("backgroundMusicLoop.ogg"));
        id = 0;
    }

    public void setUp(Sound sound){
        bgMusic = sound;
    }

    public void update(boolean musicOn){
        if(musicOn){
            bgMusic.resume(id);
        }
        else{
            bgMusic.pause(id);
        }
    }

    public void playFirstTime(){
        // The loop starts at volume 0 and is raised to 1 only after looping is set, then update
        // applies HUD.isMusicOn, which pauses it at once if music is off.
        id = bgMusic.loop(0f);
        bgMusic.setLooping(id,true);
        bgMusic.setVolume(id,1);
        update(HUD.isMusicOn);
    }

    public void finalDispose(){
        bgMusic.dispose();
    }

}
