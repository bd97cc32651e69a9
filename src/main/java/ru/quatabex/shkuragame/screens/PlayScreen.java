/*
 * Runs one round of a side-scrolling tap-to-jump game. A bird jumps on each tap, and the camera
 * follows it past tubes, coins and two ground strips that are moved ahead once they leave the
 * view; each coin adds 5 to the score. render calls update for input, movement, collisions,
 * recycling and sounds. It then draws the world with the game's batch under the world camera, and
 * draws a scene2d stage on top for labels, the game-over table, reward icons and two fade
 * overlays. State moves through flags: firstFlap starts the run, gameover ends it, and play, set
 * by the restart button, fades out and replaces this screen with a fresh PlayScreen.
 */
package ru.quatabex.shkuragame.screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Random;

import ru.quatabex.shkuragame.ShkuraGame;
import ru.quatabex.shkuragame.units.Bird;
import ru.quatabex.shkuragame.units.Coin;
import ru.quatabex.shkuragame.units.Tube;
import ru.quatabex.shkuragame.utils.ActorAccessor;
import ru.quatabex.shkuragame.utils.Animation;
import ru.quatabex.shkuragame.utils.Buttons;
import ru.quatabex.shkuragame.utils.ResourceManager;

/**
 * Implements the libGDX Screen lifecycle. The button listeners are attached in show rather than in
 * the constructor, so the restart and rate buttons react only after show has run.
 */
public class PlayScreen implements Screen {

    /**
     * Tube i starts at x = i * (TUBE_SPACING + Tube.TUBE_WIDTH) for i from 1 to TUBE_COUNT, so
     * neighbouring tubes begin one spacing plus one tube width apart.
     */
    private static final int TUBE_SPACING = 107;
    private static final int TUBE_COUNT = 4;
    private static final int COIN_COUNT = 3;
    /**
     * The ground is drawn 30 units below the view's bottom, so its visible top edge is at ground
     * height minus 30, the same line update uses for a ground death.
     */
    private static final int GROUND_Y_OFFSET = -30;

    protected Preferences prefs;
    /**
     * Static, so it is shared by every PlayScreen instance; it is set by the first accepted tap or
     * by pause, and cleared again by each constructor.
     */
    public static boolean firstFlap;
    /**
     * Set in update once a death sound has been chosen; static so it can be read through isDead
     * without a reference to this screen.
     */
    public static boolean death;
    /**
     * Changed only through setShowInter here, and cleared both in the constructor and in dispose.
     */
    public static boolean showInter = false;
    protected int bestscore;

    private Thread soundThread;


    private ShkuraGame game;

    /**
     * The world camera and its viewport use half of the game's WIDTH and HEIGHT, while the stage
     * uses the full size. Stage positions are therefore in units twice as fine as world positions.
     */
    private OrthographicCamera playCam;
    private Viewport playView;

    private Texture background;
    private Texture ground;
    private Texture playBtn;
    private Texture playBtnDown;
    private Texture rateBtn;
    private Texture rateBtnDown;
    private Texture gameoverTexture;
    private Texture prepareTexture;
    private Texture prepAnimText;
    private Texture scorebg;
    private Texture reward;
    private Texture black;

    private Animation prepareAnimation;

    private Bird bird;

    private Array<Tube> tubes;
    private Array<Coin> coins;

    private Vector2 groundPos1, groundPos2;

    private Stage playStage;
    private Table scoreMenu;
    private Table rewards;

    private Random rand;

    private BitmapFont font;
    private BitmapFont numbers;

    private Label.LabelStyle style;
    private Label.LabelStyle style2;

    private Music death1;
    private Music death2;
    private Music death3;
    private Music death4;
    private Music death5;

    private Sound ding;

    private Sound phrase1;
    private Sound phrase2;
    private Sound phrase3;
    private Sound phrase4;
    private Sound phrase5;
    private Sound phrase6;
    private Sound phrase7;
    private Sound phrase8;
    private Sound phrase9;
    private Sound phrase10;
    private Sound phrase11;
    private Sound phrase12;
    private Sound phrase13;
    private Sound phrase14;
    private Sound phrase15;
    private Sound phrase16;

    private Sound buttonsound;

