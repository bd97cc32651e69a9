/*
 * Builds a Tube and a Coin directly, after a launch has loaded their textures. Each is
 * repositioned and its hit boxes are probed with a 31 by 18 rectangle.
 */
package ru.quatabex.shkuragame.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.quatabex.shkuragame.Host;

/** The units' textures come from the stage-1 assets that the launch loads. */
@RunWith(RobolectricTestRunner.class)
public class TubeAndCoinTest {
    @Test
    public void aRepositionedTubeKeepsItsOpeningAndItsHitBoxes160ToTheRight() {
        new Host();
        Tube tube = new Tube(0);
        tube.reposition(300);
        Vector2 top = tube.getPosTopTube(), bottom = tube.getPosBotTube();
        assertEquals(300, top.x, 0);
        assertEquals(300, bottom.x, 0);
        // The opening, from the bottom tube's top at y + 320 to the top tube's base, is 100 units.
        assertEquals(100, top.y - (bottom.y + 320), 0);
        assertTrue(top.y >= 220 && top.y < 390);

        // x 460 is 300 + 160, where the hit boxes start, and the rectangle touches the top tube's
        // base.
        assertTrue(tube.collides(new Rectangle(460, top.y, 31, 18)));
        // The rectangle's top edge reaches y + 305, the bottom tube's highest colliding point.
        assertTrue(tube.collides(new Rectangle(460, bottom.y + 305 - 18, 31, 18)));
        // This rectangle lies inside the opening, 50 to 32 units below the top tube.
        assertFalse(tube.collides(new Rectangle(460, top.y - 50, 31, 18)));
        // At the drawn position, 160 short of the boxes, the rectangle hits nothing.
        assertFalse(tube.collides(new Rectangle(300, top.y, 31, 18)));
        // the top 15 units of a tube never collide
        assertFalse(tube.collides(new Rectangle(460, bottom.y + 306, 31, 14)));
    }

    @Test
    public void aRepositionedCoinKeepsItsHitBox250ToTheRight() {
        new Host();
        Coin coin = new Coin(0);
        coin.reposition(100);
        Vector2 pos = coin.getPosCoin();
        assertEquals(100, pos.x, 0);
        assertTrue(pos.y >= 120 && pos.y < 370);
        // The coin's box also starts 250 to the right of its position.
        assertTrue(coin.collides(new Rectangle(350, pos.y, 31, 18)));
        assertFalse(coin.collides(new Rectangle(100, pos.y, 31, 18)));
    }
}
