package com.welravio.changle.systemui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;
import com.caltavia.street.metal.fight.MainActivity;
import com.caltavia.street.metal.fight.R;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app from MainActivity and clicks its real views, as a user reaches each screen. */
abstract class UiTestBase {

	MainActivity activity;
	MainView_Cowboy main;

	@Before
	public void startApp() {
		// Statics outlive the activity between tests; a new process starts with no popup up.
		EngineActivity_Cowboy.popupVisible = false;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		main = EngineActivity_Cowboy.mainView;
		settle();
	}

	/** Runs posted messages and lets the game advance a little. */
	void settle() {
		settle(300);
	}

	void settle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	void click(int id) {
		view(id).performClick();
		settle();
	}

	boolean shown(int screen) {
		return main.getChildAt(screen).getVisibility() == View.VISIBLE;
	}

	int picture(int id) {
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	String dialogText(int textId) {
		return ((TextView) dialog().findViewById(textId)).getText().toString();
	}

	void clickInDialog(int id) {
		dialog().findViewById(id).performClick();
		settle();
	}

	void clickCell(int position) {
		GridView grid = (GridView) view(R.id.LevelGridView);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		settle();
	}

	/** Main menu, start, first level: the hero is in play. */
	void startFirstLevel() {
		click(R.id.mainstart);
		clickCell(0);
	}
}
