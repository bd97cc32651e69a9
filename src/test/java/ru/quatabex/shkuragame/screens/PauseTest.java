/*
 * Starts a run, then pauses and resumes the activity. The pause alone must end the run, store the
 * score of 10 as best, and bring the score panel into place.
 */
package ru.quatabex.shkuragame.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.quatabex.shkuragame.Host;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
    @Test
    public void pausingMidRunEndsItOnTheScorePanelAndKeepsTheBest() {
        Host host = new Host();
        PlayScreen play = host.toPlay();
        host.firstFlap();
        host.run(0.3);
        play.score = 10;

        // gameover must already be set when pause returns, before any further frame runs.
        host.controller.pause();
        assertTrue(Host.<Boolean>field(play, "gameover"));
        host.controller.resume();
        // 1.5 s of frames for the bird to land and the panel to reach y 30.
        host.run(1.5);

        assertTrue(PlayScreen.isDead());
        assertEquals(10, Gdx.app.getPreferences("my-preferences").getInteger("bestscore"));
        assertEquals(30, Host.<Actor>field(play, "scoreMenu").getY(), 2);
    }
}
