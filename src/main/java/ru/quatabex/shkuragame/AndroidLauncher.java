/*
 * Android entry point that hosts the libGDX game in a RelativeLayout, sets up Appodeal ads and
 * acts as the game's AdHandler. The game calls showInterstitialAd from its render thread. The call
 * moves to the Android UI thread, may show an interstitial there, and posts the callback back to
 * the libGDX thread. showAds only posts a message to the Handler.
 */
package ru.quatabex.shkuragame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.appodeal.gdx.GdxAppodeal;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import ru.quatabex.shkuragame.screens.PlayScreen;

public class AndroidLauncher extends AndroidApplication implements AdHandler {

	protected InterstitialAd interstitialAd;
	private static final String TAG = "AndroidLauncher";

	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	protected AdView adView;

	boolean adsShown = false;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_ADS: {
				break;
			}
			case HIDE_ADS: {
				break;
			}
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Create an instance of the game class
		View gameView = initializeForView(new ShkuraGame(this), config);
		// add game view to layout
		layout.addView(gameView);

		String appKey = "YOUR_APPODEAL_APP_KEY";

		// Init Appodeal and show fullscreen ad
		GdxAppodeal.disableLocationPermissionCheck();
		GdxAppodeal.disableNetwork("cheetah");
		GdxAppodeal.initialize(appKey, 4);
		GdxAppodeal.show(8);

		GdxAppodeal.disableLocationPermissionCheck();
		GdxAppodeal.confirm(2);
		GdxAppodeal.initialize(appKey, 3);

		setContentView(layout);
	}

	@Override
	public void showInterstitialAd(Runnable then) {
		// The Appodeal call runs on the UI thread, while the callback is posted back so it runs on
		// the libGDX render thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (then != null) {
					Gdx.app.postRunnable(then); // bridge : java->libgdx
					// The callback is posted whether or not an ad shows. The shared
					// PlayScreen.showInter flag limits the ad to one showing until that flag is
					// cleared.
					if (PlayScreen.isDead() && !PlayScreen.showInter) {
						GdxAppodeal.show(1);
						PlayScreen.setShowInter(true);
					}
				}
			}
		});
	}

	@Override
	public void showAds(boolean show) {
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}
}
