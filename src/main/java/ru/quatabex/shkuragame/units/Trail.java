/*
 * A trail sprite is moved right at 120 units per second on each update; the colliding field plays
 * no part in its movement. Its texture is loaded here directly rather than taken from
 * ResourceManager, so dispose() frees a texture this object alone created.
 */
package ru.quatabex.shkuragame.units;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class Trail {
    private static final int MOVEMENT = 120;
    public static final int TRAIL_WIDTH = 30;

    private Texture trail;

    private Vector3 velocity;
    private Vector2 posTrail;

    public boolean colliding;

    public Trail(float x, float y) {
        trail = new Texture("trail_test.png");
        velocity = new Vector3(0, 0, 0);
        posTrail = new Vector2(x, y);
        colliding = false;
    }

    public Texture getTrail() {
        return trail;
    }
    public Vector2 getPosTrail() {
        return posTrail;
    }

    public void reposition(float x, float y) {
        posTrail.set(x, y);
    }

    public void update(float delta) {
        velocity.scl(delta);
        // velocity is never changed from zero, so y stays fixed.
        posTrail.add(delta * MOVEMENT, velocity.y);
    }

    public void dispose() {
        trail.dispose();
    }
}