    protected int score;
    protected float dens;

    /**
     * Set by the restart button's listener; together with gameover it drives the fade-out and
     * restart at the end of render.
     */
    private boolean play;

    private Buttons PlayBtnC;
    private Buttons RateBtnC;

    private Label scoreLabel;
    private Label finalScoreLabel;
    private Label bestScoreLabel;

    private Image fadeactor;
    private Image fadeactor2;
    private TweenManager tweenManager;
    private Image rewardImage;
    private Image rewardImage2;
    private Image rewardImage3;
    private Image rewardImage4;
    private Image rewardImage5;

    /**
     * Set only in pause; while true, the bird stops updating.
     */
    private boolean gamepaused;
    private boolean gameover;
    /**
     * Makes the restart click sound play once during the fade-out, although that branch of render
     * runs every frame.
     */
    private boolean soundplay;
    /**
     * Latch for the score phrases. It turns true when a phrase plays and turns false once the
     * score moves away from ifscorechanged, so each multiple of 15 plays at most one phrase.
     */
    private boolean phraseswitch;
    /**
     * Makes the random death sound get chosen only once per game over.
     */
    private boolean deathconfirmed;

    /**
     * Seconds since the first flap; tube and coin collisions are ignored until this exceeds 2.2.
     */
    private float birdImmune;
    /**
     * Seconds spent in the restart fade-out; the screen is replaced once this passes 0.8.
     */
    private float fadeintime;
    /**
     * Seconds since this screen started rendering; it gates both the removal of the fade-in
     * overlay and the first accepted tap.
     */
    private float fadeouttime;

    /**
     * The score at the moment the phrase latch was last open; a phrase can play again only after
     * the score differs from it.
     */
    private int ifscorechanged;
    private int clip;

    private Sound bgMusic;
    /**
     * Keeps the background loop from being started again on every frame.
     */
    private boolean bgMusicSwitch;


