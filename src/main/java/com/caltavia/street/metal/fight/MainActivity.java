/*
 * Entry activity that adds ad and SDK start-up to the game activity and answers the SDK's
 * callbacks. onCreate runs all of the base setup first, then starts the ad library and the SDK
 * with this activity. Among the callbacks, onRate does its own work, and onGamePause and onShowAd
 * both pass on to onShowInteristitial, whose body is empty.
 */
package com.caltavia.street.metal.fight;

import android.os.Bundle;
import android.view.Gravity;

import com.adflax.core.AdFlax;
import com.core.io.Utils;
import com.gamemenu.engine.AbsSDK;
import com.gamemenu.engine.SDK;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

public class MainActivity extends EngineActivity_Cowboy  implements AbsSDK{

	public MainActivity() {
		// Ad network settings; the instance is created but not kept
		new Object() {

			public String getIdPopupAdomb() {
				return null;
			}

			public String getIdDevStartapp() {
				return null;
			}

			public String getIdAppStartapp() {
				return null;
			}

			public String getDevHashMobileCore() {
				return "YOUR_MOBILECORE_DEV_HASH";
			}

			public String getidDeviceTest() {
				return null;
			}

			public String getChartBoostAppSignature() {
				return "YOUR_CHARTBOOST_APP_SIGNATURE";
			}

			public String getChartBoostAppId() {
				return "YOUR_CHARTBOOST_APP_ID";
			}

			public int getGravity() {
				// Puts the ad in the top right corner.
				return Gravity.TOP | Gravity.RIGHT;
			}

			public String getidAdmob() {
				return null;
			}

		};
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Comes after super.onCreate, so the game view and the handler already exist when the ad
		// library starts.
		AdFlax.start(this);
		
		SDK.init(this);
	}

	@Override
	public void onRate() {
		// Opens rating through the utility, using this activity.
		Utils.rate(this);
	}
	
	@Override
	public void onShare() {
		
	}

	@Override
	public void onGameOver() {
		
	}

	@Override
	public void onGamePause() {
		// A game pause is routed to the interstitial callback.
		onShowInteristitial();
	}

	@Override
	public void onGameResume() {
		
	}

	@Override
	public void onGameNextLevel() {
		
	}

	@Override
	public void onShowBanner(int pos) {
	}

	@Override
	public void onShowBanner() {
	}

	@Override
	public void onHideBanner() {
	}

	@Override
	public void onShowAd(String id) {
		onShowInteristitial();
	}

	@Override
	public void onExit() {
		
		
	}

	@Override
	public void onShowInteristitial() {
	}

	@Override
	public void onShowMore() {
		
	}
}
