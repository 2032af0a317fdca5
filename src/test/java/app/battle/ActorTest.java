package app.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.config2.GameConfig;
import app.core.GameView;
import app.view.Camera2;
import com.welravio.game.config.anim.AnimationLoader;
import com.welravio.map.ConfigHolder;
import com.welravio.map.TileRenderer;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Actor through its real subclasses, on map 0 (bottom tile row blocked: feet rest at y 447) with a
 * two-entry scene: entry 0 the hero (type 0, object 0), entry 1 a brute (type 1, kind 12, object 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ActorTest {

	HeroPlayer hero;
	EnemyBrain brute;

	@Before
	public void loadLevel() {
		GameView.appContext = RuntimeEnvironment.getApplication();
		GameConfig.objects = new AnimationLoader[40];
		GameConfig.objects[0] = AnimationLoader.load(0);
		GameConfig.objects[2] = AnimationLoader.load(2);
		GameConfig.triggerIds = new short[]{0, 2};
		GameConfig.triggerTargets = new short[]{0, 12};
		GameConfig.triggerParams = new byte[]{0, 1};
		GameConfig.triggerFlags = new byte[]{0, 0};
		// type, id, x, y, bits, zone l t r b, n, (key, value) pairs
		GameConfig.sceneData = new short[]{
				0, 0, 200, 447, 0, 0, 0, 0, 0, 3, 0x400F, 500, 0x4010, 300, 0x4011, 60,
				1, 1, 240, 447, 1, 0, 0, 0, 0, 3, 0x400F, 0, 0x4017, -1, 0x4018, 10};
		GameConfig.sceneOffsets = new short[]{0, 16, 32};
		GameConfig.sceneEntryCount = 2;
		GameView.tileMap = new TileRenderer(ConfigHolder.load(0));
		GameView.player = new HeroPlayer();
		GameView.actors = new Actor[64];
		GameView.nextLinks = new int[64];
		GameView.activeHead = -1;
		GameView.idToSlot = new int[101];
		Arrays.fill(GameView.idToSlot, -1);
		Camera2.cameraX = 0;
		Camera2.cameraY = 0;
		hero = (HeroPlayer) Actor.spawnChild(0, 200 << 8, 447 << 8, false);
		brute = (EnemyBrain) Actor.spawnChild(1, 240 << 8, 447 << 8, true);
		hero.stats[1] = hero.stats[0] = 500;
		hero.stats[4] = 60;
	}

	void tick() {
		for (int i = GameView.activeHead; i != -1; i = GameView.nextLinks[i]) {
			GameView.actors[i].update();
		}
		Actor.removeReleased();
	}

	boolean listed(Actor a) {
		for (int i = GameView.activeHead; i != -1; i = GameView.nextLinks[i]) {
			if (GameView.actors[i] == a) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void spawnBuildsTheTypesClassAndRegistersIt() {
		assertSame(GameView.player, hero);
		assertSame(brute, Actor.findActor(1));
		assertEquals(-1, brute.readFacing());
		assertEquals(10, brute.readConfig(0x4018));
		assertEquals(-1, brute.readConfig(0x401A));
		// the start event is set by spawn and consumed by the first tick of the kind's init branch
		assertTrue(brute.isStarting(0x40080000));
		tick();
		assertFalse(brute.isStarting(0x40080000));
		assertEquals(50, brute.stats[1]);
		assertTrue(listed(hero) && listed(brute));
	}

	@Test
	public void heroAttackTakesHpAndKillsAndReleases() {
		tick();
		tick();
		assertTrue(brute.isStarting(0x80000008));
		brute.stats[0] = 100;
		// the hero swings: attack animation with a strike box over the brute's body
		hero.setAction(3);
		hero.playAnim(Actor.animTable[3][0], false);
		for (int t = 0; t < 12 && brute.stats[0] == 100; t++) {
			tick();
		}
		assertTrue(brute.stats[0] < 100);
		assertTrue(hero.isStarting(0x40010000));
		brute.stats[0] = 0;
		brute.setTimerFlags(0x40100000);
		for (int t = 0; t < 200 && listed(brute); t++) {
			tick();
		}
		assertFalse(listed(brute));
		assertTrue(brute.released);
		assertNull(Actor.findActor(1));
	}

	@Test
	public void invulnerabilityStopsASecondHit() {
		brute.stats[4] = 30;
		hero.shieldTime = 0;
		brute.takeHit();
		assertEquals(470, hero.stats[0]);
		assertTrue(hero.isStarting(0x40100000));
		hero.update();
		// the hero reacts to the hit with its 20-tick invulnerability
		assertEquals(20, hero.shieldTime);
		brute.takeHit();
		assertEquals(470, hero.stats[0]);
		assertFalse(hero.isStarting(0x40100000));
	}

	@Test
	public void gravityStopsOnBlockedTileAndDropsThroughSeventeen() {
		ConfigHolder map = GameView.tileMap.mapData;
		// a drop-through ledge at row 4 (y 256..319) under x 640
		map.tileFlags[4 * map.mapWidth + 10] = 17;
		Actor a = brute;
		a.flags = 0x1000001;
		a.posX = 660 << 8;
		a.posY = 100 << 8;
		a.velocityY = 0;
		for (int t = 0; t < 60; t++) {
			a.advanceFrame();
		}
		assertEquals(255, a.posY >> 8);
		assertTrue(a.collided && !a.airborne);
		// drop one tile as the hero's action 19 does: the ledge no longer holds it
		a.posY += 64 << 8;
		for (int t = 0; t < 60; t++) {
			a.advanceFrame();
		}
		assertEquals(447, a.posY >> 8);
		assertTrue(a.blockedBelow);
	}

	@Test
	public void eventFlagsSetTestAndClear() {
		assertFalse(hero.isStarting(0x40100000));
		hero.setTimerFlags(0x40100000);
		assertTrue(hero.isStarting(0x40100000));
		assertFalse(hero.isStarting(0x80000008 & ~8 | 0x20));
		hero.setPhaseFlags(0x40100000);
		assertFalse(hero.isStarting(0x40100000));
		// status and event words are separate: facing (status 1) is not event 1
		hero.setTimerFlags(0x80000001);
		assertEquals(-1, hero.readFacing());
		assertFalse(hero.isStarting(0x40000001));
		hero.turnAround();
		assertEquals(1, hero.readFacing());
	}
}