    /**
     * Builds the whole round up front. Every texture, sound and font except the overlay texture
     * comes from ResourceManager.manager, so those assets must be loaded before a PlayScreen is
     * constructed.
     */
    public PlayScreen(final ShkuraGame game) {

        this.game = game;

        playCam = new OrthographicCamera();
        playCam.setToOrtho(false, ShkuraGame.WIDTH / 2f, ShkuraGame.HEIGHT / 2f);
        playView = new FitViewport(ShkuraGame.WIDTH / 2f, ShkuraGame.HEIGHT / 2f, playCam);


        rand = new Random();
        dens = Gdx.graphics.getDensity();

        prefs = Gdx.app.getPreferences("my-preferences");
        score = 0;
        // Preferences.getInteger returns 0 when the key has never been written, so the first game
        // starts with a best score of 0.
        bestscore = prefs.getInteger("bestscore");
        // The bird starts at world position (50, 230), and the camera is later placed 80 units to
        // its right.
        bird = new Bird(50,230);

        playStage = new Stage(new FitViewport(ShkuraGame.WIDTH, ShkuraGame.HEIGHT));

        // Routes input to this screen's stage. A restart builds a new PlayScreen whose constructor
        // points input at its own stage instead.
        Gdx.input.setInputProcessor(playStage);

        scoreMenu = new Table();
        scoreMenu.setFillParent(true);
        scoreMenu.center();

        rewards = new Table();
        rewards.setFillParent(true);
        rewards.center();
        rewards.top();

        font = ResourceManager.manager.get("scorefont.fnt");
        numbers= ResourceManager.manager.get("numbers.fnt");

        // Enables colour markup so the [#rrggbb] tags in scoreLabel's text are read as colour
        // changes and not drawn as text.
        font.getData().markupEnabled = true;

        style = new Label.LabelStyle(font, null);
        style2 = new Label.LabelStyle(numbers, null);

        death1 = ResourceManager.manager.get("death_1.ogg");
        death2 = ResourceManager.manager.get("death_2.ogg");
        death3 = ResourceManager.manager.get("death_3.ogg");
        death4 = ResourceManager.manager.get("death_4.ogg");
        death5 = ResourceManager.manager.get("death_5.ogg");
        // The death clips play once each; the one chosen in update is never looped.
        death1.setLooping(false);
        death2.setLooping(false);
        death3.setLooping(false);
        death4.setLooping(false);
        death5.setLooping(false);
        death1.setVolume(0.4f);
        death2.setVolume(0.4f);
        death3.setVolume(0.35f);
        death4.setVolume(0.4f);
        death5.setVolume(0.45f);

        ding = ResourceManager.manager.get("sfx_coin.ogg");

        phrase1 = ResourceManager.manager.get("phrase_1.ogg");
        phrase2 = ResourceManager.manager.get("phrase_2.ogg");
        phrase3 = ResourceManager.manager.get("phrase_3.ogg");
        phrase4 = ResourceManager.manager.get("phrase_4.ogg");
        phrase5 = ResourceManager.manager.get("phrase_5.ogg");
        phrase6 = ResourceManager.manager.get("phrase_6.ogg");
        phrase7 = ResourceManager.manager.get("phrase_7.ogg");
        phrase8 = ResourceManager.manager.get("phrase_8.ogg");
        phrase9 = ResourceManager.manager.get("phrase_9.ogg");
        phrase10 = ResourceManager.manager.get("phrase_10.ogg");
        phrase11 = ResourceManager.manager.get("phrase_11.ogg");
        phrase12 = ResourceManager.manager.get("phrase_12.ogg");
        phrase13 = ResourceManager.manager.get("phrase_13.ogg");
        phrase14 = ResourceManager.manager.get("phrase_14.ogg");
        phrase15 = ResourceManager.manager.get("phrase_15.ogg");
        phrase16 = ResourceManager.manager.get("phrase_16.ogg");

        buttonsound = ResourceManager.manager.get("button.ogg");

        background = ResourceManager.manager.get("bg.png");
        ground = ResourceManager.manager.get("ground.png");
        playBtn = ResourceManager.manager.get("restart.png");
        playBtnDown = ResourceManager.manager.get("restart_pressed.png");
        rateBtn = ResourceManager.manager.get("rate.png");
        rateBtnDown = ResourceManager.manager.get("rate_pressed.png");
        gameoverTexture = ResourceManager.manager.get("gameover_alt.png");
        prepareTexture = ResourceManager.manager.get("get_ready.png");
        prepAnimText = ResourceManager.manager.get("ready_anim.png");
        scorebg = ResourceManager.manager.get("scorebg.png");
        reward = ResourceManager.manager.get("reward.png");
        // Created here rather than taken from the manager, which is why dispose releases this
        // texture itself.
        black = new Texture("dot.png");


        prepareAnimation = new Animation(new TextureRegion(prepAnimText), 7, 1.3f);

        tubes = new Array<Tube>();
        // Loop indices start at 1, so the first tube already sits one spacing plus one width ahead
        // of x = 0, and the bird has room before the first obstacle.
        for (int i = 1; i <= TUBE_COUNT; i++){
            tubes.add(new Tube(i * (TUBE_SPACING + Tube.TUBE_WIDTH)));
        }

        coins = new Array<Coin>();
        // Coins start at 162, 324 and 486 before the +250 drawing offset applied in render.
        for (int i = 1; i <= COIN_COUNT; i++){
            coins.add(new Coin(i * 162));
        }

        // The two ground strips start edge to edge, beginning at the camera's left edge.
        // updateGround later leapfrogs whichever strip falls behind.
        groundPos1 = new Vector2(playCam.position.x - playCam.viewportWidth / 2, GROUND_Y_OFFSET);
        groundPos2 = new Vector2((playCam.position.x - playCam.viewportWidth / 2) + ground.getWidth(), GROUND_Y_OFFSET);

        play = false;

        PlayBtnC = new Buttons(playBtn, playBtnDown);
        PlayBtnC.setVisible(true);

        RateBtnC = new Buttons(rateBtn, rateBtnDown);
        RateBtnC.setVisible(true);

        // Starts at 0 and stays hidden until the first flap; update rewrites the text after each
        // coin.
        scoreLabel = new Label("[#ff7ea3]Донат [#ffffff]-[#ff7ea3] " + 0 + " RUB", style);
        scoreLabel.setVisible(false);
        finalScoreLabel = new Label("0", style2);
        finalScoreLabel.setVisible(false);
        bestScoreLabel = new Label("0", style2);
        bestScoreLabel.setVisible(false);

        // A region of the dot texture sized to the full stage, used as a full-screen overlay for
        // both fades.
        TextureRegion black2 = new TextureRegion(black, 0, 0, ShkuraGame.WIDTH, ShkuraGame.HEIGHT);

        fadeactor = new Image(black2);
        fadeactor2 = new Image(black2);

        playStage.addActor(scoreMenu);
        playStage.addActor(rewards);
        playStage.addActor(scoreLabel);
        playStage.addActor(finalScoreLabel);
        playStage.addActor(bestScoreLabel);
        // Added last so both overlays are drawn above the menu, rewards and labels.
        playStage.addActor(fadeactor);
        playStage.addActor(fadeactor2);

        tweenManager = new TweenManager();
        // Tween accessors are registered statically, so every later Tween call on an Actor uses
        // this ActorAccessor.
        Tween.registerAccessor(Actor.class, new ActorAccessor());

        // Both overlays start at value 0 for tween type 0. fadeactor is then driven to 1 at once
        // and run back to 0 over 0.6 seconds, which gives the fade in at the start of a round.
        Tween.set(fadeactor, 0).target(0f).start(tweenManager);
        Tween.set(fadeactor2, 0).target(0f).start(tweenManager);
        Tween.to(fadeactor, 0, 0f).target(1f).start(tweenManager);
        Tween.to(fadeactor, 0, 0.6f).target(0f).start(tweenManager);



        // Places the game-over table far below the view; render slides it up with a moveTo action
        // once gameover is set.
        scoreMenu.setY(playCam.viewportHeight - 100f - 1200);
        scoreMenu.setX(playCam.viewportWidth - (220f + 16f));

        Image gmover = new Image(gameoverTexture);
        // The game-over image spans both columns, so the restart and rate buttons share the row
        // beneath it.
        scoreMenu.add(gmover).width(440).height(599).colspan(2);
        scoreMenu.row();
        scoreMenu.add(PlayBtnC).width(225).height(72).padLeft(30f);
        scoreMenu.add(RateBtnC).width(155).height(72).padRight(30f);

        rewardImage = new Image(reward);
        // All five reward icons start hidden; the timer in render reveals them by score.
        rewardImage.setVisible(false);
        rewardImage2 = new Image(reward);
        rewardImage2.setVisible(false);
        rewardImage3 = new Image(reward);
        rewardImage3.setVisible(false);
        rewardImage4 = new Image(reward);
        rewardImage4.setVisible(false);
        rewardImage5 = new Image(reward);
        rewardImage5.setVisible(false);


        rewards.add(rewardImage).width(48).height(44);
        rewards.add(rewardImage2).width(48).height(44);
        rewards.add(rewardImage3).width(48).height(44);
        rewards.add(rewardImage4).width(48).height(44);
        rewards.add(rewardImage5).width(48).height(44);
        // The reward row sits in stage coordinates, although its offset is computed from the world
        // camera's viewport size.
        rewards.setY(playCam.viewportHeight - 107f - 820);
        rewards.setX(playCam.viewportWidth - 300f);


        // Resets the static flags as well, because a restart builds a fresh instance while the old
        // values are still set.
        gamepaused = false;
        gameover = false;
        soundplay = false;
        firstFlap = false;
        phraseswitch = false;
        deathconfirmed = false;
        death = false;
        showInter = false;
        birdImmune = 0;

        bgMusic = ResourceManager.manager.get("bg_sound.ogg");
        bgMusicSwitch = false;
    }

