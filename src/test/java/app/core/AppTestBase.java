package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.config.GameConstants;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;
import com.caltavia.street.metal.fight.MainActivity;
import com.caltavia.street.metal.fight.R;
import com.welravio.changle.systemui.MainView_Cowboy;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity started as the launcher starts it; levels started from the menus as a user does. */
public abstract class AppTestBase {

	MainActivity activity;
	short[] unlocked;

	@Before
	public void startApp() {
		unlocked = MainView_Cowboy.IsUnlockLevel.clone();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle(500);
	}

	/** The game's statics outlive a test: what these tests change goes back. */
	@After
	public void restoreStatics() {
		System.arraycopy(unlocked, 0, MainView_Cowboy.IsUnlockLevel, 0, unlocked.length);
		GameView.bestMoney = GameView.bestBalls = GameView.goldCount = GameView.streakCount = GameView.stageClearCount = 0;
		GameView.paused = EngineActivity_Cowboy.popupVisible = false;
	}

	/** Runs posted messages and game ticks for this long. */
	protected void settle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	boolean shown(int screen) {
		return EngineActivity_Cowboy.mainView.getChildAt(screen).getVisibility() == View.VISIBLE;
	}

	View gameView() {
		return EngineActivity_Cowboy.mainView.getChildAt(MainView_Cowboy.GAMEVIEW);
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		settle(300);
	}

	/** Main menu, start, then the grid's cell. */
	protected void startLevel(int cell) {
		MainView_Cowboy.IsUnlockLevel[cell] = 1;
		click(R.id.mainstart);
		GridView grid = (GridView) activity.findViewById(R.id.LevelGridView);
		grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
		settle(500);
	}

	/** Main menu, start, then a little-game button (R.id.LevelLittleGame1..3). */
	void startLittleGame(int id) {
		click(R.id.mainstart);
		click(id);
		settle(200);
	}

	/** A touch at a design-size (800x480) point of the game view. */
	protected void touch(int action, int x, int y) {
		View view = gameView();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / (float) GameConstants.screenWidth,
				y * view.getHeight() / (float) GameConstants.screenHeight, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	String dialogText() {
		return ((TextView) dialog().findViewById(R.id.titlediatext)).getText().toString();
	}
}
