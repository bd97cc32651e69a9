/*
 * Root libGDX game that owns the batch shared by all screens and starts on the splash screen. Each
 * frame it counts deaths reported by PlayScreen and requests an interstitial on every third one.
 */
package ru.quatabex.shkuragame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import ru.quatabex.shkuragame.screens.MenuScreen;
import ru.quatabex.shkuragame.screens.PlayScreen;
import ru.quatabex.shkuragame.screens.SplashScreen;

public class ShkuraGame extends Game {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;

	public static final String TITLE = "SHKURAGAME";

	public SpriteBatch batch;

	public boolean toggle = false;

	private boolean showing;
	private boolean added;
	public AdHandler handler;

	private int deathcount;

	public ShkuraGame(AdHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void create () {
		batch = new SpriteBatch();
		setScreen(new SplashScreen(this));
		showing = true;
		added = true;
		deathcount = 0;
	}

	@Override
	public void render () {
		handler.showAds(MenuScreen.adToggle());
		// The added latch counts each death once rather than once per frame. It is re-armed when
		// PlayScreen.isDead() turns false.
		if (PlayScreen.isDead() && added){
			deathcount++;
			added = false;
		}
		// For example, three deaths raise deathcount to 3. The callback later resets it to 0 and
		// clears showing, so further dead frames skip the request.
		if (PlayScreen.isDead() && showing && deathcount == 3){
			handler.showInterstitialAd(new Runnable() {
				@Override
				public void run() {
					System.out.println("Interstitial app closed");
					showing = false;
					deathcount = 0;
				}
			});
		}
		if (!PlayScreen.isDead()){
			showing = true;
			added = true;
		}
		super.render();
	}
	
	@Override
	public void dispose () {
		super.dispose();
		batch.dispose();
	}
}
