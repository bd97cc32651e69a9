/*
 * Maps every tween type to the sprite's alpha, reading and writing one value.
 */
package ru.quatabex.shkuragame.utils;

import com.badlogic.gdx.graphics.g2d.Sprite;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Lets the tween engine fade sprites: type 0, the only one the screens use, is the alpha of the
 * sprite's colour.
 */
public class SpriteAccessor implements TweenAccessor<Sprite> {
    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getColor().a;
        return 1;
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        // A Sprite keeps its colour in its vertices, so the alpha must go through setAlpha.
        // Changing the object that getColor returns would not show.
        target.setAlpha(newValues[0]);
    }
}
