/*
 * Stand-in for the phone, the host's part that Robolectric lacks. Inside a Robolectric test it
 * starts AndroidLauncher, calls the libGDX renderer as Android's GL thread does, at real time,
 * delivers taps, swipes and BACK to the game view, and keeps drawing while the activity pauses and
 * is destroyed. The addresses that the game opens with VIEW intents are kept, as a browser gets
 * them.
 */
package com.brirofen.nineblocks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.states.GameStateManager;
import com.brirofen.nineblocks.states.State;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    private static final int WIDTH = 720, HEIGHT = 1280;
    private static final long FRAME_MS = 16;

    private final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;
    private final GL10 gl10 = NoGL.create(GL10.class);
    private long downTime;

    public Device() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20(NoGL.create(GL20.class));
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        frame();
    }

    /** One frame of the game, then what the game posted to the UI thread. */
    public void frame() {
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass, drawing a frame about every 16 ms. */
    public void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            sleep(FRAME_MS);
            frame();
        } while (System.currentTimeMillis() < end);
    }

    /** A finger down and up at screen pixels (y downward). */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        sleep(50);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A quick stroke from one point to another, as a fling. */
    public void swipe(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 4; i++) {
            sleep(10);
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
        }
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    /** BACK held down over one frame. */
    public void back() {
        back(1);
    }

    /** BACK held down over the given number of frames. */
    public void back(int frames) {
        key(KeyEvent.ACTION_DOWN);
        for (int i = 1; i < frames; i++)
            frame();
        key(KeyEvent.ACTION_UP);
    }

    /** Leaves the app: the activity finishes, pauses and is destroyed while frames go on. */
    public void exit() {
        launcher.finish();
        Thread glThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                graphics.onDrawFrame(gl10);
                try {
                    Thread.sleep(FRAME_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        glThread.start();
        controller.pause().stop().destroy();
        glThread.interrupt();
        try {
            glThread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen on top of the game's stack. */
    public State screen() {
        Object gsm = read(launcher.getApplicationListener(), GameMain.class, "gsm");
        return (State) ((Stack<?>) read(gsm, GameStateManager.class, "states")).peek();
    }

    public SharedPreferences preferences(String name) {
        return launcher.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean bannerVisible() {
        return launcher.bannerAdView.getVisibility() == View.VISIBLE;
    }

    /** The addresses opened since the last call. */
    public List<String> openedAddresses() {
        List<String> addresses = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(launcher).getNextStartedActivity()) != null; )
            if (Intent.ACTION_VIEW.equals(intent.getAction()))
                addresses.add(intent.getDataString());
        return addresses;
    }

    /** A field of the game that the screen shows but no getter gives. */
    public static Object read(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN)
            downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    private void key(int action) {
        graphics.getView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        frame();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
