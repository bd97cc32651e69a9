/*
 * Cuts the strip into frames once, and getFrame then maps the time that update accumulates onto a
 * frame index.
 */
package ru.quatabex.shkuragame.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Plays a horizontal strip of frameCount equal frames in turn, once every cycleTime seconds,
 * then wraps to the first frame.
 */
public class Animation {
    private Array<TextureRegion> frames;
    private float cycleTime;
    private float time;

    public Animation(TextureRegion region, int frameCount, float cycleTime){
        frames = new Array<TextureRegion>();
        // Integer division: a 130 px strip cut into 3 frames gives 43 px each, so 1 px is never
        // shown.
        int frameWidth = region.getRegionWidth() / frameCount;
        for (int i = 0; i < frameCount; i++){
            frames.add(new TextureRegion(region, i * frameWidth, 0, frameWidth, region.getRegionHeight()));
        }
        this.cycleTime = cycleTime;
    }

    public void update(float delta){
        time = (time + delta) % cycleTime;
    }

    public TextureRegion getFrame(){
        // With 3 frames and a 1.1 s cycle, time 0.8 gives 0.8 / 1.1 * 3 = 2.18, which is frame 2.
        // The final modulo keeps the index in range if float rounding reaches frames.size.
        return frames.get((int) (time / cycleTime * frames.size) % frames.size);
    }
}
