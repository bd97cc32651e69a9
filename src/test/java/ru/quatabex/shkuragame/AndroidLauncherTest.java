/*
 * Launches the activity and checks the view tree, the exact order of ad calls and the splash. It
 * then checks that the menu follows late enough, with its assets loaded and the ad toggle on.
 */
package ru.quatabex.shkuragame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.appodeal.gdx.GdxAppodeal;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.quatabex.shkuragame.screens.MenuScreen;
import ru.quatabex.shkuragame.screens.SplashScreen;
import ru.quatabex.shkuragame.utils.ResourceManager;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    @Test
    public void launchShowsSplashThenMenuWithAllAssetsAndTheBanner() {
        long start = System.nanoTime();
        Host host = new Host();

        ViewGroup content = host.launcher.findViewById(android.R.id.content);
        // The game view must be the first child of the first child of the content frame.
        assertSame(host.graphics.getView(), ((ViewGroup) content.getChildAt(0)).getChildAt(0));
        // GdxAppodeal records its calls in order, so any change in their order or arguments fails
        // this check.
        assertEquals(Arrays.asList("disableLocationPermissionCheck", "disableNetwork cheetah",
                "initialize YOUR_APPODEAL_APP_KEY 4", "show 8", "disableLocationPermissionCheck", "confirm 2",
                "initialize YOUR_APPODEAL_APP_KEY 3"), GdxAppodeal.calls);
        assertTrue(host.screen() instanceof SplashScreen);

        host.until(() -> host.screen() instanceof MenuScreen, 8);
        double seconds = (System.nanoTime() - start) / 1e9;
        // Timed from before the launch, so the splash must hold the menu back for more than 4.6 s.
        assertTrue("menu after " + seconds + " s", seconds > 4.6);
        // 44 assets of stages 1 and 2, and the page of each of the two fonts
        assertEquals(46, ResourceManager.manager.getLoadedAssets());
        assertTrue(MenuScreen.adToggle());
    }
}
