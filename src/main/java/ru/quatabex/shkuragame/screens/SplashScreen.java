/*
 * Splash screen that plays a sound and shows the developer logo over a background. It then fades
 * to black while the shared asset manager loads. The constructor creates the ResourceManager and
 * starts load(1). render() steps the tweens and draws. Once the fade has finished and the manager
 * reports loading complete, it switches to MenuScreen and disposes itself.
 */
package ru.quatabex.shkuragame.screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import ru.quatabex.shkuragame.ShkuraGame;
import ru.quatabex.shkuragame.utils.ResourceManager;
import ru.quatabex.shkuragame.utils.SpriteAccessor;

public class SplashScreen implements Screen {
    private ShkuraGame game;
    private Texture background;
    private Texture devlogo;
    private Texture black;
    private Music devSound;
    private float splashtime;

    private Sprite fadeblack;
    private Sprite devSprite;

    private OrthographicCamera splashCam;
    private Viewport splashView;

    private TweenManager tweenManager;

    public SplashScreen(ShkuraGame shkuraGame) {
        game = shkuraGame;
        splashCam = new OrthographicCamera();
        splashCam.setToOrtho(false, ShkuraGame.WIDTH / 2f, ShkuraGame.HEIGHT / 2f);
        splashView = new FitViewport(ShkuraGame.WIDTH / 2f, ShkuraGame.HEIGHT / 2f, splashCam);

        // create() must come before load(1), and before MenuScreen, which calls load(2) without
        // create().
        ResourceManager.create();
        ResourceManager.load(1);

        devSound = Gdx.audio.newMusic(Gdx.files.internal("devnamesound.ogg"));
        devSound.setVolume(0.3f);
        devSound.play();

        background = new Texture("bg_wt.png");
        devlogo = new Texture("devlogo.png");
        black = new Texture("dot.png");

        fadeblack = new Sprite(black);
        devSprite = new Sprite(devlogo);
        devSprite.setSize(180, 183);
        // The black sprite is sized to the full 480 by 800 game size, larger than the 240 by 400
        // camera view, so it covers the whole screen.
        fadeblack.setSize(ShkuraGame.WIDTH, ShkuraGame.HEIGHT);
        devSprite.setPosition(splashCam.position.x - devlogo.getWidth() / 2.015f, splashCam.position.y - 75);

        tweenManager = new TweenManager();
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        Tween.set(fadeblack, 0).target(0).start(tweenManager);

        // The fade to black starts after 4.1 s and lasts 0.5 s, ending at 4.6 s, which matches the
        // switch threshold in render().
        Tween.to(fadeblack, 0, 0.5f).target(1).delay(4.1f).start(tweenManager);
        Tween.to(fadeblack, 0, 0f).target(0).start(tweenManager);
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        splashtime += delta;
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);
        tweenManager.update(delta);
        game.batch.setProjectionMatrix(splashCam.combined);
        game.batch.begin();
        game.batch.draw(background, splashCam.position.x - splashCam.viewportWidth / 2, 0);
        devSprite.draw(game.batch);
        // Drawn last so that the fade sprite covers the logo and background.
        fadeblack.draw(game.batch);
        game.batch.end();

        // AssetManager.update() loads a step each frame and returns true once all queued assets
        // are loaded. The switch therefore waits for both the 4.6 s fade and the loading, and with
        // slow loading the screen stays black.
        if (splashtime > 4.6 && ResourceManager.manager.update()){
            game.setScreen(new MenuScreen(game));
            dispose();
        }
    }

    @Override
    public void resize(int width, int height) {
        splashView.update(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        black.dispose();
        background.dispose();
        devlogo.dispose();
        devSound.dispose();
        System.out.println("SPLASH DISPOSED");
    }
}
