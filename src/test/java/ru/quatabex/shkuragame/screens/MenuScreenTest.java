/*
 * Waits for the menu and its fade, then taps at the lower left and checks that the menu stays for
 * 1.2 s. A tap on the centre button must then reach PlayScreen, but only after more than 0.75 s.
 */
package ru.quatabex.shkuragame.screens;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.quatabex.shkuragame.Host;

@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
    @Test
    public void thePlayButtonOpensPlayScreenAfterTheFadeButATapBesideItDoesNot() {
        Host host = new Host();
        host.until(() -> host.screen() instanceof MenuScreen, 8);
        host.run(1.1);
        host.tap(60, 700);
        host.run(1.2);
        assertTrue(host.screen() instanceof MenuScreen);

        host.tap(240, 400);
        double seconds = host.until(() -> host.screen() instanceof PlayScreen, 2);
        assertTrue("play after " + seconds + " s", seconds > 0.75);
    }
}
