/*
 * Drives the game on the test thread the way a device would. The constructor launches
 * AndroidLauncher through Robolectric and makes the surface callbacks that a GL thread would make.
 * frame then renders once after a 16 ms sleep and drains the main looper. run and until repeat
 * frame by wall-clock time, so frame counts vary with machine speed. tap and the flow helpers
 * script a player, while soundsPlayed and field read private state by reflection.
 */
package ru.quatabex.shkuragame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.appodeal.gdx.GdxAppodeal;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import ru.quatabex.shkuragame.screens.MenuScreen;
import ru.quatabex.shkuragame.screens.PlayScreen;

/**
 * The host's part that Android plays on a device: builds AndroidLauncher, gives its graphics a
 * 480x800 surface, runs frames in real time as the GL thread would, and taps the game view.
 */
public class Host {
    /**
     * Answers every GL10 call with this string. Here it is only handed to the surface callbacks as
     * their GL10 argument.
     */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> "OpenGL ES 2.0");

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final AndroidGraphics graphics;

    public Host() {
        // Robolectric's media player needs info for each data source it is given, so every music
        // file gets 500 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // calls is static, so it is emptied before the launch to leave only this launch's calls.
        GdxAppodeal.calls.clear();
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        // Robolectric runs no GL thread, so the surface creation and size are delivered here,
        // before any frame, as GLSurfaceView would deliver them.
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, ShkuraGame.WIDTH, ShkuraGame.HEIGHT);
    }

    public ShkuraGame game() {
        return (ShkuraGame) launcher.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    public void frame() {
        try {
            // About 60 frames a second in real time, so the game's timers see real deltas.
            Thread.sleep(16);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        graphics.onDrawFrame(GL);
        // Runs the tasks queued on the main thread, including those the frame posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void run(double seconds) {
        // Bound by the wall clock: zero seconds runs no frame, and the number of frames depends on
        // machine speed.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            frame();
        }
    }

    /** Runs frames until the condition holds and gives the seconds it took; fails after max. */
    public double until(BooleanSupplier condition, double max) {
        long start = System.nanoTime();
        // Checked before each frame, so a condition that already holds returns about 0 without
        // running a frame.
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() - start > max * 1e9) {
                fail("not reached in " + max + " s");
            }
            frame();
        }
        return (System.nanoTime() - start) / 1e9;
    }

    /** A finger down and up at screen (x, y), y down from the top, seen on the next frame. */
    public void tap(float x, float y) {
        View view = graphics.getView();
        long now = SystemClock.uptimeMillis();
        // Down then up with the same timestamp, giving a tap of no duration.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The tap that starts a run, past PlayScreen's first 0.5 s, in which taps are ignored. */
    public void firstFlap() {
        run(0.6);
        tap(240, 600);
    }

    /** A run from its first flap to its death, and the 1 s in which the game-over panel comes. */
    public void die() {
        firstFlap();
        until(PlayScreen::isDead, 5);
        run(1);
    }

    /** The volume of each sound played so far (here every SoundPool sound has id 0). */
    public List<Float> soundsPlayed() {
        // Reads the audio's private soundPool and then the shadow's recorded playbacks. Both names
        // must match the libraries' field names.
        SoundPool pool = field(launcher.getAudio(), "soundPool");
        List<ShadowSoundPool.Playback> played = field(shadowOf(pool), "playedSounds");
        return played.stream().map(p -> p.leftVolume).collect(Collectors.toList());
    }

    /** Splash, then menu; past the menu's fade, a tap on play opens PlayScreen. */
    public PlayScreen toPlay() {
        until(() -> screen() instanceof MenuScreen, 8);
        // 1.1 s lets the menu's fade finish before the tap on the centre play button.
        run(1.1);
        tap(240, 400);
        until(() -> screen() instanceof PlayScreen, 2);
        return (PlayScreen) screen();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class, so a field inherited from a
            // superclass fails with AssertionError.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
