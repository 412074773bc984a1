package com.brirofen.nineblocks;

import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.brirofen.nineblocks.models.Block;
import com.brirofen.nineblocks.models.Player;
import com.brirofen.nineblocks.states.GameOverState;
import com.brirofen.nineblocks.states.gameplay.PlayState;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What a person sees of the game and does in it, for the tests. */
final class Game {
    static final float LEFT = 200, RIGHT = 500, MIDDLE = 700;

    /** The phone's saved store, written before the launch. */
    static SharedPreferences.Editor saved(String store) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(store, 0).edit();
    }

    /** The image file a texture shows. */
    static String image(Texture texture) {
        return ((FileTextureData) texture.getTextureData()).getFileHandle().name();
    }

    /** Launches the game and waits out the loading screen. */
    static Device launchToMenu() {
        Device device = new Device();
        device.waitMs(4500);
        return device;
    }

    /** Taps a button and waits for the screen it leads to. */
    static void tapTo(Device device, float x, float y, Class<?> screen) {
        device.tap(x, y);
        waitFor(device, screen, 1000);
    }

    static void waitFor(Device device, Class<?> screen, long maxMs) {
        waitFor(device, () -> screen.isInstance(device.screen()), maxMs);
    }

    static void waitFor(Device device, BooleanSupplier condition, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
            device.waitMs(16);
        assertTrue(condition.getAsBoolean());
    }

    static Block[][] blocks() {
        return (Block[][]) Device.read(null, PlayState.class, "blocks");
    }

    /** The lane of a row's gap. */
    static int gap(int row) {
        for (int lane = 0; ; lane++)
            if (!blocks()[row][lane].isVisible())
                return lane;
    }

    static int lane() {
        Player player = PlayState.getPlayer();
        return (int) (player.getPosition().x / player.getWidth());
    }

    /** Horizontal flings, one lane each, until the player stands in the lane. */
    static void moveTo(Device device, int lane) {
        for (int step = 0; step < 9 && lane() < lane; step++)
            device.swipe(LEFT, MIDDLE, RIGHT, MIDDLE);
        for (int step = 0; step < 9 && lane() > lane; step++)
            device.swipe(RIGHT, MIDDLE, LEFT, MIDDLE);
        assertEquals(lane, lane());
    }

    /** Stands out of the first row's gap until the row ends the game. */
    static void runIntoTheFirstRow(Device device) {
        if (gap(0) == lane())
            moveTo(device, lane() + 1);
        waitFor(device, GameOverState.class, 6000);
    }

    static double score() {
        return (Double) Device.read(null, PlayState.class, "score");
    }
}
