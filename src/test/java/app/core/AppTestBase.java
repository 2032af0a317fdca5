/*
 * Base for Robolectric tests that launch MainActivity and drive it through its real views, touches
 * and keys. Each test starts the app in setup and restores the shared statics afterwards, since
 * they outlive a test. settle advances the main looper's clock, which runs both UI messages and
 * game ticks, so every click, touch or level start is followed by one. The helpers for levels
 * assume startLevel has put the hero in play.
 */
package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.battle.Actor;
import app.config.GameConstants;
import app.config2.GameConfig;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;
import com.caltavia.street.metal.fight.MainActivity;
import com.caltavia.street.metal.fight.R;
import com.welravio.changle.systemui.MainView_Cowboy;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * MainActivity started as the launcher starts it; screens, dialogs, levels and little games reached
 * by clicking its real views, as a user does.
 */
public abstract class AppTestBase {

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected MainView_Cowboy main;
	short[] unlocked;

	@Before
	public void saveStaticsAndStartApp() {
		// Copied before the app starts, because startLevel writes into it.
		unlocked = MainView_Cowboy.IsUnlockLevel.clone();
		startApp();
	}

	/** The game's statics outlive a test: what these tests change goes back. */
	@After
	public void restoreStatics() {
		System.arraycopy(unlocked, 0, MainView_Cowboy.IsUnlockLevel, 0, unlocked.length);
		// These counters go back to 0, not to values read before the test.
		GameView.bestMoney = GameView.bestBalls = GameView.goldCount = GameView.streakCount = GameView.stageClearCount = 0;
		GameView.paused = EngineActivity_Cowboy.popupVisible = false;
	}

	/** Starts a new MainActivity; a test that sets statics the start reads sets them first, then calls this. */
	protected void startApp() {
		// Statics outlive the activity between tests; a new process starts with no popup up,
		// music and sound on, and the game's copies of those switches not yet read.
		EngineActivity_Cowboy.popupVisible = false;
		EngineActivity_Cowboy.musicEnabled = EngineActivity_Cowboy.effectEnabled = true;
		GameView.musicEnabled = GameView.soundLoaded = false;
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Read after setup, since the activity's start fills mainView.
		main = EngineActivity_Cowboy.mainView;
		settle(500);
	}

	/** Runs posted messages and lets the game advance a little. */
	protected void settle() {
		settle(300);
	}

	/** Runs posted messages and game ticks for this long. */
	protected void settle(long ms) {
		// idleFor moves the looper's clock forward and runs every message due by then, game ticks
		// included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected View view(int id) {
		return activity.findViewById(id);
	}

	protected void click(int id) {
		view(id).performClick();
		settle();
	}

	protected boolean shown(int screen) {
		// screen is a child index of the main view.
		return main.getChildAt(screen).getVisibility() == View.VISIBLE;
	}

	protected View gameView() {
		return main.getChildAt(MainView_Cowboy.GAMEVIEW);
	}

	/** The resource a view's background was made from. */
	protected int picture(int id) {
		// Robolectric's shadow records the resource id the drawable was created from.
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	protected Dialog dialog() {
		// The most recent dialog shown, even if since closed.
		return ShadowDialog.getLatestDialog();
	}

	protected String dialogText() {
		return dialogText(R.id.titlediatext);
	}

	protected String dialogText(int textId) {
		return ((TextView) dialog().findViewById(textId)).getText().toString();
	}

	protected void clickInDialog(int id) {
		dialog().findViewById(id).performClick();
		settle();
	}

	/** A cell of the level select grid. */
	protected void clickCell(int position) {
		GridView grid = (GridView) view(R.id.LevelGridView);
		// The adapter's own view for the cell is passed, with the position also used as the item
		// id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		settle();
	}

	/** Main menu, start, then the grid's cell: the hero is in play. */
	protected void startLevel(int cell) {
		// The cell is unlocked before the click; restoreStatics puts the table back.
		MainView_Cowboy.IsUnlockLevel[cell] = 1;
		click(R.id.mainstart);
		clickCell(cell);
		settle(200);
	}

	/** Main menu, start, then a little-game button (R.id.LevelLittleGame1..3). */
	protected void startLittleGame(int id) {
		click(R.id.mainstart);
		click(id);
		settle(200);
	}

	/** The back key, pressed and released. */
	protected void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** The first actor of the level whose behaviour kind is {@code kind}. */
	protected static Actor actorOfKind(int kind) {
		for (int i = GameView.activeHead; i != -1; i = GameView.nextLinks[i]) {
			// An actor's kind is found through GameConfig.triggerTargets by its typeId; null if no
			// active actor has it.
			if (GameConfig.triggerTargets[GameView.actors[i].typeId] == kind) {
				return GameView.actors[i];
			}
		}
		return null;
	}

	/** The hero 40 px before the actor, facing it. */
	protected static void standBefore(Actor a) {
		// The actor is 40 px to the right, so a hero facing -1 is turned to face it.
		GameView.player.posX = a.posX - (40 << 8);
		GameView.player.posY = a.posY;
		if (GameView.player.readFacing() == -1) {
			GameView.player.turnAround();
		}
	}

	/** Shielded as after a hit, so the enemy's strikes do not break the hero's own. */
	protected static void standShieldedBefore(Actor enemy) {
		standBefore(enemy);
		// 10000 ticks of shield outlast any test.
		GameView.player.shieldTime = 10000;
	}

	/** The fire button (610, 420) sends key 12, the attack key 16384; the action button (720, 400) jumps. */
	protected void fire() {
		touch(MotionEvent.ACTION_DOWN, 610, 420);
		// The pause lets the game see the button held for at least one tick before release.
		settle(100);
		touch(MotionEvent.ACTION_UP, 610, 420);
		settle(100);
	}

	/** A touch at a design-size (800x480) point of the game view. */
	protected void touch(int action, int x, int y) {
		View view = gameView();
		long now = SystemClock.uptimeMillis();
		// Scales design coordinates to the view's size: on a view 1600 wide, x 610 lands at 1220.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / (float) GameConstants.screenWidth,
				y * view.getHeight() / (float) GameConstants.screenHeight, 0);
		view.dispatchTouchEvent(event);
		// The event is obtained from a pool, so it goes back once dispatched.
		event.recycle();
	}
}
