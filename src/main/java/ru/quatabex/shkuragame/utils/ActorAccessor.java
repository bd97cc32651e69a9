/*
 * For every tween type, getValues reports one value and setValues writes that value back into the
 * same colour.
 */
package ru.quatabex.shkuragame.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Lets the tween engine fade scene2d actors: type 0, the only one the screens use, is the alpha
 * of the actor's colour.
 */
public class ActorAccessor implements TweenAccessor<Actor> {
    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getColor().a;
        return 1;
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        // getColor gives the actor's own Color, so this alpha change shows on the next draw
        // without any setter.
        target.getColor().a = newValues[0];
    }
}
