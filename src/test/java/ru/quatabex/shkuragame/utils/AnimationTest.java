/*
 * Cuts the bird strip into 3 frames and samples getFrame after every 0.4 s of updates.
 */
package ru.quatabex.shkuragame.utils;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.quatabex.shkuragame.Host;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    @Test
    public void framesFollowEachOtherThroughTheCycleThenWrap() {
        new Host();
        // the bird's strip: 132 px, 3 frames of 44, once every 1.1 s
        Texture strip = ResourceManager.manager.get("birdanimation.png");
        Animation animation = new Animation(new TextureRegion(strip), 3, 1.1f);
        int[] starts = new int[4];
        for (int i = 0; i < 4; i++) {
            // Times 0, 0.4, 0.8 and 1.2 % 1.1 = 0.1 give indices 0, 1 (1.09), 2 (2.18) and 0
            // (0.27).
            starts[i] = animation.getFrame().getRegionX();
            assertEquals(44, animation.getFrame().getRegionWidth());
            animation.update(0.4f);
        }
        assertEquals("[0, 44, 88, 0]", java.util.Arrays.toString(starts));
    }
}
