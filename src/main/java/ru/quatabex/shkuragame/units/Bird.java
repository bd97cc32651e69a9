/*
 * Moves the player sprite once per frame. While PlayScreen.isFirstFlap() is false it bobs between
 * y 225 and 235 at a fixed speed. Once it is true, gravity builds up in velocity and jump() resets
 * velocity to an upward value. Horizontal position advances at a constant speed unless colliding
 * is set. The rectangle from getBounds() is moved to the position at the end of every update, so
 * collision checks see this frame's position only after update runs.
 */
package ru.quatabex.shkuragame.units;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import ru.quatabex.shkuragame.screens.PlayScreen;
import ru.quatabex.shkuragame.utils.Animation;
import ru.quatabex.shkuragame.utils.ResourceManager;

public class Bird {
    /**
     * Added to velocity.y once per update call rather than scaled by delta.
     */
    private static final int GRAVITY = -13;
    private static final int MOVEMENT = 112;
    private static final int MOVEMENT_INIT = 20;//floating speed before the first flap

    private boolean moveup;

    private Vector3 position;
    private Vector3 velocity;
    private Rectangle bounds;

    private Texture shkura;
    private Sound flap;
    private Animation birdAnimation;

    public boolean colliding;

    public Bird(float x, float y){
        position = new Vector3(x, y, 0);
        velocity = new Vector3(0, 0, 0);
        // Fixed 31 by 18 hit box whose lower-left corner tracks position.
        bounds = new Rectangle(x, y, 31, 18);
        shkura = ResourceManager.manager.get("birdanimation.png");
        flap = ResourceManager.manager.get("sfx_wing.ogg");
        birdAnimation = new Animation(new TextureRegion(shkura), 3, 1.1f);
        colliding = false;
    }

    public void update(float delta){
        birdAnimation.update(delta);

        if (PlayScreen.isFirstFlap()) {
            velocity.add(0, GRAVITY, 0);
        } else {
            if (moveup)
                position.add(0, +1 * delta * MOVEMENT_INIT, 0);
            if (!moveup)
                position.add(0, -1 * delta * MOVEMENT_INIT, 0);
            // For example, once y reaches 235 the sprite falls at 20 units per second until y is
            // at most 225, then rises again.
            if (position.y >= 235)
                moveup = false;
            if (position.y <= 225)
                moveup = true;
        }

        // Velocity is turned into this frame's step and restored below, so delta must be
        // non-zero.
        velocity.scl(delta);

        // While colliding, the position stops moving but gravity still keeps building velocity.
        if (!colliding)
            position.add(MOVEMENT * delta, velocity.y, 0);

        // Clamps only the position, so velocity keeps its negative value while the sprite rests at
        // 82.
        if (position.y < 82) //lower border
            position.y = 82;
        // For example, velocity.y -26 with delta 0.5 gives a step of -13, and dividing by 0.5
        // restores -26.
        velocity.scl(1/delta);
        updateBounds();
    }

    public Vector3 getPosition(){
        return this.position;
    }

    public TextureRegion getTexture(){
        return birdAnimation.getFrame();
    }

    public void jump(){
        // Replaces the accumulated velocity; with GRAVITY -13 per update, 250 turns negative after
        // 20 updates (250 - 260 = -10).
        velocity.y = 250;
        flap.play(0.3f);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void updateBounds(){
        bounds.setPosition(position.x, position.y);
    }
    public float getX(){return position.x;}
    public float getY(){return position.y;}

    /**
     * The Texture and Sound come from ResourceManager.manager, which returns the same loaded
     * instances to every caller that asks for them.
     */
    public void dispose(){
        shkura.dispose();
        flap.dispose();
    }

}
