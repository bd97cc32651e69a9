/*
 * Each test gets a fresh launch, plays into PlayScreen, dies and taps one of the panel's buttons.
 * Restart must build a new PlayScreen with reset state and no extra meshes. Rate must start a
 * store intent and stay on the same screen.
 */
package ru.quatabex.shkuragame.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.graphics.Mesh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.quatabex.shkuragame.Host;

/** The game-over panel's buttons: restart at screen (166, 670), rate at (356, 670). */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
    private final Host host = new Host();

    @Test
    public void restartOpensAFreshPlayScreen() {
        PlayScreen first = host.toPlay();
        host.die();
        // The managed meshes are listed before the restart. An equal list afterwards means the new
        // screen's batch replaced the old one's rather than adding to it.
        String meshes = Mesh.getManagedStatus();
        host.tap(166, 670);
        double seconds = host.until(() -> host.screen() != first, 2);
        assertTrue("restart after " + seconds + " s", seconds > 0.75);
        PlayScreen second = (PlayScreen) host.screen();
        assertEquals(0, second.score);
        assertFalse(PlayScreen.isDead());
        assertFalse(PlayScreen.isFirstFlap());
        assertEquals("the old stage's batch is released", meshes, Mesh.getManagedStatus());
    }

    @Test
    public void rateOpensTheStorePage() {
        PlayScreen play = host.toPlay();
        host.die();
        host.tap(356, 670);
        // One frame lets the game handle the queued tap.
        host.frame();
        Intent intent = shadowOf(host.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link must carry the package name as its id parameter.
        assertEquals("ru.quatabex.shkuragame", intent.getData().getQueryParameter("id"));
        assertSame(play, host.screen());
    }
}
