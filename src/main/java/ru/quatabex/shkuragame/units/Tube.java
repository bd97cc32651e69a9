/*
 * A pair of obstacles is placed one above the other with a vertical gap of TUBE_GAP, at a random
 * height. Both move right at a constant speed unless colliding is set. Each update moves two hit
 * boxes to the drawn positions shifted 160 units right and trimmed 15 units in height. collides()
 * reports whether the player rectangle touches either box. reposition() picks a new random height
 * at a given x.
 */
package ru.quatabex.shkuragame.units;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

import ru.quatabex.shkuragame.utils.ResourceManager;

public class Tube {
    private static final int TUBE_GAP = 100;
    public static final int TUBE_WIDTH = 52;
    private static final int LOWEST_OPENING = 120;
    private static final int FLUCTUATION = 170;
    private static final int MOVEMENT = 112;

    private Texture topTube, bottomTube;
    private Random rand;

    private Vector3 velocity;
    private Vector2 posTopTube, posBotTube;

    private Rectangle boundsTop, boundsBot;
    public boolean colliding;

    public Tube(float x){
        topTube = ResourceManager.manager.get("toptube.png");
        bottomTube = ResourceManager.manager.get("bottomtube.png");
        rand = new Random();
        velocity = new Vector3(0, 0, 0);
        // nextInt(170) gives 0 to 169, so the top tube's lower edge lies between 220 and 389.
        posTopTube = new Vector2(x, rand.nextInt(FLUCTUATION) + TUBE_GAP + LOWEST_OPENING);
        // Places the bottom tube so that its upper edge is TUBE_GAP below the top tube; for
        // example, a top y of 300 puts the bottom's upper edge at 200.
        posBotTube = new Vector2(x, posTopTube.y - TUBE_GAP - bottomTube.getHeight());
        // The hit boxes are 15 units shorter than the textures, and the constructor does not add
        // the 160 x offset, so it first applies on update or reposition.
        boundsTop = new Rectangle(posTopTube.x, posTopTube.y, topTube.getWidth(), topTube.getHeight() - 15);
        boundsBot = new Rectangle(posBotTube.x, posBotTube.y, bottomTube.getWidth(), bottomTube.getHeight() - 15);
        colliding = false;
    }

    public Texture getTopTube() {
        return topTube;
    }

    public Texture getBottomTube() {
        return bottomTube;
    }

    public Vector2 getPosTopTube() {
        return posTopTube;
    }

    public Vector2 getPosBotTube() {
        return posBotTube;
    }

    public void reposition(float x){
        posTopTube.set(x, rand.nextInt(FLUCTUATION) + TUBE_GAP + LOWEST_OPENING);
        posBotTube.set(x, posTopTube.y - TUBE_GAP - bottomTube.getHeight());
        boundsTop.setPosition(posTopTube.x + 160, posTopTube.y);
        boundsBot.setPosition(posBotTube.x + 160, posBotTube.y);
    }

    public boolean collides (Rectangle player){
        return (player.overlaps(boundsTop) || player.overlaps(boundsBot));
    }

    public void update(float delta) {
        velocity.scl(delta);
        if(!colliding) {
            // Both tubes share one step so the gap between them never changes.
            posTopTube.add(MOVEMENT * delta, velocity.y);
            posBotTube.add(MOVEMENT * delta, velocity.y);
        }
        updateBounds();
    }

    public void updateBounds(){
        boundsTop.setPosition(posTopTube.x + 160, posTopTube.y);
        boundsBot.setPosition(posBotTube.x + 160, posBotTube.y);
    }

    public void dispose(){
        topTube.dispose();
        bottomTube.dispose();
    }
}
