// Stand-in for the game-menu SDK's callback interface (rating, sharing, banners, ads, "more games").
package com.gamemenu.engine;

public interface AbsSDK {

	void onRate();

	void onShare();

	void onGameOver();

	void onGamePause();

	void onGameResume();

	void onGameNextLevel();

	void onShowBanner(int pos);

	void onShowBanner();

	void onHideBanner();

	void onShowAd(String id);

	void onExit();

	void onShowInteristitial();

	void onShowMore();
}
