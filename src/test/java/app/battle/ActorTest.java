/*
 * Drives Actor through full levels: hero strikes and death, hit reaction and invulnerability,
 * platform riding, gravity and drop-through tiles, projectile direction and the boss's shield
 * window. Each test starts a level through the menus, moves actors by setting fixed-point
 * positions (pixels shifted left 8), and lets ticks run with settle before checking the state.
 */
package app.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.core.AppTestBase;
import app.core.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Actor through its real subclasses, on grid levels started from the menus as the game starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ActorTest extends AppTestBase {

	/**
	 * Walks the active list from activeHead through nextLinks until -1.
	 */
	static boolean listed(Actor a) {
		for (int i = GameView.activeHead; i != -1; i = GameView.nextLinks[i]) {
			if (GameView.actors[i] == a) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void heroStrikeTakesTheTargetsHpAndAtZeroItDiesAndIsReleased() {
		startLevel(0);
		settle(1000);
		Actor target = actorOfKind(23);
		// stats[0] is HP and the hero's stats[4] the damage of one strike.
		int hp = target.stats[0];
		// spawn made it targetable (status 8); its first tick consumed the start event
		assertTrue(target.isStarting(0x80000008));
		assertFalse(target.isStarting(0x40080000));
		// At most 20 strikes; the loop ends as soon as HP reaches 0.
		for (int n = 0; n < 20 && target.stats[0] > 0; n++) {
			standShieldedBefore(target);
			// the strike frame's box 2 over the target's body box 1
			fire();
			settle(500);
			if (n == 0) {
				// Only the first strike is checked exactly: hp less one hero damage.
				assertEquals(hp - GameView.player.stats[4], target.stats[0]);
			}
		}
		assertEquals(0, target.stats[0]);
		settle(1000);
		// death (state 4 -> 9) played out: released, and the target's end clears the level
		assertFalse(listed(target));
		assertNull(Actor.findActor(target.id));
		assertTrue(GameView.levelCleared);
		// 28 is the state the game enters once the level is cleared.
		assertEquals(28, GameView.currentState);
	}

	@Test
	public void hitEventIsSetByTheHitAndClearedByTheHerosReaction() {
		startLevel(0);
		settle(500);
		HeroPlayer hero = GameView.player;
		// Linking the hero to a kind 17 actor marks it hit without a strike landing.
		hero.linkTo(actorOfKind(17));
		assertTrue(hero.isStarting(0x40100000) && hero.attackPending);
		// status and event words are separate
		assertFalse(hero.isStarting(0x80100000));
		// One reaction tick sets state 5 and a shield of 20.
		settle(100);
		assertFalse(hero.isStarting(0x40100000) || hero.attackPending);
		assertEquals(5, hero.state);
		assertEquals(20, hero.shieldTime);
	}

	@Test
	public void anEnemysStrikeHurtsTheHeroAndTheInvulnerabilityTimerStopsASecondOne() {
		startLevel(0);
		settle(500);
		HeroPlayer hero = GameView.player;
		Actor shooter = actorOfKind(17);
		int hp = hero.stats[0];
		// Retries up to 60 times, 100 ms each, until the shooter's strike lands.
		for (int n = 0; n < 60 && hero.stats[0] == hp; n++) {
			standBefore(shooter);
			settle(100);
		}
		assertEquals(hp - shooter.stats[4], hero.stats[0]);
		// the hero reacts on its next tick
		settle(100);
		assertTrue(hero.shieldTime > 0);
		// it strikes again at once: the timer keeps the hero's HP
		shooter.setAction(3);
		shooter.playAnim(3, false);
		settle(600);
		assertEquals(hp - shooter.stats[4], hero.stats[0]);
	}

	@Test
	public void heroStandingOnTheMovingPlatformRidesIt() {
		// map 3: a platform (kind 4) at (1000, 320) that sets off right once ridden
		startLevel(3);
		Actor platform = actorOfKind(4);
		HeroPlayer hero = GameView.player;
		// 10 px right of and 60 px above the platform's anchor; the long shield keeps enemy hits
		// from moving the hero.
		hero.posX = platform.posX + (10 << 8);
		hero.posY = platform.posY - (60 << 8);
		hero.shieldTime = 10000;
		settle(1500);
		// The first 1500 ms lets the hero land and start the platform; the second measures it
		// moving.
		int startX = platform.posX;
		settle(1500);
		assertTrue(platform.posX > startX);
		// Riding keeps the 10 px offset and puts the hero's y on the platform's.
		assertEquals(platform.posX + (10 << 8), hero.posX);
		assertEquals(platform.posY, hero.posY);
	}

	@Test
	public void gravityLandsOnABlockedTileAndTheHeroDropsThroughSeventeen() {
		// map 1: a drop-through ledge (tile 17) on row 5 (y 320..383) over x 768..1023
		startLevel(1);
		HeroPlayer hero = GameView.player;
		// x 850 lies in column 13, inside the ledge's columns 12 to 15.
		hero.posX = 850 << 8;
		hero.posY = 200 << 8;
		hero.shieldTime = 10000;
		settle(2000);
		// Landing stops one pixel above the tile top, 320 - 1.
		assertEquals(319, hero.posY >> 8);
		assertTrue(hero.blockedBelow);
		assertEquals(0, hero.state);
		// a swipe down on the pad (centre 100, 400): the idle hero's action 19 drops through the ledge
		touch(MotionEvent.ACTION_DOWN, 100, 400);
		touch(MotionEvent.ACTION_MOVE, 100, 460);
		touch(MotionEvent.ACTION_UP, 100, 460);
		settle(2000);
		// 447 is 448 - 1: the hero passed the ledge and stopped on the next blocked tile, whose
		// top is 448.
		assertEquals(447, hero.posY >> 8);
		assertTrue(hero.blockedBelow);
	}

	@Test
	public void aProjectileFliesTheWayItFaces() {
		startLevel(15);
		int x = GameView.player.posX + (100 << 8);
		// Level 15's projectile template, as stepSummoner spawns it: one facing each way.
		Actor left = Actor.spawnChild(5, x, GameView.player.posY - (60 << 8), true);
		Actor right = Actor.spawnChild(5, x, GameView.player.posY - (60 << 8), false);
		settle(500);
		assertTrue(left.posX < x);
		assertTrue(right.posX > x);
	}

	@Test
	public void threeHitsInTheBossesUnshieldedWindowOpenIt() {
		startLevel(15);
		HeroPlayer hero = GameView.player;
		hero.stats[0] = hero.stats[1] = 100000;
		Actor boss = actorOfKind(54);
		// Near the hero the boss teleports (mode 0), then drops its shield in subState 4 of mode 1: strike it there.
		for (int n = 0; n < 600 && boss.subState != 8; n++) {
			if (EnemyBrain.mode == 1 && boss.subState == 4) {
				standBefore(boss);
				fire();
			} else {
				// Away from the strike window the hero is kept 300 px left of the boss, level with
				// it.
				hero.posX = boss.posX - (300 << 8);
				hero.posY = boss.posY;
			}
			hero.shieldTime = 10000;
			settle(100);
		}
		assertEquals(8, boss.subState);
	}
}
