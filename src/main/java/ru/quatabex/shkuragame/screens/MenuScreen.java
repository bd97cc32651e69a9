/*
 * Menu screen that scrolls a camera over a repeating ground strip and draws the logo and an
 * animated prompt with the shared batch. On top of that sits a scene2d Stage holding the play
 * button and two black fade images. The constructor loads assets and starts an opening fade,
 * show() wires the button, and render() advances everything each frame. A press sets play. Render
 * then plays a click, fades to black and, after 0.8 s, swaps in a PlayScreen and disposes this
 * screen.
 */
package ru.quatabex.shkuragame.screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import ru.quatabex.shkuragame.ShkuraGame;
import ru.quatabex.shkuragame.utils.ActorAccessor;
import ru.quatabex.shkuragame.utils.Animation;
import ru.quatabex.shkuragame.utils.Buttons;
import ru.quatabex.shkuragame.utils.ResourceManager;

public class MenuScreen implements Screen {
	/**
	 * Camera scroll speed in world units per second. At 60 fps the camera moves about 1.67 units
	 * per frame.
	 */
	private static final int MOVEMENT = 100;
	private static final int GROUND_Y_OFFSET = -30;

	private ShkuraGame game;
	private Texture playBtn;
	private Texture playBtnDown;
	private Texture gameLogo;
	private Texture devname;
	private Texture background;
	private Texture ground;
	private Sound buttonsound;

	private Texture black;
	private Texture buttonAnimText;
	private Animation buttonAnim;

	private OrthographicCamera menuCam;
	private Viewport menuView;
	private Vector2 groundPos1, groundPos2;
	private float countert = 0;
	private boolean play, soundplay, counter;

	private Stage mStage;
	private Table mainMenu;
	private Buttons PlayBtnC;

	private Image fadeactor;
	private Image fadeactor2;
	private float fadetime;

	private TweenManager tweenManager;

	/**
	 * Static so that ShkuraGame can read it through adToggle() every frame and pass it to showAds.
	 * It is set to true once a menu has been constructed.
	 */
	public static boolean toggle;

	public static boolean adToggle(){
		return toggle;
	}

	private float splashtime;

	public MenuScreen(ShkuraGame game){
		this.game = game;
		menuCam = new OrthographicCamera();
		// The world is half the game size, 240 by 400, while the Stage below uses the full 480 by
		// 800.
		menuCam.setToOrtho(false, ShkuraGame.WIDTH / 2f, ShkuraGame.HEIGHT / 2f);
		menuView = new FitViewport(ShkuraGame.WIDTH / 2f, ShkuraGame.HEIGHT / 2f, menuCam);

		// This calls load(2) without ResourceManager.create(). In this flow, SplashScreen has
		// already called create() before this screen is built.
		ResourceManager.load(2);

		mStage = new Stage(new FitViewport(ShkuraGame.WIDTH, ShkuraGame.HEIGHT));
		Gdx.input.setInputProcessor(mStage);
		mainMenu = new Table();
		mainMenu.setFillParent(true);
		mainMenu.center();

		// Textures fetched from the manager are not disposed here. Only the ones made with new
		// Texture below are freed in dispose().
		background = ResourceManager.manager.get("bg.png");
		playBtn = ResourceManager.manager.get("playbtn.png");
		playBtnDown = ResourceManager.manager.get("playbtn_pressed.png");
		gameLogo = new Texture("logo.png");
		devname = new Texture("devname.png");
		ground = ResourceManager.manager.get("ground.png");
		buttonsound = ResourceManager.manager.get("button.ogg");
		black = new Texture("dot.png");

		buttonAnimText = new Texture("menu_anim.png");
		buttonAnim = new Animation(new TextureRegion(buttonAnimText), 10, 1f);

		// Two ground tiles sit side by side from the camera's left edge, and updateGround
		// leapfrogs whichever one scrolls off.
		groundPos1 = new Vector2(menuCam.position.x - menuCam.viewportWidth / 2, GROUND_Y_OFFSET);
		groundPos2 = new Vector2((menuCam.position.x - menuCam.viewportWidth / 2) + ground.getWidth(), GROUND_Y_OFFSET);

		play = false;
		soundplay = false;
		counter = false;

		PlayBtnC = new Buttons(playBtn, playBtnDown);
		mStage.addActor(mainMenu);

		fadeactor = new Image(new TextureRegion(black, 0, 0, ShkuraGame.WIDTH, ShkuraGame.HEIGHT));
		fadeactor2 = new Image(new TextureRegion(black, 0, 0, ShkuraGame.WIDTH, ShkuraGame.HEIGHT));
		mStage.addActor(fadeactor);
		mStage.addActor(fadeactor2);

		mainMenu.add(PlayBtnC).width(160).height(91);

		tweenManager = new TweenManager();
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		Tween.set(fadeactor, 0).target(0f).start(tweenManager);
		Tween.set(fadeactor2, 0).target(0f).start(tweenManager);

		// The zero-length tween jumps fadeactor to 1, and the one-second tween takes it back to 0.
		// Render detaches it once fadetime passes 1.
		Tween.to(fadeactor, 0, 0f).target(1.f).start(tweenManager);
		Tween.to(fadeactor, 0, 1f).target(0f).start(tweenManager);

		toggle = true;
}
	
