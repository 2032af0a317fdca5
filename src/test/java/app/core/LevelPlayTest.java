/*
 * Plays grid levels through touches, key presses and direct changes to GameView's static fields,
 * then checks what the game loop did with them. It covers the pad, an NPC's one-time dialog,
 * strikes that wear down an enemy, and the result screen (state 28) with its unlock kept in the
 * save. It also covers death with the relive question, and the rules the result screen applies to
 * gold, unlocks and achievement flags. Positions carry 8 fraction bits, so offsets are written as
 * n << 8.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.battle.Actor;
import app.battle.EnemyBrain;
import app.config2.GameConfig;
import app.input.KeyInput;
import app.save.SaveManager;

import com.caltavia.street.metal.fight.R;
import com.welravio.changle.systemui.MainView_Cowboy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A grid level played through the program: moving, fighting, winning, dying and leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LevelPlayTest extends AppTestBase {

	@Test
	public void heroMovesWithThePadAndLands() {
		startLevel(0);
		settle(2000);
		int x = GameView.player.posX;
		int y = GameView.player.posY;
		// The 2 s settle has let the hero land: the tile just below its position is blocked.
		assertTrue(GameView.tileMap.isBlocked(x >> 8, (y >> 8) + 1));
		// The pad is centred at (100, 400): a press right of its centre walks right.
		touch(MotionEvent.ACTION_DOWN, 160, 400);
		settle(1000);
		touch(MotionEvent.ACTION_UP, 160, 400);
		settle(1000);
		assertTrue(GameView.player.posX > x);
		// An unchanged y shows the walk stayed on the ground.
		assertEquals(y, GameView.player.posY);
		// A swipe that turns from right to down lets go of right.
		touch(MotionEvent.ACTION_DOWN, 160, 400);
		touch(MotionEvent.ACTION_MOVE, 100, 460);
		// After moving to (100, 460), straight below the pad's centre, only key code 15's mask is
		// queued, so right has been let go.
		assertEquals(KeyInput.keyCodeToMask(15), KeyInput.queuedState);
		touch(MotionEvent.ACTION_UP, 100, 460);
	}

	@Test
	public void npcTalksOnceInTheInfoDialogAndPlayGoesOn() {
		startLevel(6);
		Actor npc = actorOfKind(2);
		// Puts the hero 60 units left of the NPC, near enough that the next frames open the info
		// dialog (state 23).
		GameView.player.posX = npc.posX - (60 << 8);
		settle(500);
		assertEquals(23, GameView.currentState);
		// The dialog shows the choice label indexed by the NPC's config value at 0x400F.
		assertEquals(GameConfig.choiceLabels[npc.readConfig(0x400F)], dialogText());
		clickInDialog(R.id.titledialogok);
		assertEquals(4, GameView.currentState);
		// Still state 4 after another 500 ms beside the NPC: the dialog does not open a second
		// time.
		settle(500);
		assertEquals(4, GameView.currentState);
	}

	@Test
	public void attackTakesAnEnemysHpAndKillsIt() {
		startLevel(0);
		settle(1000);
		Actor enemy = null;
		// Walks the active-actor list from activeHead along nextLinks until the -1 end marker.
		for (int i = GameView.activeHead; i != -1; i = GameView.nextLinks[i]) {
			if (GameView.actors[i] instanceof EnemyBrain && GameView.actors[i].hasCapability(1)) {
				enemy = GameView.actors[i];
				break;
			}
		}
		assertNotNull(enemy);
		int hp = enemy.stats[0];
		// A shooter can be hurt only while it attacks (its shieldTime is 0 in state 3 only): fire until a strike meets it.
		for (int n = 0; n < 60 && enemy.stats[0] == hp; n++) {
			standShieldedBefore(enemy);
			fire();
		}
		assertTrue(enemy.stats[0] < hp);
		for (int n = 0; n < 120 && enemy.stats[0] > 0; n++) {
			standShieldedBefore(enemy);
			fire();
		}
		assertEquals(0, enemy.stats[0]);
	}

	@Test
	public void targetDefeatedEndsTheLevelUnlocksTheNextAndLeavingKeepsIt() {
		MainView_Cowboy.IsUnlockLevel[1] = 0;
		startLevel(0);
		Actor target = actorOfKind(23);
		assertNotNull(target);
		// The target's end, as the duel result starts it, while fire is held.
		touch(MotionEvent.ACTION_DOWN, 610, 420);
		EnemyBrain.pendingExit = true;
		settle(3000);
		assertEquals(28, GameView.currentState);
		assertTrue(GameView.levelCleared);
		assertEquals(1, MainView_Cowboy.IsUnlockLevel[1]);
		// Lifting that finger keeps the result; a tap on it leaves to the main menu.
		touch(MotionEvent.ACTION_UP, 610, 420);
		settle(300);
		// Lifting the finger that was held does not dismiss the result; only a fresh tap does, and
		// it returns to state 2.
		assertEquals(28, GameView.currentState);
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		touch(MotionEvent.ACTION_UP, 400, 240);
		settle(300);
		assertEquals(2, GameView.currentState);
		assertTrue(shown(MainView_Cowboy.GAMEUI_MAINMENU));
		// Clearing the unlock in memory and reloading the save shows it had already been written
		// to the save.
		MainView_Cowboy.IsUnlockLevel[1] = 0;
		SaveManager.loadSave("EVIL_HUNTER2_GAME");
		assertEquals(1, MainView_Cowboy.IsUnlockLevel[1]);
	}

	/** Where the level put the hero, before it walked on and died. */
	int bornX, bornY;

	/** Kills the hero some way from its start and waits for the relive question. */
	void dieWithGold(int gold) {
		startLevel(0);
		settle(500);
		bornX = GameView.player.posX;
		bornY = GameView.player.posY;
		// Moves the hero 100 << 8 along x from where it was born, so a relive can be seen to bring
		// it back.
		GameView.player.posX += 100 << 8;
		GameView.player.setGold(gold);
		// Passing minus the current HP brings HP to 0.
		GameView.player.setDamage(-GameView.player.stats[0]);
		GameView.player.setTimerFlags(0x40100000);
		settle(6000);
		assertTrue(GameView.paused);
		assertEquals(activity.getString(R.string.sure_relive), dialogText());
		// Accepts relive; what follows depends on the gold set above.
		dialog().findViewById(R.id.titledialogok).performClick();
		settle(300);
	}

	@Test
	public void reliveWithGoldCosts100AndRestoresHp() {
		dieWithGold(150);
		// 150 gold minus the relive cost of 100 leaves 50; HP is back at its maximum and the hero
		// is back at its birth position.
		assertEquals(50, GameView.player.getGold());
		assertEquals(GameView.player.stats[1], GameView.player.stats[0]);
		assertEquals(bornX, GameView.player.posX);
		assertEquals(bornY, GameView.player.posY);
		assertFalse(GameView.paused);
		assertEquals(4, GameView.currentState);
	}

	@Test
	public void reliveWithoutGoldShowsNoMoney() {
		dieWithGold(50);
		// 50 gold is below the cost of 100, so the no-money message replaces the question and the
		// gold stays 50.
		assertEquals(activity.getString(R.string.no_money), dialogText());
		assertEquals(50, GameView.player.getGold());
	}

	@Test
	public void resultAndAchievementRules() {
		startLevel(3);
		// Gold earned in the level counts into goldCount; a cleared level unlocks the next one.
		GameView.goldCount = 990;
		GameView.player.addGold(10);
		// Flag value 0 is unearned, 1 is earned and 2 is claimed. The result step turns flag 0
		// from 0 to 1 and leaves the claimed flag 1 at 2.
		GameView.achievementFlags[0] = 0;
		GameView.achievementFlags[1] = 2;
		MainView_Cowboy.IsUnlockLevel[4] = 0;
		GameView.levelCleared = true;
		// Level 3 cleared unlocks index 4: level n unlocks IsUnlockLevel[n + 1].
		GameView.changeState(28);
		assertEquals(1000, GameView.goldCount);
		assertEquals(1, MainView_Cowboy.IsUnlockLevel[4]);
		assertEquals(1, GameView.achievementFlags[0]);
		// A claimed achievement stays claimed, an unearned one stays 0.
		assertEquals(2, GameView.achievementFlags[1]);
		assertEquals(0, GameView.achievementFlags[2]);
		// A level left without clearing unlocks nothing.
		GameView.changeState(26);
		settle();
		startLevel(5);
		MainView_Cowboy.IsUnlockLevel[6] = 0;
		GameView.changeState(28);
		assertEquals(0, MainView_Cowboy.IsUnlockLevel[6]);
		// The little games' specials.
		GameView.bestMoney = 100;
		GameView.streakCount = 1;
		GameView.stageClearCount = 1;
		GameView.updateAchievements();
		assertEquals(1, GameView.achievementFlags[9]);
		assertEquals(1, GameView.achievementFlags[10]);
		assertEquals(1, GameView.achievementFlags[11]);
	}
}
