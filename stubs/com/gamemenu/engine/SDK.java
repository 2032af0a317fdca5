// Stand-in for the game-menu SDK: keeps the app's callbacks and hands "more games" requests back to them.
package com.gamemenu.engine;

public class SDK {

	private static AbsSDK callbacks;

	public static void init(AbsSDK sdk) {
		callbacks = sdk;
	}

	public static void onShowMore() {
		callbacks.onShowMore();
	}
}
