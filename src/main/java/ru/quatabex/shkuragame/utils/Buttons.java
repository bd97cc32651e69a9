/*
 * A Button whose up and down looks are drawn from two textures, each wrapped in its own sprite
 * drawable.
 */
package ru.quatabex.shkuragame.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class Buttons extends Button {
    //custom button class
    public Buttons(Texture texture_up, Texture texture_down) {
        super(
                new SpriteDrawable(new Sprite(texture_up)),
                new SpriteDrawable(new Sprite(texture_down)));
    }
}
