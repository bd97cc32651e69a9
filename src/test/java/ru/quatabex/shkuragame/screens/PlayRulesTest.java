/*
 * Checks inside a real PlayScreen how tubes and coins are recycled once the camera passes them. It
 * also checks that a phrase plays once for each multiple of 15 the score reaches.
 */
package ru.quatabex.shkuragame.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.quatabex.shkuragame.Host;
import ru.quatabex.shkuragame.units.Bird;
import ru.quatabex.shkuragame.units.Coin;
import ru.quatabex.shkuragame.units.Tube;

@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {
    private final Host host = new Host();

    @Test
    public void aTubeAndACoinLeftBehindMoveAheadOfTheLastOnes() {
        PlayScreen play = host.toPlay();
        Array<Tube> tubes = Host.field(play, "tubes");
        Array<Coin> coins = Host.field(play, "coins");
        Bird bird = Host.field(play, "bird");
        // the camera's left edge, bird x - 40, just past the first tube and the first coin
        float passed = Math.max(tubes.get(0).getPosTopTube().x + 160 + 52, coins.get(0).getPosCoin().x + 250 + 25);
        // The camera's left edge then lies 1 unit past passed.
        bird.getPosition().x = passed + 40 + 1;
        host.frame();
        // Tube 0 now sits 159 ahead of tube 3, the same step as between tubes 1 and 2.
        assertEquals(159, tubes.get(0).getPosTopTube().x - tubes.get(3).getPosTopTube().x, 0.01);
        assertEquals(159, tubes.get(2).getPosTopTube().x - tubes.get(1).getPosTopTube().x, 0.01);
        // Coin 0 lands 153 past coin 2, while coins 1 and 2 stay 162 apart.
        assertEquals(153, coins.get(0).getPosCoin().x - coins.get(2).getPosCoin().x, 0.01);
        assertEquals(162, coins.get(2).getPosCoin().x - coins.get(1).getPosCoin().x, 0.01);
    }

    @Test
    public void eachMultipleOf15PlaysOnePhrase() {
        PlayScreen play = host.toPlay();
        play.score = 15;
        // 0.3 s of frames lets the screen notice the new score.
        host.run(0.3);
        assertEquals(1, phrasesPlayed());
        play.score = 20;
        host.run(0.3);
        // 20 is no multiple of 15, so the count stays at 1.
        assertEquals(1, phrasesPlayed());
        play.score = 30;
        host.run(0.3);
        assertEquals(2, phrasesPlayed());
    }

    /** Phrases play at volume 0.3 to 0.7; clicks, ding and background play softer. */
    private long phrasesPlayed() {
        return host.soundsPlayed().stream().filter(volume -> volume >= 0.3f).count();
    }
}
