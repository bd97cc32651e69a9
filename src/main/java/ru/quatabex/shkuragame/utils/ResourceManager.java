/*
 * Holds one static AssetManager shared by the game. create() must run before load(), and load()
 * must run before any get() on the manager. load() queues one of two fixed asset groups and then
 * blocks until every queued asset has finished loading. dispose() releases all loaded assets and
 * clears the field, so a new create() is required before the manager can be used again.
 */
package ru.quatabex.shkuragame.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class ResourceManager {
    //Manager used for loading assets
    public static AssetManager manager;

    //creates new manager
    public static void create(){
        manager = new AssetManager();
    }

    /**
     * loads the assets of the given stage (1 or 2)
     * and blocks until all queued assets are loaded
     */
    public static void load(int loading) {
        // Stage 1 queues the background, buttons, coin, bird and tube textures, plus their sounds,
        // part of the music and phrases 7 to 14.
        if (loading == 1) {
            manager.load("bg.png", Texture.class);
            manager.load("playbtn.png", Texture.class);
            manager.load("playbtn_pressed.png", Texture.class);
            manager.load("ground.png", Texture.class);
            manager.load("coin.png", Texture.class);
            manager.load("birdanimation.png", Texture.class);
            manager.load("toptube.png", Texture.class);
            manager.load("bottomtube.png", Texture.class);

            manager.load("button.ogg", Sound.class);
            manager.load("sfx_coin.ogg", Sound.class);
            manager.load("sfx_wing.ogg", Sound.class);

            manager.load("death_3.ogg", Music.class);
            manager.load("death_4.ogg", Music.class);
            manager.load("death_5.ogg", Music.class);

            manager.load("phrase_7.ogg", Sound.class);
            manager.load("phrase_8.ogg", Sound.class);
            manager.load("phrase_9.ogg", Sound.class);
            manager.load("phrase_10.ogg", Sound.class);
            manager.load("phrase_11.ogg", Sound.class);
            manager.load("phrase_12.ogg", Sound.class);
            manager.load("phrase_13.ogg", Sound.class);
            manager.load("phrase_14.ogg", Sound.class);

            System.out.println("STAGE 1");
        }
        // Stage 2 queues the overlay screens, the fonts, the remaining music and the other
        // phrases. Any value other than 1 or 2 queues nothing but still waits for earlier queued
        // work.
        if (loading == 2){
            manager.load("gameover_alt.png", Texture.class);
            manager.load("get_ready.png", Texture.class);
            manager.load("ready_anim.png", Texture.class);
            manager.load("restart.png", Texture.class);
            manager.load("restart_pressed.png", Texture.class);
            manager.load("scorebg.png", Texture.class);
            manager.load("reward.png", Texture.class);
            manager.load("rate.png", Texture.class);
            manager.load("rate_pressed.png", Texture.class);

            manager.load("scorefont.fnt", BitmapFont.class);
            manager.load("numbers.fnt", BitmapFont.class);

            manager.load("death_1.ogg", Music.class);
            manager.load("death_2.ogg", Music.class);

            manager.load("bg_sound.ogg", Sound.class);
            manager.load("phrase_1.ogg", Sound.class);
            manager.load("phrase_2.ogg", Sound.class);
            manager.load("phrase_3.ogg", Sound.class);
            manager.load("phrase_4.ogg", Sound.class);
            manager.load("phrase_5.ogg", Sound.class);
            manager.load("phrase_6.ogg", Sound.class);

            manager.load("phrase_15.ogg", Sound.class);
            manager.load("phrase_16.ogg", Sound.class);
            System.out.println("STAGE 2");
        }
        // update() returns true once every queued asset is loaded, so this loop busy-waits on the
        // calling thread and prints progress on each pass.
        while (!manager.update())
            System.out.println("Loaded: " + manager.getProgress() * 100 + "%");
    }

    //disposes manager
    public static void dispose(){
        // Disposes every asset the manager loaded, including ones other objects still hold. Later
        // calls on manager will throw NullPointerException until create() runs again.
        manager.dispose();
        manager = null;
    }
}
