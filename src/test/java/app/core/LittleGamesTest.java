/*
 * Starts the three little games (levels 30, 31 and 32) from their level buttons, plus the special
 * level 8, and checks each one's scoring, its lives and its end in result state 28. Randomness is
 * pinned where an outcome must be certain, by swapping MathUtil's static Random and restoring it
 * afterwards. Balloons are hit through the tap helper, which turns an actor's box into a screen
 * touch by subtracting Camera2's offset. Every wait loop is bounded, so a failing game ends in an
 * assertion rather than a hang.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.battle.Actor;
import app.battle.EnemyBrain;
import app.battle.HeroPlayer;
import app.config.GameConstants;
import app.config2.GameConfig;
import app.input.KeyInput;
import app.view.Camera2;

import com.caltavia.street.metal.fight.R;
import com.welravio.changle.systemui.MainView_Cowboy;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The little games 30, 31, 32 started from their buttons, and the special level 8. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LittleGamesTest extends AppTestBase {

	@Test
	public void swimCatchesGoldAndEndsWithBestMoneyKept() {
		startLittleGame(R.id.LevelLittleGame1);
		assertEquals(30, GameView.currentLevel);
		int gold = GameView.player.getGold();
		// A gold pickup (template entries 1..5; params[15] 0 is the +10 gold) dropped on the hero.
		for (int entry = 1; entry <= 5; entry++) {
			// Spawns each of entries 1..5 200 units above the hero and releases every entry whose
			// params[15] is not 0, so only the +10 gold pickups fall.
			Actor item = Actor.spawnChild(entry, GameView.player.posX, GameView.player.posY - (200 << 8), false);
			if (item.params[15] != 0) {
				item.release();
			}
		}
		settle(3000);
		// The check uses >= because more than one entry may be a gold pickup.
		assertTrue(GameView.player.getGold() >= gold + 10);
		GameView.bestMoney = 0;
		// bestMoney is zeroed first so the result has to write the new best; zero lives ends the
		// game.
		EnemyBrain.lives = 0;
		settle(300);
		assertEquals(28, GameView.currentState);
		// The best is goldBonus * 10 + goldSmall; for example, 1 bonus and 5 small give 15, and
		// one +10 pickup makes it at least 10.
		assertEquals(EnemyBrain.goldBonus * 10 + EnemyBrain.goldSmall, GameView.bestMoney);
		assertTrue(GameView.bestMoney >= 10);
	}

	@Test
	public void swimPauseDialogRestartReplaysInPlay() {
		startLittleGame(R.id.LevelLittleGame1);
		// The pause button (740, 420), then its restart, asked and confirmed.
		touch(MotionEvent.ACTION_DOWN, 740, 420);
		touch(MotionEvent.ACTION_UP, 740, 420);
		settle();
		assertTrue(GameView.paused);
		// The restart button opens a confirmation; its OK replays level 30 in state 4, unpaused.
		clickInDialog(R.id.pauseresume);
		clickInDialog(R.id.titledialogok);
		assertEquals(30, GameView.currentLevel);
		assertEquals(4, GameView.currentState);
		assertFalse(GameView.paused);
	}

	@Test
	public void duelWonOnTheFirstDrawCountsTheStreakAndShowsTheResult() {
		// Every random number is its lowest: the first draw (0 of 0..5) wins, the foe's strikes never do.
		Random random = ReflectionHelpers.getStaticField(MathUtil.class, "random");
		ReflectionHelpers.setStaticField(MathUtil.class, "random", new Random() {
			public int nextInt(int bound) {
				return 0;
			}
		});
		try {
			startLittleGame(R.id.LevelLittleGame2);
			assertEquals(31, GameView.currentLevel);
			// Draw (the fire button at 700, 380) until the duel is decided.
			for (int n = 0; n < 60 && GameView.currentState != 28; n++) {
				touch(MotionEvent.ACTION_DOWN, 700, 380);
				settle(200);
				touch(MotionEvent.ACTION_UP, 700, 380);
				settle(800);
			}
		} finally {
			ReflectionHelpers.setStaticField(MathUtil.class, "random", random);
		}
		assertEquals(28, GameView.currentState);
		assertTrue(GameView.levelCleared);
		assertEquals(1, GameView.streakCount);
	}

	@Test
	public void balloonTapPopsCountsTheComboAndKeepsBestBalls() {
		startLittleGame(R.id.LevelLittleGame3);
		assertEquals(32, GameView.currentLevel);
		// Tap each balloon that may be hit (sub-kinds 3..5 must not be) as the waves come, until a
		// whole wave popped counts a combo.
		for (int n = 0; n < 60 && GameView.combo == 0 && GameView.currentState == 4; n++) {
			settle(250);
			for (int i = GameView.activeHead; i != -1; i = GameView.nextLinks[i]) {
				Actor balloon = GameView.actors[i];
				if (GameConfig.triggerTargets[balloon.typeId] == 24 && balloon.kind < 3 && balloon.state != 4 && balloon.state != 9) {
					tap(balloon);
				}
			}
		}
		assertTrue(GameView.combo >= 1);
		assertTrue(EnemyBrain.killCount >= 1);
		// Each pop adds a kill, and ballsScore follows killCount exactly.
		assertEquals(EnemyBrain.killCount, GameView.ballsScore);
		GameView.bestBalls = 0;
		EnemyBrain.lives = 0;
		settle(300);
		assertEquals(28, GameView.currentState);
		assertEquals(GameView.ballsScore, GameView.bestBalls);
	}

	@Test
	public void aBalloonThatEscapesCostsALifeWhicheverMemberClosesItsWave() {
		startLittleGame(R.id.LevelLittleGame3);
		HeroPlayer hero = GameView.player;
		// 100 lives keep the game going while a suitable wave is searched for.
		EnemyBrain.lives = 100;
		// A wave of two or more with a balloon that may be hit, all on screen.
		Actor escaping = null;
		for (int n = 0; n < 300 && escaping == null; n++) {
			settle(100);
			// A wave qualifies only with at least two units, all grabbed and in state 0. If any
			// unit fails, escaping is reset to null, so a partly entered wave is never used.
			boolean onScreen = hero.waveConfig != null && hero.waveUnits.length >= 2;
			for (int i = 0; onScreen && i < hero.waveUnits.length; i++) {
				onScreen = hero.waveUnits[i].grabbed && hero.waveUnits[i].state == 0;
				if (onScreen && hero.waveUnits[i].kind < 3) {
					escaping = hero.waveUnits[i];
				}
			}
			escaping = onScreen ? escaping : null;
		}
		Actor[] wave = hero.waveUnits;
		int lives = EnemyBrain.lives;
		// That balloon escapes first; then those that may not be hit are pushed off, and the others popped.
		escaping.posX = Camera2.cameraX - 100 << 8;
		settle(200);
		assertTrue(escaping.released);
		for (Actor balloon : wave) {
			if (balloon.kind >= 3) {
				balloon.posX = Camera2.cameraX - 100 << 8;
			}
		}
		for (Actor balloon : wave) {
			if (balloon != escaping && balloon.kind < 3) {
				tap(balloon);
			}
		}
		// Waits up to 3 s for waveUnits to be replaced, which shows the wave has closed.
		for (int n = 0; n < 30 && hero.waveUnits == wave; n++) {
			settle(100);
		}
		assertTrue(hero.waveUnits != wave);
		// Exactly one life is lost, although the escape came first and a tap closed the wave.
		assertEquals(lives - 1, EnemyBrain.lives);
	}

	/** A tap at the middle of the actor's box. */
	private void tap(Actor a) {
		// getBox fills the shared boundsBuf, which is read at once: x bounds at 0 and 2, y bounds
		// at 1 and 3. Subtracting the camera turns the centre into a screen point.
		a.getBox(1, Actor.boundsBuf);
		int x = (Actor.boundsBuf[0] + Actor.boundsBuf[2]) / 2 - Camera2.cameraX;
		int y = (Actor.boundsBuf[1] + Actor.boundsBuf[3]) / 2 - Camera2.cameraY;
		touch(MotionEvent.ACTION_DOWN, x, y);
		// A move at the same point sits between down and up, for handlers that react to moves.
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void shopTouchOnLevel8SetsTheStanceAndFires() {
		startLevel(8);
		assertEquals(8, GameView.currentLevel);
		// Drops the 8 fraction bits and subtracts the camera to get the hero's screen x.
		int heroX = (GameView.player.posX >> 8) - Camera2.cameraX;
		touch(MotionEvent.ACTION_DOWN, heroX + 100, 240);
		touch(MotionEvent.ACTION_MOVE, heroX + 150, 240);
		// Dragging to the right of the hero gives stance 1 and queues key 12; dragging to its left
		// switches to stance 2.
		assertEquals(1, GameView.player.stanceMode);
		assertTrue((KeyInput.queuedState & KeyInput.keyCodeToMask(12)) != 0);
		touch(MotionEvent.ACTION_MOVE, heroX - 150, 240);
		assertEquals(2, GameView.player.stanceMode);
		touch(MotionEvent.ACTION_UP, heroX - 150, 240);
		assertTrue(MainView_Cowboy.IsUnlockLevel[8] != 0);
		// The lift lets go of the key; each drag toward the target is a new strike, until it dies.
		assertEquals(0, KeyInput.queuedState);
		// At most 20 drags toward the target before it must be dead and the level cleared.
		for (int n = 0; n < 20 && GameView.currentState == 4; n++) {
			touch(MotionEvent.ACTION_DOWN, heroX + 100, 240);
			touch(MotionEvent.ACTION_MOVE, heroX + 150, 240);
			settle(100);
			touch(MotionEvent.ACTION_UP, heroX + 150, 240);
			settle(400);
		}
		assertEquals(28, GameView.currentState);
		assertTrue(GameView.levelCleared);
	}

	@Test
	public void level8FlyBysCrossAndHurtTheHeroUntilItsDeathLeavesForTheMenu() {
		startLevel(8);
		// A hero with the HP to stand three minutes.
		GameView.player.stats[0] = GameView.player.stats[1] = 5000;
		settle(6000);
		Actor flyBy = actorOfKind(14);
		int x = flyBy.posX;
		settle(180000);
		// The first fly-by entered at the left, flew right through the hero and was released past the right edge.
		assertTrue(flyBy.released);
		// Here too the shift applies to cameraX + screenWidth as a whole: the right edge in fixed
		// point.
		assertTrue(flyBy.posX > x && flyBy.posX >= Camera2.cameraX + GameConstants.screenWidth << 8);
		assertTrue(GameView.player.stats[0] < 5000);
		int live = 0;
		// Counts the non-null actor slots; after three minutes of fly-bys fewer than 20 remain.
		for (Actor a : GameView.actors) {
			live += a == null ? 0 : 1;
		}
		assertTrue(live < 20);
		// Left with little HP, the hero dies with level 8's death; its message's OK goes to the menu.
		GameView.player.setDamage(10 - GameView.player.stats[0]);
		settle(30000);
		assertTrue(GameView.paused);
		assertTrue(dialog().isShowing());
		// Level 8's death message is not empty and is not the relive question.
		assertFalse(dialogText().isEmpty() || dialogText().equals(activity.getString(R.string.sure_relive)));
		clickInDialog(R.id.titledialogok);
		settle(500);
		assertTrue(shown(MainView_Cowboy.GAMEUI_MAINMENU));
	}
}
