/*
 * Launches the game and checks for the launch's show 8 call. It then plays six runs, each ended by
 * a death and a restart tap, and counts the show 1 calls after each death.
 */
package ru.quatabex.shkuragame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appodeal.gdx.GdxAppodeal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void theBannerIsAskedAtLaunchAndEveryThirdDeathShowsOneInterstitial() {
        Host host = new Host();
        assertTrue(GdxAppodeal.calls.contains("show 8"));

        List<Integer> interstitials = new ArrayList<Integer>();
        host.toPlay();
        for (int death = 1; death <= 6; death++) {
            host.die();
            interstitials.add(Collections.frequency(GdxAppodeal.calls, "show 1"));
            Object dead = host.screen();
            host.tap(166, 670);
            // The dead screen is kept so that the wait ends only once the restart has replaced it.
            host.until(() -> host.screen() != dead, 2);
        }
        // One new show 1 call comes at the third death and another at the sixth.
        assertEquals(Arrays.asList(0, 0, 1, 1, 1, 2), interstitials);
    }
}
