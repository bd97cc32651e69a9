/*
 * A collectible coin is placed at a random height and slides right at a constant speed unless
 * colliding is set. Its hit box is kept FLUCTUATION units to the right of the drawn position.
 * Callers test it against the player with collides().
 */
package ru.quatabex.shkuragame.units;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

import ru.quatabex.shkuragame.utils.ResourceManager;

public class Coin {
    private static final int FLUCTUATION = 250;
    private static final int COIN_GAP = 120;
    public static final int COIN_WIDTH = 25;
    private static final int MOVEMENT = 112;

    private Texture coin;
    private Random rand;

    private Vector3 velocity;
    private Vector2 posCoin;

    private Rectangle boundsCoin;
    public boolean colliding;

    public Coin(float x){
        coin = ResourceManager.manager.get("coin.png");
        rand = new Random();
        velocity = new Vector3(0, 0, 0);
        // nextInt(250) gives 0 to 249, so y lies between 120 and 369.
        posCoin = new Vector2(x, rand.nextInt(FLUCTUATION) + COIN_GAP);
        // The constructor does not add the offset, so the hit box sits at the drawn x until the
        // first update or reposition.
        boundsCoin = new Rectangle(posCoin.x, posCoin.y, 21, 21);
        colliding = false;
    }

    public Texture getCoin() {
        return coin;
    }
    public Vector2 getPosCoin() {
        return posCoin;
    }

    public void reposition(float x){
        posCoin.set(x, rand.nextInt(FLUCTUATION) + COIN_GAP);
        // For example, posCoin.x 100 puts the hit box at x 350.
        boundsCoin.setPosition(posCoin.x + FLUCTUATION, posCoin.y);
    }

    public boolean collides (Rectangle player){
        return (player.overlaps(boundsCoin));
    }

    public void update(float delta) {
        // velocity stays zero, so the vertical step is always zero and only x changes.
        velocity.scl(delta);
        if(!colliding)
            posCoin.add(MOVEMENT * delta, velocity.y);
        updateBounds();
    }

    public void updateBounds(){
        boundsCoin.setPosition(posCoin.x + FLUCTUATION, posCoin.y);
    }

    public void dispose(){
        coin.dispose();
    }
}
