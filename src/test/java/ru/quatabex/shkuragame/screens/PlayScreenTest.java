/*
 * Drives PlayScreen through a launched game: the get-ready phase, flapping and falling, scoring by
 * coin, and the death panel with its best score and rewards. State is read through Host.field and
 * the static isFirstFlap and isDead flags. Helpers keep the bird airborne, put a coin on it, and
 * script a run that dies with a chosen stored best and score.
 */
package ru.quatabex.shkuragame.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.quatabex.shkuragame.Host;
import ru.quatabex.shkuragame.units.Bird;
import ru.quatabex.shkuragame.units.Coin;
import ru.quatabex.shkuragame.units.Tube;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {
    private final Host host = new Host();

    @Test
    public void getReadyBobsTheBirdAndIgnoresAnEarlyTap() {
        PlayScreen play = host.toPlay();
        Bird bird = Host.field(play, "bird");
        // This tap comes within the first 0.5 s after PlayScreen opens, so it must not start the
        // run.
        host.tap(240, 600);
        float low = bird.getY(), high = bird.getY();
        long end = System.nanoTime() + 2_500_000_000L;
        while (System.nanoTime() < end) {
            host.frame();
            low = Math.min(low, bird.getY());
            high = Math.max(high, bird.getY());
        }
        assertFalse(PlayScreen.isFirstFlap());
        assertFalse(PlayScreen.isDead());
        // Over 2.5 s the bird rises and falls between about 225 and 235 without any flap.
        assertEquals(225, low, 1);
        assertEquals(235, high, 1);
    }

    @Test
    public void aTapFlapsTheBirdUpAndLeftAloneItFallsToTheGroundAndDies() {
        PlayScreen play = host.toPlay();
        Bird bird = Host.field(play, "bird");
        // Waiting 0.6 s gets past the first 0.5 s, so this tap counts.
        host.run(0.6);
        float before = bird.getY();
        int sounds = host.soundsPlayed().size();
        host.tap(240, 600);
        host.frame();
        assertTrue(PlayScreen.isFirstFlap());
        // The first sound after the tap plays at volume 0.3.
        assertEquals(0.3f, host.soundsPlayed().get(sounds), 0);
        host.run(0.15);
        assertTrue(bird.getY() > before);
        host.until(PlayScreen::isDead, 5);
        // The bird stops at exactly y 82 when it dies on the ground.
        assertEquals(82, bird.getY(), 0);
    }

    @Test
    public void aCoinCountsFiveOnlyAfterTheImmunity() {
        PlayScreen play = host.toPlay();
        Bird bird = Host.field(play, "bird");
        Label label = Host.field(play, "scoreLabel");
        // no coin or tube in the bird's way but the ones that the test puts there
        for (Coin coin : Host.<Array<Coin>>field(play, "coins")) {
            coin.getPosCoin().y = 1000;
        }
        for (Tube tube : Host.<Array<Tube>>field(play, "tubes")) {
            tube.getPosTopTube().y = 1000;
            tube.getPosBotTube().y = -1000;
        }
        host.firstFlap();
        fly(bird, 1);
        putCoinOnBird(play, bird);
        fly(bird, 0.2);
        // A coin met about 1 s after the first flap adds nothing yet.
        assertEquals(0, play.score);
        fly(bird, 1.3);
        putCoinOnBird(play, bird);
        host.frame();
        // A coin met about 2.5 s after the first flap adds 5.
        assertEquals(5, play.score);
        assertTrue(label.isVisible());
        // The regex strips libGDX colour markup such as [#ff0000] before the text is compared.
        assertEquals("Донат - 5 RUB", label.getText().toString().replaceAll("\\[#\\w+]", ""));
    }

    @Test
    public void aDeathThatBeatsTheBestStoresItAndShowsOneRewardAt25() {
        Label[] labels = die(10, 25);
        // 25 beats the stored 10, so it is written, and both labels show it.
        assertEquals(25, prefs().getInteger("bestscore"));
        assertEquals("25", labels[0].getText().toString());
        assertEquals("25", labels[1].getText().toString());
        assertEquals(1, rewardsShown());
    }

    @Test
    public void aDeathBelowTheBestKeepsItAndShowsNoRewardAt20() {
        Label[] labels = die(30, 20);
        // 20 does not beat 30, so 30 stays stored and is shown as best.
        assertEquals(30, prefs().getInteger("bestscore"));
        assertEquals("20", labels[0].getText().toString());
        assertEquals("30", labels[1].getText().toString());
        assertEquals(0, rewardsShown());
    }

    /** Flaps whenever the bird drops below y 200, for the given seconds. */
    private void fly(Bird bird, double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            // Tapping whenever y drops below 200 keeps the bird clear of the ground at y 82.
            if (bird.getY() < 200) {
                host.tap(240, 600);
            }
            host.frame();
        }
    }

    private static void putCoinOnBird(PlayScreen play, Bird bird) {
        Coin coin = Host.<Array<Coin>>field(play, "coins").first();
        // A coin's hit box lies 250 to the right of its position, so x - 250 puts the box on the
        // bird.
        coin.getPosCoin().set(bird.getX() - 250, bird.getY());
        // Recomputes the hit box from the moved position.
        coin.updateBounds();
    }

    private Preferences prefs() {
        return Gdx.app.getPreferences("my-preferences");
    }

    /** A run with the given stored best that ends on the ground with the given score. */
    private Label[] die(int best, int score) {
        // Writes the best after the menu has appeared and before PlayScreen opens.
        host.until(() -> host.screen() instanceof MenuScreen, 8);
        prefs().putInteger("bestscore", best).flush();
        PlayScreen play = host.toPlay();
        host.firstFlap();
        // One frame so that the first flap is handled before the score is forced.
        host.frame();
        play.score = score;
        // With no more taps, the bird falls and must die within 5 s.
        host.until(PlayScreen::isDead, 5);
        host.run(1.5);
        Label finalScore = Host.field(play, "finalScoreLabel");
        Label bestScore = Host.field(play, "bestScoreLabel");
        assertTrue(finalScore.isVisible() && bestScore.isVisible());
        assertEquals(30, Host.<Actor>field(play, "scoreMenu").getY(), 2);
        return new Label[] {finalScore, bestScore};
    }

    private int rewardsShown() {
        int shown = 0;
        for (String name : new String[] {"rewardImage", "rewardImage2", "rewardImage3", "rewardImage4", "rewardImage5"}) {
            // The fields are read from the current screen, which is still the dead PlayScreen.
            if (Host.<Actor>field(host.screen(), name).isVisible()) {
                shown++;
            }
        }
        return shown;
    }
}