    public static boolean isFirstFlap(){return firstFlap;}
    public static boolean isDead(){return death;}
    public static boolean isShowInter(){return showInter;}
    public static void setShowInter(boolean set){showInter = set;}


    @Override
    public void render(float delta) {

        // Starts the background loop at volume 0.05 on the first rendered frame only.
        if (!bgMusicSwitch){
            bgMusic.loop(0.05f);
            bgMusicSwitch = true;
        }


        // After 0.6 seconds, which matches the fade-in tween's length, the fade-in overlay is
        // taken off the stage for good.
        fadeouttime += delta;
        if (fadeouttime > 0.6){
            fadeactor.remove();
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // update runs before any drawing, so camera moves, recycling and collision results apply
        // to this frame's picture.
        update(delta);

        tweenManager.update(delta);

        //Draw everything
        game.batch.setProjectionMatrix(playCam.combined);
        game.batch.begin();
        // The background is drawn at the camera's left edge, so it moves along with the view
        // instead of scrolling past.
        game.batch.draw(background,playCam.position.x - playCam.viewportWidth / 2, 0);
        game.batch.draw(bird.getTexture(),bird.getPosition().x,bird.getPosition().y, 44, 30);

        for (Tube tube : tubes){
            // Tubes are drawn 160 units right of their stored x; update's recycling test adds the
            // same 160, so the test matches what is on screen.
            game.batch.draw(tube.getTopTube(), tube.getPosTopTube().x + 160, tube.getPosTopTube().y);
            game.batch.draw(tube.getBottomTube(), tube.getPosBotTube().x + 160, tube.getPosBotTube().y);
        }

        for (Coin coin : coins){
            // Coins get a +250 drawing offset, which update's recycling test also uses.
            game.batch.draw(coin.getCoin(), coin.getPosCoin().x + 250, coin.getPosCoin().y, Coin.COIN_WIDTH, 25);
        }

        game.batch.draw(ground, groundPos1.x, groundPos1.y);
        game.batch.draw(ground, groundPos2.x, groundPos2.y);

        // Before the first flap, the get-ready banner and its animation are drawn around the
        // camera centre.
        if(!firstFlap){
            game.batch.draw(prepareTexture, playCam.position.x - (prepareTexture.getWidth() / 2f), (playCam.position.y + 100), 170, 56);
            game.batch.draw(prepareAnimation.getFrame(), playCam.position.x - 55, playCam.position.y - 90, 110, 81);
        }

        // The score backdrop is shown only during active play, not before the first flap and not
        // after game over.
        if(!gameover && firstFlap){
            game.batch.draw(scorebg, playCam.position.x - 105 , (playCam.position.y + 130), 210, 73);
        }

        if (gameover){

            // Slide the game over menu in, then show the earned rewards
            scoreMenu.addAction(Actions.moveTo(playCam.viewportWidth - (220f + 16f), playCam.viewportHeight - 370f, 0.4f));

            // Shows the reward icons 1.2 seconds after scheduling, so they appear after the menu
            // has slid in.
            Timer.schedule(new Timer.Task(){
                @Override
                public void run() {

                    // The thresholds step by 25, which is five coins each. For example, a score of
                    // 60 shows the first two icons and a score of 125 or more shows all five.
                    if (score >= 25){
                        rewardImage.setVisible(true);
                    }

                    if (score >= 50){
                        rewardImage2.setVisible(true);
                    }

                    if (score >= 75){
                        rewardImage3.setVisible(true);
                    }

                    if (score >= 100){
                        rewardImage4.setVisible(true);
                    }

                    if (score >= 125){
                        rewardImage5.setVisible(true);
                    }


                }
            }, 1.2f);

        }

        game.batch.end();
        // The stage is acted and drawn after batch.end, so its menu, labels and overlays appear
        // above the world.
        playStage.act();
        playStage.draw();

        // Restart sequence: the click sound plays once, fadeactor2 is shown and faded, and after
        // 0.8 seconds a new PlayScreen takes over.
        if(play && gameover){
            if(!soundplay){
                buttonsound.play(0.1f);
                soundplay = true;
            }
            if (fadeintime > 0.8){
                // The replacement is set before this screen is disposed, so the game never points
                // at a disposed screen.
                game.setScreen(new PlayScreen(game));
                dispose();
            }
            fadeactor2.setVisible(true);
            fadeintime += delta;
            fadeIn();

        }else{
            // Keeps the restart overlay hidden at all other times, even though it is already on
            // the stage.
            fadeactor2.setVisible(false);
        }
    }

    /**
     * During the first 0.2 seconds of the restart, starts tweens that run fadeactor2 towards 1
     * over 0.6 seconds.
     */
    public void fadeIn(){
        if(fadeintime < 0.2){
            Tween.to(fadeactor2, 0, 0.6f).target(1f).start(tweenManager);
            Tween.to(fadeactor2, 0, 0f).target(0f).start(tweenManager);
        }
    }

    /**
     * Advances one frame of game logic. The order matters: input, then movement, then camera, then
     * recycling, then collisions and score, then game-over bookkeeping, and finally the camera
     * matrix update.
     */
    public void update (float delta){

        // A tap counts only during live play, only while the bird is at or below y 410, and only
        // after 0.5 seconds of the fade-in. This keeps early or off-screen taps from making the
        // bird jump.
        if(Gdx.input.justTouched() && !gameover && !play && bird.getY() <= 410 && fadeouttime > 0.5){
            firstFlap = true;
            bird.jump();
        }

        if(!gamepaused){
            bird.update(delta);
        }

        prepareAnimation.update(delta);

        // Tubes and coins are updated only while waiting for the first tap. After it, each one is
        // marked colliding on every frame.
        if(!firstFlap){
            for (Tube tube : tubes){
                tube.update(delta);
            }
            for(Coin coin : coins){
                coin.update(delta);
            }
        }else{
            for (Tube tube : tubes){
                tube.colliding = true;
            }
            for(Coin coin : coins){
                coin.colliding = true;
            }
        }

        if(firstFlap && !gameover){
            scoreLabel.setVisible(true);
        }

        // The bird's colliding flag is cleared on each frame and set again below only when a tube
        // or the ground is hit.
        bird.colliding = false;

        updateGround();

        // The camera follows the bird horizontally, 80 units ahead of it, and stays centred
        // vertically, so the view always spans from 0 up to its own height.
        playCam.position.set(bird.getX() + 80, playCam.viewportHeight / 2, 0);

        for(Tube tube : tubes){
            // Once a tube's drawn right edge falls behind the camera's left edge, the tube is
            // moved 636 units ahead.
            if(playCam.position.x - (playCam.viewportWidth / 2)  > tube.getPosTopTube().x + 160 + tube.getTopTube().getWidth()){
                tube.reposition(tube.getPosTopTube().x + 636);
            }
        }

        for(Coin coin : coins){
            // Coins are recycled the same way, jumping 477 units ahead once they leave the view on
            // the left.
            if(playCam.position.x - (playCam.viewportWidth / 2)  > coin.getPosCoin().x + 250 + coin.getCoin().getWidth()){
                coin.reposition(coin.getPosCoin().x + 477);
            }
        }

        // The grace timer runs only after the first flap.
        if (firstFlap){
            birdImmune += delta;
        }

        // For the first 2.2 seconds after the first flap, tubes do not end the game and coins
        // cannot be collected.
        if(birdImmune > 2.2){
            for (Tube tube : tubes){
                if (tube.collides(bird.getBounds()) && firstFlap){
                    bird.colliding = true;
                    gameover = true;
                }
            }

            for(Coin coin : coins){
                // A collected coin is moved ahead right away, so it cannot be counted again on the
                // next frame. The label is then re-centred with its new width.
                if(coin.collides(bird.getBounds()) && firstFlap){
                    coin.reposition(coin.getPosCoin().x + 477);
                    score += 5;
                    ding.play(0.2f);
                    scoreLabel.setText("[#ff7ea3]Донат [#ffffff]-[#ff7ea3] " + score + " RUB");
                    scoreLabel.setPosition(240 - scoreLabel.getWidth() / 2, 730);
                }
            }
        }

        if(!gameover){

            // While the latch is open, ifscorechanged follows the score. After a phrase plays, it
            // holds the score at which the phrase played, and the next score change reopens the
            // latch.
            if(phraseswitch == false) {
                ifscorechanged = score;
            }
            if(phraseswitch == true && ifscorechanged != score) {
                phraseswitch = false;
            }

            // Scores move in steps of 5, so phrases fire at 15, 30, 45 and so on. For example: at
            // 15 a phrase plays and the latch closes; at 20 it reopens; at 30 another phrase
            // plays.
            if(score % 15 == 0 && score != 0 && phraseswitch == false) {
                clip = rand.nextInt(16);
                // Each case stops all sixteen phrases before playing one, so phrases never
                // overlap. Cases differ only in which clip plays and its volume, from 0.3 to 0.7.
                switch (clip) {
                    case 0:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase1.play(0.4f);
                        phraseswitch = true;
                        break;

                    case 1:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase2.play(0.4f);
                        phraseswitch = true;
                        break;

                    case 2:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase3.play(0.4f);
                        phraseswitch = true;
                        break;

                    case 3:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase4.play(0.4f);
                        phraseswitch = true;
                        break;

                    case 4:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase5.play(0.4f);
                        phraseswitch = true;
                        break;

                    case 5:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase6.play(0.4f);
                        phraseswitch = true;
                        break;

                    case 6:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase7.play(0.5f);
                        phraseswitch = true;
                        break;

                    case 7:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase8.play(0.4f);
                        phraseswitch = true;
                        break;

                    case 8:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase9.play(0.4f);
                        phraseswitch = true;
                        break;

                    case 9:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase10.play(0.7f);
                        phraseswitch = true;
                        break;

                    case 10:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase11.play(0.4f);
                        phraseswitch = true;
                        break;

                    case 11:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase12.play(0.7f);
                        phraseswitch = true;
                        break;

                    case 12:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase13.play(0.5f);
                        phraseswitch = true;
                        break;

                    case 13:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase14.play(0.4f);
                        phraseswitch = true;
                        break;

                    case 14:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase15.play(0.3f);
                        phraseswitch = true;
                        break;

                    case 15:
                        phrase1.stop();
                        phrase2.stop();
                        phrase3.stop();
                        phrase4.stop();
                        phrase5.stop();
                        phrase6.stop();
                        phrase7.stop();
                        phrase8.stop();
                        phrase9.stop();
                        phrase10.stop();
                        phrase11.stop();
                        phrase12.stop();
                        phrase13.stop();
                        phrase14.stop();
                        phrase15.stop();
                        phrase16.stop();
                        phrase16.play(0.4f);
                        phraseswitch = true;
                        break;
                }
            }

            // Moves the label's centre left as the score gains digits: x 240 for one digit, 230
            // for two and 220 for three or more.
            if(score <= 5) {
                scoreLabel.setPosition(240 - scoreLabel.getWidth() / 2, 730);
            }
            if (((score / 10) >= 1) && ((score / 10) < 10)){
                scoreLabel.setPosition(230 - scoreLabel.getWidth() / 2, 730);
            }
            if ((score / 10) >= 10){
                scoreLabel.setPosition(220 - scoreLabel.getWidth() / 2, 730);
            }
        }

        // Runs on every game-over frame after the first flap, so the labels and best score stay
        // current while the menu is shown.
        if(firstFlap && gameover){

            // The best score is written and flushed only when beaten, so it persists across
            // launches.
            if(score > bestscore){
                bestscore = score;
                prefs.putInteger("bestscore", bestscore);
                prefs.flush();
            }

            finalScoreLabel.setText(Integer.toString(score));
            bestScoreLabel.setText(Integer.toString(bestscore));

            scoreLabel.setVisible(false);

            // Shows the final and best score labels 1.2 seconds after scheduling, at the same time
            // as the reward icons.
            Timer.schedule(new Timer.Task(){
                @Override
                public void run() {
                    finalScoreLabel.setVisible(true);
                    bestScoreLabel.setVisible(true);
                }
            }, 1.2f);

            // The score labels are centred on x 368, 354 or 335 by digit count, so longer numbers
            // stay inside the game-over panel.
            if(score <= 5){
                finalScoreLabel.setPosition(368 - finalScoreLabel.getWidth() / 2, 255);
            }
            if (((score / 10) >= 1) && ((score / 10) < 10)){
                finalScoreLabel.setPosition(354 - finalScoreLabel.getWidth() / 2, 255);
            }
            if ((score / 10) >= 10){
                finalScoreLabel.setPosition(335 - finalScoreLabel.getWidth() / 2, 255);
            }
            if(bestscore <= 5){
                bestScoreLabel.setPosition(368 - bestScoreLabel.getWidth() / 2, 164);
            }

            if (((bestscore / 10) >= 1) && ((score / 10) < 10)){
                bestScoreLabel.setPosition(354 - bestScoreLabel.getWidth() / 2, 164);
            }
            if ((bestscore / 10) >= 10){
                bestScoreLabel.setPosition(335 - bestScoreLabel.getWidth() / 2, 164);
            }

        }

        // The ground's top edge is at ground height minus 30 because of GROUND_Y_OFFSET, so
        // touching it ends the game even before the first flap.
        if(bird.getY() <= ground.getHeight() - 30){
            gameover = true;
            bird.colliding = true;
        }

        if(gameover){
            // One of five death clips is chosen at random. Setting deathconfirmed stops a new clip
            // from starting on every later frame.
            if(deathconfirmed == false) {
                clip = rand.nextInt(5);
                switch (clip){
                    case 0:
                        death1.play();
                        deathconfirmed = true;
                        break;

                    case 1:
                        death2.play();
                        deathconfirmed = true;
                        break;

                    case 2:
                        death3.play();
                        deathconfirmed = true;
                        break;

                    case 3:
                        death4.play();
                        deathconfirmed = true;
                        break;

                    case 4:
                        death5.play();
                        deathconfirmed = true;
                        break;
                }
                death = true;
            }
        }

        // The camera's matrices are refreshed only after its position was set above, so render's
        // setProjectionMatrix uses this frame's view.
        playCam.update();
    }

    @Override
    public void resize(int width, int height) {
        // The world camera is not re-centred here because update sets its position each frame; the
        // stage camera is centred.
        playView.update(width, height);
        playStage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        // The restart button only raises play; render does the sound, the fade and the screen
        // swap.
        PlayBtnC.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                play = true;
            }
        });

        RateBtnC.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                buttonsound.play(0.1f);
                // Plays the click sound and asks the platform to open the app's store page.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=ru.quatabex.shkuragame");
            }
        });
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        // Pausing ends the round: with firstFlap and gameover both set, the next update saves the
        // best score and shows the menu, and the bird stays frozen.
        gamepaused = true;
        firstFlap = true;
        gameover = true;
        System.out.println("PAUSED");
    }

    @Override
    public void resume() {
        // Asks the shared asset manager to finish any pending loads before the screen is drawn
        // again, since this screen reads its assets from that manager.
        ResourceManager.manager.finishLoading();
        System.out.println("RESUMED");
    }

    /**
     * Only the texture created here with new Texture and the stage, with the batch it made, are
     * disposed. Every other texture, sound and font came from ResourceManager.manager and is left
     * for that manager to release. The sounds are only stopped so that nothing keeps playing after
     * a restart.
     */
    @Override
    public void dispose() {
        phrase1.stop();
        phrase2.stop();
        phrase3.stop();
        phrase4.stop();
        phrase5.stop();
        phrase6.stop();
        phrase7.stop();
        phrase8.stop();
        phrase9.stop();
        phrase10.stop();
        phrase11.stop();
        phrase12.stop();
        phrase13.stop();
        phrase14.stop();
        phrase15.stop();
        phrase16.stop();
        buttonsound.stop();
        bgMusic.stop();

        death1.stop();
        death2.stop();
        death3.stop();
        death4.stop();
        death5.stop();
        bgMusic.stop();

        black.dispose();
        playStage.dispose();
        // showInter is static, so this also clears it for the screen that replaced this one,
        // because render disposes only after building the replacement.
        setShowInter(false);
        System.out.println("PLAY DISPOSED");
    }

    /**
     * Leapfrogs the two ground strips. When a strip's right edge is behind the camera's left edge,
     * it jumps two widths ahead. For example, with width W, strips at L and L+W: once the view
     * passes L+W, strip 1 moves to L+2W, right after strip 2.
     */
    private void updateGround(){
        if(playCam.position.x - (playCam.viewportWidth / 2) > groundPos1.x + ground.getWidth()){
            groundPos1.add(ground.getWidth() * 2, 0);
        }
        if(playCam.position.x - (playCam.viewportWidth / 2) > groundPos2.x + ground.getWidth()){
            groundPos2.add(ground.getWidth() * 2, 0);
        }
    }
}