	@Override
	public void show() {
		PlayBtnC.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent changeEvent, Actor actor) {
				play = true;
			}
		});
	}

	@Override
	public void render(float delta) {
		fadetime += delta;
		if (fadetime > 1){
			fadeactor.remove();
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);
		updateGround();
		tweenManager.update(delta);
		buttonAnim.update(delta);
		menuCam.position.add(MOVEMENT * delta, 0, 0);
		menuCam.update();
		game.batch.setProjectionMatrix(menuCam.combined);

		game.batch.begin();
		game.batch.draw(background, menuCam.position.x - menuCam.viewportWidth / 2, 0);
		// 210 / 4f is 52.5, half of the 105-unit draw width, so the animation is centred on the
		// camera.
		game.batch.draw(buttonAnim.getFrame(), menuCam.position.x - 210 / 4f, menuCam.position.y + 11, 105, 23);
		game.batch.draw(gameLogo, menuCam.position.x - gameLogo.getWidth() / 2.75f, menuCam.position.y + 60, 200, 80);
		game.batch.draw(devname, menuCam.position.x - devname.getWidth() / 6f, menuCam.position.y - 100, 95, 10);
		game.batch.draw(ground, groundPos1.x, groundPos1.y);
		game.batch.draw(ground, groundPos2.x, groundPos2.y);

		game.batch.end();

		// The Stage is drawn after the batch ends, so the button and the fade overlays sit above
		// the scrolling scene.
		mStage.act();
		mStage.draw();

		if (play) {
			// soundplay makes the click play once per press, not on every frame.
			if (!soundplay) {
				buttonsound.play(0.1f);
				soundplay = true;
			}
			splashtime += delta;
			fadeIn();
			// dispose() runs after setScreen, so the new PlayScreen is already current when this
			// screen's textures and Stage are freed.
			if (splashtime > 0.8) {
				game.setScreen(new PlayScreen(game));
				dispose();
			}
			fadeactor2.setVisible(true);
		}else {
			fadeactor2.setVisible(false);
		}
	}

	public void fadeIn(){
		// Tweens start only during the first 0.2 s after the press. The overlay then reaches full
		// over 0.6 s, which is before the 0.8 s switch.
		if (splashtime < 0.2) {
			Tween.to(fadeactor2, 0, 0.6f).target(1f).start(tweenManager);
			Tween.to(fadeactor2, 0, 0f).target(0f).start(tweenManager);
		}
	}

	@Override
	public void resize(int width, int height) {
		menuView.update(width, height);
		mStage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// finishLoading blocks until the manager's whole queue is loaded.
		ResourceManager.manager.finishLoading();
	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		buttonsound.stop();
		black.dispose();
		buttonAnimText.dispose();
		gameLogo.dispose();
		devname.dispose();
		mStage.dispose();
		System.out.println("MENU DISPOSED");
	}

	private void updateGround(){
		// For example, once the camera's left edge passes groundPos1.x + width, tile 1 jumps
		// forward by 2 × width and lands just to the right of tile 2.
		if (menuCam.position.x - (menuCam.viewportWidth / 2) > groundPos1.x + ground.getWidth()){
			groundPos1.add(ground.getWidth() * 2, 0);
		}

		if (menuCam.position.x - (menuCam.viewportWidth / 2) > groundPos2.x + ground.getWidth()){
			groundPos2.add(ground.getWidth() * 2, 0);
		}
	}
}
