/*
 * Runs the per-tick behaviour of every non-hero actor: update() calls the base update and, only
 * when that returns true, dispatches on GameConfig.triggerTargets[typeId] to an inline block or to
 * one of the step methods. Nearly every step method has the same shape: a start-up branch that
 * loads params and stats from readConfig and returns, a canAct gate that holds the actor until it
 * is on screen (and its linked actor reports ready), hit handling through takeHit and attackNear,
 * then a switch on state and subState whose transitions mostly wait for keys.isPressed(4). State 4
 * usually moves straight to state 9, and state 9 spawns the params[10] child, releases the actor
 * and lowers the params[2] count of the actor named in params[4]. The static fields tie actors
 * together: a snare's paused flag is cleared by a releaser, the summoner's busy flag by
 * projectiles, and the wave, combo and lives counters are shared by all wave members.
 */
package app.battle;

import app.config.GameConstants;
import app.config2.GameConfig;
import app.core.GameView;
import app.core.MathUtil;
import app.input.KeyInput;
import app.view.Camera2;
import com.welravio.game.item.ItemState;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

/**
 * Drives every enemy, pickup and hazard kind; update() picks the behaviour from
 * GameConfig.triggerTargets[typeId]. Positions and velocities are 8-bit fixed point, so "<< 8" turns
 * pixels into position units and ">> 8" turns them back. In expressions like "cameraX +
 * screenWidth + 128 << 8" the shift applies to the whole sum, because + binds tighter than <<. The
 * static fields are shared by all instances and carry state from one actor to another.
 */
public final class EnemyBrain extends Actor {

	/**
	 * Set when the boss finishes its mode-2 dash; while it is true, stepBoss drops more params[17]
	 * shots at the hero's x and clears it once modeTimer passes 120.
	 */
	static boolean barrageActive;
	/**
	 * Copied from the gunslinger's params[15] (config key 16414) at its start-up; nothing in this
	 * class reads it back.
	 */
	public static int bossLevel;
	/**
	 * Counts hits that the trigger-54 boss survives, added in attackNear; stepBoss compares it
	 * with 3 in mode 1 and zeroes it at each such decision and at start-up. Being static, it is
	 * one counter for all actors.
	 */
	public static int hitCount;
	/**
	 * Set by stepSnare when it catches the hero; stepReleaser idles while it stays true and clears
	 * it, at the latest after 600 ticks.
	 */
	public static boolean paused;
	/**
	 * Cleared by each trigger-10 actor's start-up branch and set right after sound 42 plays, so
	 * the sound plays at most once between two such start-ups.
	 */
	public static boolean warned;
	/**
	 * Incremented each time a stepRiding actor finishes state 9, whether it was shot or left the
	 * screen; from 25 on, ItemState.unlocked[15] is set to 1. Nothing in this class resets it.
	 */
	public static int coinStreak;
	/**
	 * Set when a finished wave raises the combo to 2 or more; the next stepScoreBonus call clears
	 * it and lays out the combo digits.
	 */
	public static boolean pendingSpawn;
	/**
	 * Pre-incremented before the >= 0 test, so starting from 0 it reaches 1 and the queued combo
	 * display fires on the first check.
	 */
	private static int spawnTimer;
	/**
	 * Camera-relative pixel position of the wave member that queued a combo: (posX >> 8) -
	 * cameraX. Example: posX 51200 (200 px) with cameraX 100 gives 100.
	 */
	private static int spawnOffsetX;
	private static int spawnOffsetY;
	/**
	 * Wave members hit by the player in the current wave, counted in stepScoreBonus, compared with
	 * waveConfig.getFreeSlots() when the wave closes, then reset to 0.
	 */
	public static int spawnCount;
	/**
	 * Pickup tallies from stepCollect: goldBonus for kind 0, goldSmall for kind 1, slowCount for
	 * kind 2.
	 */
	public static int goldBonus;
	public static int goldSmall;
	public static int slowCount;
	public static boolean pendingExit;
	/**
	 * killCount counts wave members hit; maxCombo keeps the highest GameView.combo seen at such a
	 * hit.
	 */
	public static int killCount;
	public static int maxCombo;
	/**
	 * Digit layout chosen for the combo display: 1 for a single digit in slot 1, 2 for tens and
	 * units in slots 0 and 1, 3 for exactly 10 using slot 2.
	 */
	public static int comboCount;
	/**
	 * volleyCount counts the gunslinger's finished single shots and triggers a volley at 5;
	 * activeShots counts volley children, raised as each spawns and lowered when a trigger 9 or 38
	 * actor ends its state 9.
	 */
	static int volleyCount;
	static int activeShots;
	/**
	 * mode is the boss phase read in its subState 4 decision: 1 after placing decoys, 2 after a
	 * dash, 0 otherwise. modeTimer counts barrage ticks.
	 */
	static int mode;
	static int modeTimer;
	/**
	 * Lowered by stepCollect hazards, by wrong hits and escapes in stepScoreBonus, and at wave end
	 * when lostLife is set; nothing in this class raises it.
	 */
	public static int lives = 6;
	/** Scene entry spawned where a flyer with flag 1 ends, -1 = none. */
	public static int bonusCount = -1;
	/** Set at random when the hunt target's attack ends: on level 31 the duel is lost. */
	public static boolean luckyDrop = false;
	/**
	 * Scratch rectangle filled by GameView.getZone for a platform; only bounds[0] and bounds[2]
	 * are read, as the left and right pixel ends. Being static, it is refilled before each
	 * platform reads it.
	 */
	static short[] bounds = new short[4];
	/**
	 * True while the summoner's or boss's summoned children are out; set when they spawn and
	 * cleared by stepProjectile when a projectile leaves the screen. The summoner and boss start
	 * an attack only while it is false.
	 */
	static boolean busy = false;
	/**
	 * The boss's two decoys from subState 5; each is released and nulled when the boss leaves mode
	 * 1 with three hits, when mode 0 starts a new teleport, or when the boss finishes dying.
	 */
	static Actor secondaryChild = null;
	static Actor primaryChild = null;

	/** Shared by a formation's members: set by a hittable one that escapes, charged by the one that closes it. */
	public static boolean lostLife;

	/**
	 * waitTicks counts the guard's ticks with the hero inside its box 2 (not reset on leaving) and
	 * then its hold time; inRange holds the last containment result.
	 */
	int waitTicks;
	boolean inRange;
	/**
	 * Platform shuttle heading: 0 sets velocityX to -1024, 1 sets 1024.
	 */
	int direction;
	/**
	 * Teleporter counters: shotCount counts presses in subState 7 up to 3, teleportCount counts
	 * finished dashes up to 4, slotIndex is the screen slot 1 to 3, idleTimer counts the exposed
	 * phase up to 60.
	 */
	int shotCount;
	int teleportCount;
	int slotIndex;
	int idleTimer;

	/**
	 * Facing (-1 or 1) read after start-up by stepTrack and stepLock respectively; their idle
	 * states turn back to it.
	 */
	private int savedTarget = -1;
	int lockedTarget = -1;

	/**
	 * Behaviour for trigger value 17. In state 0 it faces the hero and, every params[9] ticks,
	 * attacks (action 3, anim 3) when the hero is within params[6] pixels across and 128 down, or
	 * enters state 1, where it keeps swapping between anims 1 and 2 until the hero is in range. It
	 * is given shieldTime 10000 in states 0 and 1 and 0 while attacking, and dies through states 4
	 * and 9.
	 */
	private void stepShooter() {
		boolean defaultFlip = false;
		int rightDir = 1;
		HeroPlayer hero = GameView.player;
		// Start-up branch: sets flag bits, loads params and stats from the actor's config, and
		// returns, so no behaviour runs on this call.
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			resetPose();
			setPhaseFlags(-2147483640);
			// Config key 16399 is the level value passed to setSpeed, which derives stats[0],
			// stats[1], stats[4] and stats[5] from it.
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			// params[4] holds the id of a linked actor, or -1; canAct waits on that actor and
			// releaseTarget lowers its params[2] when this one is released.
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(0, true);
			// stats[0x20] is slot 32; the walking kinds set 0 here, the flyers and projectiles set
			// 1.
			stats[0x20] = 0;
			finishInit();
			return;
		}
		// canAct returns false until this actor is on screen and, when params[4] is set, its
		// linked actor has params[3] == 1; meanwhile the actor only re-arms its phase flags and
		// stays unhandled, so the check repeats next tick.
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		// stats[0x1b] is slot 27, loaded from config 16407 by loadTuning; any value other than -1
		// gives shieldTime 100 and calls takeHit on every update.
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		// attackNear settles pending damage on this actor: it may switch it to state 5 or state 4
		// before the state switch below reads the state.
		attackNear(this);
		// Box 1 is read into the shared boundsBuf and passed to clampToBox with the facing; each
		// step method repeats this pair every tick.
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		// stats[0x1f] is slot 31; advanceFrame runs only when it is 1.
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		// distances to the hero in whole pixels (positions are 8-bit fixed point)
		int dx = posX - hero.posX >> 8;
		int dy = posY - hero.posY >> 8;
		// Stores the pixel offset to the hero in MathUtil's shared scratch point for this tick.
		MathUtil.setScratchPoint(dx, dy);
		switch (state) {
		case 0:
			stateTicks++;
			shieldTime = 10000;
			setPhaseFlags(1074790400);
			if (!isFacing(hero)) {
				turnAround();
			}
			// The range check runs once every params[9] + 1 ticks. Example: params[6] 200, dx
			// -150, dy 40 and keys.isPressed(4) true give action 3; with dx -250 it becomes action
			// 1. stateTicks resets even when nothing was pressed.
			if (stateTicks > params[9]) {
				if (Math.abs(dx) <= params[6]
						&& Math.abs(dy) <= 128
						&& keys.isPressed(4)) {
					setAction(3);
					playAnim(3, true);
				} else if (keys.isPressed(4)) {
					setAction(1);
					playAnim(1, true);
				}
				stateTicks = 0;
			}
			break;
		case 1:
			shieldTime = 10000;
			if (!isFacing(hero)) {
				turnAround();
			}
			// State 1 alternates subStates 1 and 2 through anims 1 and 2 on each
			// keys.isPressed(4), leaving for the attack as soon as the hero is in range.
			switch (subState) {
			case 1:
				if (Math.abs(dx) <= params[6]
						&& Math.abs(dy) <= 128
						&& keys.isPressed(4)) {
					setAction(3);
					playAnim(3, true);
				} else if (keys.isPressed(4)) {
					playAnim(2, true);
				}
				break;
			case 2:
				if (Math.abs(dx) <= params[6]
						&& Math.abs(dy) <= 128
						&& keys.isPressed(4)) {
					setAction(3);
					playAnim(3, true);
				} else if (keys.isPressed(4)) {
					playAnim(1, true);
				}
				break;
			default:
				break;
			}
			break;
		case 3:
			shieldTime = 0;
			// Sound 33 is requested on every update in state 3 while the actor is visible and
			// getVariant() is not 0.
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(33);
			}
			switch (subState) {
			case 3:
				if (!isFacing(hero)) {
					turnAround();
				}
				if (keys.isPressed(4)) {
					setAction(0);
					playAnim(0, true);
				}
				// animDir is 0 when facing left (-1) and 1 otherwise; applyMove is then called
				// with it.
				animDir = (readFacing() == -1) ? 0 : rightDir;
				applyMove();
				break;
			default:
				break;
			}
			break;
		// State 4 sets the end timer flags and moves to state 9 with the death animation in the
		// same call.
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(4, false);
			break;
		case 9:
			if (isVisible() && getVariant() != 0) {
				// getVariant() 1 to 3 play sounds 30 to 32 and 4 plays sound 23; other variants
				// stay silent.
				switch (getVariant()) {
				case 1:
					EngineActivity_Cowboy.gameEngine.playSound(30);
					break;
				case 2:
					EngineActivity_Cowboy.gameEngine.playSound(31);
					break;
				case 3:
					EngineActivity_Cowboy.gameEngine.playSound(32);
					break;
				case 4:
					EngineActivity_Cowboy.gameEngine.playSound(23);
					break;
				default:
					break;
				}
			}
			// exitTicks must pass 1, so state 9 lasts at least two updates before release even if
			// keys.isPressed(4) already holds.
			exitTicks += 1;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					// The params[10] child appears 5120 units (20 pixels) left of this actor,
					// flipped when this actor faces left.
					spawnChild(params[10], posX - 5120,
							posY,
							(readFacing() == -1) ? true : defaultFlip);
				}
				// release() frees this actor; releaseTarget then lowers params[2] of the actor
				// linked in params[4], if any.
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 18: stepShooter's flow with other animations and sounds: idle
	 * anim 3, approach anim 4, attack anim 5, and a state 5 hit reaction that returns to idle on
	 * keys.isPressed(4). Unlike stepShooter it does not force shieldTime 10000 in states 0 and 1,
	 * and its death animation is 6 plus the deathStyle chosen by attackNear.
	 */
	private void stepPatrol() {
		boolean defaultFlip = false;
		int rightDir = 1;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			// Bit 0 is set as well as bit 24; stepShooter sets only bit 24.
			flags |= 1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			resetPose();
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(3, true);
			stats[0x20] = 0;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		int dx = posX - hero.posX >> 8;
		int dy = posY - hero.posY >> 8;
		MathUtil.setScratchPoint(dx, dy);
		switch (state) {
		case 0:
			stateTicks++;
			setPhaseFlags(1074790400);
			if (!isFacing(hero)) {
				turnAround();
			}
			if (stateTicks > params[9]) {
				if (Math.abs(dx) <= params[6]
						&& Math.abs(dy) <= 128
						&& keys.isPressed(4)) {
					setAction(3);
					playAnim(5, true);
				} else if (keys.isPressed(4)) {
					setAction(1);
					playAnim(4, true);
				}
				stateTicks = 0;
			}
			break;
		case 1:
			if (!isFacing(hero)) {
				turnAround();
			}
			// State 1 is a single approach pose that leaves only when the hero is within params[6]
			// pixels across and 128 down.
			if (Math.abs(dx) <= params[6]
					&& Math.abs(dy) <= 128
					&& keys.isPressed(4)) {
				setAction(3);
				playAnim(5, true);
			}
			break;
		case 3:
			shieldTime = 0;
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(50);
			}
			switch (subState) {
			case 5:
				if (!isFacing(hero)) {
					turnAround();
				}
				if (keys.isPressed(4)) {
					setAction(0);
					playAnim(3, true);
				}
				animDir = (readFacing() == -1) ? 0 : rightDir;
				applyMove();
				break;
			default:
				break;
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			// deathStyle runs 0 to 6, so this plays anims 6 to 12.
			playAnim(deathStyle + 6, false);
			break;
		// State 5 is the hit reaction that attackNear starts while stats[0] stays above 0; it
		// plays sound 44 and returns to idle.
		case 5:
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(44);
			}
			if (keys.isPressed(4)) {
				setAction(0);
				playAnim(3, true);
			}
			break;
		case 9:
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(45);
			}
			exitTicks += 1;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120,
							posY,
							(readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 37: an actor that enters from a random screen side and crosses
	 * the screen. It does not call attackNear; a pending attack sends it to state 4 directly and
	 * marks hitByPlayer, which is the only case in which death sound 30 plays. Once it has been
	 * well inside the view it also dies on leaving it. Near the hero it stops and strikes, calling
	 * hero.setDamage(-100) when the strike ends, and every exit through state 9 counts toward
	 * coinStreak.
	 */
	private void stepRiding() {
		boolean defaultFlip = false;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			// Clears bits 0 and 24 and skips resetPose, unlike the shooter family.
			flags &= ~1;
			flags &= 0xfeffffff;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(1, true);
			// enter from a random side of the screen
			switch (MathUtil.randomInt(0, 1)) {
			case 0:
				// Example with cameraX 0, cameraY 0, screenWidth 480, screenHeight 320: side 0
				// starts at x 608 px (155648 units) and y 224 px moving left; side 1 starts at x
				// 64 px moving right. Unary minus binds before <<, so a roll of 20 gives -20 << 8
				// = -5120.
				posX = Camera2.cameraX + GameConstants.screenWidth + 128 << 8;
				posY = Camera2.cameraY + (GameConstants.screenHeight >> 1) + 64 << 8;
				velocityX = -MathUtil.randomInt(10, 30) << 8;
				break;
			case 1:
				posX = Camera2.cameraX + 64 << 8;
				posY = Camera2.cameraY + (GameConstants.screenHeight >> 1) + 64 << 8;
				velocityX = MathUtil.randomInt(10, 30) << 8;
				break;
			default:
				break;
			}
			stats[0x20] = 0;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		// Checked before the state switch so a hit in any state except 4 and 9 starts dying this
		// tick; attackPending is consumed.
		if (attackPending && state != 4 && state != 9) {
			hitByPlayer = true;
			setAction(4);
			attackPending = false;
		}
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		int dx = posX - hero.posX >> 8;
		int dy = posY - hero.posY >> 8;
		MathUtil.setScratchPoint(dx, dy);
		switch (state) {
		case 0:
			stateTicks++;
			setPhaseFlags(1074790400);
			// grabbed becomes true once the actor is more than 64 px inside every screen edge.
			if ((posX > Camera2.cameraX + 64 << 8)
					&& (posX < Camera2.cameraX - 64 + GameConstants.screenWidth << 8)
					&& (posY > Camera2.cameraY + 64 << 8)
					&& (posY < Camera2.cameraY - 64 + GameConstants.screenHeight << 8)) {
				grabbed = true;
			}
			// After that, crossing any screen edge starts the death path with hitByPlayer still
			// false, so it dies without sound 30 yet still adds to coinStreak.
			if (grabbed
					&& ((posX < Camera2.cameraX << 8)
							|| (posX > Camera2.cameraX + GameConstants.screenWidth << 8)
							|| (posY < Camera2.cameraY << 8)
							|| posY > Camera2.cameraY + GameConstants.screenHeight << 8)) {
				setAction(4);
			}
			// The strike needs |dy| of 64 or less, half the 128 the other kinds use; anim 3 plays
			// when the actor is right of the hero, anim 2 otherwise.
			if (Math.abs(dx) <= params[6]
					&& Math.abs(dy) <= 64
					&& keys.isPressed(4)) {
				if (posX > hero.posX) {
					setAction(3);
					playAnim(3, true);
				} else {
					setAction(3);
					playAnim(2, true);
				}
			}
			stateTicks = 0;
			break;
		case 3:
			// Motion is zeroed while striking; applyMove below gets animDir 1 or 0 depending on
			// strike side.
			velocityY = 0;
			velocityX = 0;
			shieldTime = 0;
			switch (subState) {
			case 2:
				if (keys.isPressed(4)) {
					// Applied once, on the tick the strike's keys.isPressed(4) holds, before the
					// actor resumes crossing with anim 1.
					hero.setDamage(-100);
					setAction(0);
					playAnim(1, true);
				}
				animDir = 1;
				applyMove();
				break;
			case 3:
				if (keys.isPressed(4)) {
					hero.setDamage(-100);
					setAction(0);
					playAnim(1, true);
				}
				animDir = 0;
				applyMove();
				break;
			default:
				break;
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(0, false);
			break;
		case 9:
			if (isVisible() && getVariant() != 0 && hitByPlayer) {
				EngineActivity_Cowboy.gameEngine.playSound(30);
			}
			exitTicks += 1;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				// Pre-increment: the 25th exit sets ItemState.unlocked[15] to 1, and every later
				// exit sets it again.
				if (++coinStreak >= 25) {
					ItemState.unlocked[15] = 1;
				}
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120,
							posY,
							(readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 19. Idle subState 3 waits params[9] ticks, then charges (action
	 * 3, anim 6) when the hero is within params[6] px across and 128 down, or walks (action 1,
	 * anim 4) otherwise. The charge runs until the hero is params[6] px away or edgeAllowed is
	 * set, then plays anim 5, whose subState plays sound 17 and returns to idle anim 3.
	 */
	private void stepCharge() {
		boolean defaultFlip = false;
		int rightDir = 1;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags |= 1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			resetPose();
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(3, true);
			stats[0x20] = 0;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		int dx = posX - hero.posX >> 8;
		int dy = posY - hero.posY >> 8;
		MathUtil.setScratchPoint(dx, dy);
		switch (state) {
		case 0:
			stateTicks++;
			setPhaseFlags(1074790400);
			if (!isFacing(hero)) {
				turnAround();
			}
			switch (subState) {
			case 3:
				if (stateTicks > params[9]) {
					if (Math.abs(dx) <= params[6]
							&& Math.abs(dy) <= 128
							&& keys.isPressed(4)) {
						setAction(3);
						playAnim(6, true);
					} else if (keys.isPressed(4)) {
						setAction(1);
						playAnim(4, true);
					}
					stateTicks = 0;
				}
				break;
			case 5:
				if (isVisible() && getVariant() != 0) {
					EngineActivity_Cowboy.gameEngine.playSound(17);
				}
				if (keys.isPressed(4)) {
					setAction(0);
					playAnim(3, true);
				}
				break;
			default:
				break;
			}
			break;
		case 1:
			if (!isFacing(hero)) {
				turnAround();
			}
			if (Math.abs(dx) <= params[6]
					&& Math.abs(dy) <= 128
					&& keys.isPressed(4)) {
				setAction(3);
				playAnim(6, true);
			}
			break;
		case 3:
			shieldTime = 0;
			switch (subState) {
			case 6:
				// Example: params[6] 150; the charge continues while |dx| is below 150 and stops
				// on the first tick it reaches 150 with keys.isPressed(4), or earlier whenever
				// edgeAllowed holds.
				if ((Math.abs(dx) >= params[6] || edgeAllowed) && keys.isPressed(4)) {
					setAction(0);
					playAnim(5, false);
				}
				animDir = (readFacing() == -1) ? 0 : rightDir;
				applyMove();
				break;
			default:
				break;
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			// Anims 7 to 13 by deathStyle.
			playAnim(deathStyle + 7, false);
			break;
		case 5:
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(44);
			}
			if (keys.isPressed(4)) {
				setAction(0);
				playAnim(3, true);
			}
			break;
		case 9:
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(45);
			}
			exitTicks += 1;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120,
							posY,
							(readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 25: an actor that holds the facing it spawned with. Idle
	 * subState 0 turns back to savedTarget and, every params[9] ticks, plays anim 1 when the hero
	 * is within params[6] across and 128 down, else replays anim 0. subState 1 drops the shield
	 * and, on keys.isPressed(4), turns toward the hero and attacks with anim 2; after the attack
	 * the idle loop turns it back again.
	 */
	private void stepTrack() {
		boolean defaultFlip = false;
		int rightDir = 1;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags &= ~1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(0, true);
			stats[0x20] = 0;
			finishInit();
			// Stored after finishInit, so this is the facing the idle loop restores.
			savedTarget = readFacing();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		int dx = posX - hero.posX >> 8;
		int dy = posY - hero.posY >> 8;
		MathUtil.setScratchPoint(dx, dy);
		switch (state) {
		case 0:
			stateTicks++;
			setPhaseFlags(1074790400);
			switch (subState) {
			case 0:
				shieldTime = 10000;
				if (savedTarget != readFacing()) {
					turnAround();
				}
				if (stateTicks > params[9]) {
					if ((Math.abs(dx) <= params[6])
							&& (Math.abs(dy) <= 128)
							&& keys.isPressed(4)) {
						playAnim(1, true);
					} else if (keys.isPressed(4)) {
						playAnim(0, true);
					}
					stateTicks = 0;
				}
				break;
			case 1:
				shieldTime = 0;
				if (keys.isPressed(4)) {
					if (!isFacing(hero)) {
						turnAround();
					}
					setAction(3);
					playAnim(2, true);
				}
				break;
			default:
				break;
			}
			break;
		case 3:
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(33);
			}
			shieldTime = 0;
			switch (subState) {
			case 2:
				if (keys.isPressed(4)) {
					setAction(0);
					playAnim(0, true);
				}
				animDir = (readFacing() == -1) ? 0 : rightDir;
				applyMove();
				break;
			default:
				break;
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			// deathStyle 0 to 6 gives anims 3 to 9.
			playAnim(deathStyle + 3, false);
			break;
		case 9:
			if (isVisible() && getVariant() != 0) {
				switch (getVariant()) {
				case 1:
					EngineActivity_Cowboy.gameEngine.playSound(30);
					break;
				case 2:
					EngineActivity_Cowboy.gameEngine.playSound(31);
					break;
				case 3:
					EngineActivity_Cowboy.gameEngine.playSound(32);
					break;
				case 4:
					EngineActivity_Cowboy.gameEngine.playSound(23);
					break;
				case 5:
					EngineActivity_Cowboy.gameEngine.playSound(41);
					break;
				default:
					break;
				}
			}
			exitTicks += 1;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120,
							posY,
							(readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 29 with fixed reach: params[6] is 640 px with flag 16, else 400,
	 * and params[9] is 50 ticks, overriding loadTuning. Idle faces the hero and lunges (action 3,
	 * anim 4) when |dx| is within reach, with no vertical limit. During the lunge it either spawns
	 * the params[15] child at box 2 or, when params[15] is -1, calls applyMove.
	 */
	private void stepRush() {
		boolean defaultFlip = false;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags &= ~1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (isFlagSet(16)) {
				params[6] = 640;
			} else {
				params[6] = 400;
			}
			params[9] = 50;
			params[15] = readConfig(16414);
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(2, true);
			stats[0x20] = 0;
			finishInit();
			savedTarget = readFacing();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		int dx = posX - hero.posX >> 8;
		MathUtil.setScratchPoint(dx, posY - hero.posY >> 8);
		switch (state) {
		case 0:
			stateTicks++;
			setPhaseFlags(1074790400);
			if (!isFacing(hero)) {
				turnAround();
			}
			// readyFlag is false until the first lunge, so before it the range check runs every
			// tick; afterwards idle waits until stateTicks exceeds params[9]. Example: with
			// params[9] 50 the check runs on the 51st tick.
			if (stateTicks <= params[9] && readyFlag) {
				break;
			}
			if (Math.abs(dx) <= params[6] && keys.isPressed(4)) {
				setAction(3);
				playAnim(4, false);
			}
			stateTicks = 0;
			break;
		case 1:
			if (!isFacing(hero)) {
				turnAround();
			}
			if (Math.abs(dx) <= params[6]
					&& keys.isPressed(4)) {
				setAction(3);
				playAnim(4, false);
			}
			break;
		case 3:
			readyFlag = true;
			if (isVisible() && getVariant() != 0) {
				switch (getVariant()) {
				case 1:
					EngineActivity_Cowboy.gameEngine.playSound(35);
					break;
				case 2:
					EngineActivity_Cowboy.gameEngine.playSound(37);
					break;
				case 3:
					EngineActivity_Cowboy.gameEngine.playSound(36);
					break;
				default:
					break;
				}
			}
			shieldTime = 0;
			if (keys.isPressed(4)) {
				setAction(0);
				playAnim(2, true);
			}
			animDir = (readFacing() == -1) ? 0 : 1;
			// While params[15] names a child type, one is spawned at (boundsBuf[0], boundsBuf[1])
			// of box 2 on every update in which that box is non-empty in both axes and the actor
			// is visible; the actor itself is not moved then.
			if (params[15] != -1) {
				getBox(2, boundsBuf);
				if ((boundsBuf[0] != boundsBuf[2])
						&& (boundsBuf[1] != boundsBuf[3])
						&& isVisible()) {
					spawnChild(params[15], boundsBuf[0] << 8,
							boundsBuf[1] << 8,
							(readFacing() == -1) ? true : defaultFlip);
				}
			} else {
				applyMove();
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			// Anims 5 to 11 by deathStyle.
			playAnim(deathStyle + 5, false);
			break;
		case 5:
			if (isVisible() && getVariant() != 0) {
				switch (getVariant()) {
				case 1:
					EngineActivity_Cowboy.gameEngine.playSound(28);
					break;
				case 2:
					EngineActivity_Cowboy.gameEngine.playSound(29);
					break;
				case 3:
					EngineActivity_Cowboy.gameEngine.playSound(39);
					break;
				case 4:
					EngineActivity_Cowboy.gameEngine.playSound(40);
					break;
				default:
					break;
				}
			}
			if (keys.isPressed(4)) {
				setAction(0);
				playAnim(2, true);
			}
			break;
		case 9:
			if (isVisible() && getVariant() != 0) {
				switch (getVariant()) {
				case 1:
					EngineActivity_Cowboy.gameEngine.playSound(30);
					break;
				case 2:
					EngineActivity_Cowboy.gameEngine.playSound(31);
					break;
				case 3:
					EngineActivity_Cowboy.gameEngine.playSound(32);
					break;
				case 4:
					EngineActivity_Cowboy.gameEngine.playSound(23);
					break;
				case 5:
					EngineActivity_Cowboy.gameEngine.playSound(41);
					break;
				default:
					break;
				}
			}
			exitTicks += 1;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120,
							posY,
							(readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 27, close to stepTrack but with reach fixed at 600 px and the
	 * spawn facing restored from lockedTarget also after an attack and before dying. The attack
	 * animation depends on facing: anim 2 when facing 1, anim 3 otherwise, and both share the
	 * state 3 handling.
	 */
	private void stepLock() {
		boolean defaultFlip = false;
		int rightDir = 1;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags &= ~1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			// Replaces the config reach loadTuning has just loaded.
			params[6] = 600;
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(0, true);
			stats[0x20] = 0;
			finishInit();
			lockedTarget = readFacing();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		int dx = posX - hero.posX >> 8;
		int dy = posY - hero.posY >> 8;
		MathUtil.setScratchPoint(dx, dy);
		switch (state) {
		case 0:
			stateTicks++;
			setPhaseFlags(1074790400);
			switch (subState) {
			case 0:
				shieldTime = 10000;
				if (lockedTarget != readFacing()) {
					turnAround();
				}
				if (stateTicks > params[9]) {
					if ((Math.abs(dx) <= params[6])
							&& (Math.abs(dy) <= 128)
							&& keys.isPressed(4)) {
						playAnim(1, true);
					} else if (keys.isPressed(4)) {
						playAnim(0, true);
					}
					stateTicks = 0;
				}
				break;
			case 1:
				if (isVisible() && getVariant() != 0) {
					EngineActivity_Cowboy.gameEngine.playSound(38);
				}
				shieldTime = 0;
				if (keys.isPressed(4)) {
					if (!isFacing(hero)) {
						turnAround();
					}
					setAction(3);
					if (readFacing() == 1) {
						playAnim(2, false);
					} else {
						playAnim(3, false);
					}
				}
				break;
			default:
				break;
			}
			break;
		case 3:
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(33);
			}
			shieldTime = 0;
			switch (subState) {
			case 2:
			case 3:
				if (keys.isPressed(4)) {
					if (lockedTarget != readFacing()) {
						turnAround();
					}
					setAction(0);
					playAnim(0, true);
				}
				animDir = (readFacing() == -1) ? 0 : rightDir;
				applyMove();
				break;
			default:
				break;
			}
			break;
		case 4:
			// Turns back to the spawn facing before the death animation starts.
			if (lockedTarget != readFacing()) {
				turnAround();
			}
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(4, false);
			break;
		case 9:
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(30);
			}
			exitTicks += 1;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120,
							posY,
							(readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 26. Idle subState 0 waits params[9] ticks and opens fire (anim
	 * 1) only when |dx| is within params[7], with no vertical check. subState 1 then picks one of
	 * four aims from the hero's offset, and state 3 calls applyMove with the chosen animDir until
	 * it returns to idle anim 0.
	 */
	private void stepSweep() {
		boolean defaultFlip = false;
		int rightDir = 1;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags &= ~1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(0, true);
			stats[0x20] = 0;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		int dx = posX - hero.posX >> 8;
		int dy = posY - hero.posY >> 8;
		MathUtil.setScratchPoint(dx, dy);
		switch (state) {
		case 0:
			stateTicks++;
			setPhaseFlags(1074790400);
			if (!isFacing(hero)) {
				turnAround();
			}
			switch (subState) {
			case 0:
				shieldTime = 10000;
				if (stateTicks > params[9]) {
					if (Math.abs(dx) <= params[7] && keys.isPressed(4)) {
						playAnim(1, false);
					}
					stateTicks = 0;
				}
				break;
			case 1:
				shieldTime = 0;
				// pick the shot direction from where the hero stands
				if (Math.abs(dx) <= params[6]
						&& Math.abs(dy) <= 128
						&& keys.isPressed(4)) {
					animDir = (readFacing() == -1) ? 0 : rightDir;
					setAction(3);
					playAnim(2, false);
					break;
				}
				// With the hero within params[6] across but more than 128 px off vertically, a
				// smaller hero.posY gives animDir 2 with anim 3 and a larger one animDir 3 with
				// anim 5.
				if (Math.abs(dx) <= params[6]
						&& Math.abs(dy) > 128
						&& hero.posY < posY
						&& keys.isPressed(4)) {
					animDir = 2;
					setAction(3);
					playAnim(3, false);
					break;
				}
				if (Math.abs(dx) <= params[6]
						&& Math.abs(dy) > 128
						&& hero.posY > posY
						&& keys.isPressed(4)) {
					animDir = 3;
					setAction(3);
					playAnim(5, false);
					break;
				}
				// Reached only when no branch above fired. Example: params[6] 200, dx 300, dy -200
				// (hero.posY larger) gives animDir 6 facing left or 7 otherwise; with hero.posY
				// smaller and dx 300 nothing fires and it returns to idle.
				if ((Math.abs(dx) > params[6])
						&& (Math.abs(dy) > 128)
						&& (hero.posY > posY)
						&& keys.isPressed(4)) {
					animDir = (readFacing() == -1) ? 6 : 7;
					setAction(3);
					playAnim(4, false);
					break;
				}
				if (keys.isPressed(4)) {
					setAction(0);
					playAnim(0, false);
				}
				break;
			default:
				break;
			}
			break;
		case 3:
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(33);
			}
			shieldTime = 0;
			switch (subState) {
			case 2:
			case 3:
			case 4:
			case 5:
				// All four aim animations share this handler; animDir keeps the value set in
				// subState 1.
				if (keys.isPressed(4)) {
					setAction(0);
					playAnim(0, true);
				}
				applyMove();
				break;
			default:
				break;
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(6, false);
			break;
		case 9:
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(30);
			}
			exitTicks += 1;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120,
							posY,
							(readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 13. It idles until attackNear kills it; in state 9 it calls
	 * applyMove every update and, while box 2 is non-empty and it is visible, sets timer flags on
	 * itself and on each other qualifying actor that hits() reports, linking that actor to itself
	 * with linkTo. It is released after exitTicks passes 1 and keys.isPressed(4) holds.
	 */
	private void stepBlast() {
		boolean defaultFlip = false;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags &= ~1;
			flags &= 0xfeffffff;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(1, true);
			stats[0x20] = 0;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		// stateTicks rises here in every state and again in state 0.
		stateTicks++;
		switch (state) {
		case 0:
			stateTicks++;
			setPhaseFlags(1074790400);
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(2, false);
			return;
		// State 5 breaks to the check after the switch, which returns to idle anim 1 just as state
		// 0 does.
		case 5:
			break;
		case 9:
			exitTicks++;
			animDir = (readFacing() == -1) ? 0 : 1;
			applyMove();
			getBox(2, Actor.boundsBuf);
			if (Actor.boundsBuf[0] != Actor.boundsBuf[2] && Actor.boundsBuf[1] != Actor.boundsBuf[3] && isVisible()) {
				// the explosion hurts every other damageable actor it touches
				for (int slot = GameView.activeHead; slot != -1; slot = GameView.nextLinks[slot]) {
					Actor target = GameView.actors[slot];
					// A target counts only if its type's triggerParams has bit 0 set, its stats[0]
					// is above 0, its shieldTime is 0 or less, it has the -2147483640 starting
					// flag, its id differs and hits(target) is true. Actors holding shieldTime
					// 10000, such as idle shooters, are skipped.
					if ((GameConfig.triggerParams[target.typeId] & 1) != 0 && target.stats[0] > 0 && target.shieldTime <= 0
							&& target.isStarting(-2147483640) && id != target.id && hits(target)) {
						setTimerFlags(1073807360);
						target.setTimerFlags(1082130432);
						target.linkTo(this);
					}
				}
			}
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120,
							posY,
							(readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			// States 4 and 9 return here so the idle check after the switch is not reached.
			return;
		default:
			return;
		}
		if (keys.isPressed(4)) {
			setAction(0);
			playAnim(1, true);
		}
	}

	/**
	 * Behaviour for trigger value 22: a falling pickup or hazard with no canAct gate and no
	 * attackNear. Each tick its fall speed is set from GameView.player.spawnTicks and also sets
	 * GameView.scrollSpeed; on touching the hero it applies the effect chosen by params[15]
	 * (config 16414) and releases itself. It is also released once more than 40 px below the
	 * screen or within 40 px of the map bottom.
	 */
	private void stepCollect() {
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags &= ~1;
			flags &= 0xfeffffff;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			resetPose();
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			params[15] = readConfig(16414);
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(0, true);
			stats[0x20] = 0;
			finishInit();
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		// fall speed grows with the distance the hero has covered
		switch (GameView.player.spawnTicks / 300) {
		// Bands of spawnTicks / 300: 0 to 299 give 2560 (10 px), each band adds 512 (2 px) up to
		// 7680 at band 10, and 3300 or more give 10240 (40 px).
		case 0:
			velocityY = 2560;
			break;
		case 1:
			velocityY = 3072;
			break;
		case 2:
			velocityY = 3584;
			break;
		case 3:
			velocityY = 4096;
			break;
		case 4:
			velocityY = 4608;
			break;
		case 5:
			velocityY = 5120;
			break;
		case 6:
			velocityY = 5632;
			break;
		case 7:
			velocityY = 6144;
			break;
		case 8:
			velocityY = 6656;
			break;
		case 9:
			velocityY = 7168;
			break;
		case 10:
			velocityY = 7680;
			break;
		default:
			velocityY = 10240;
			break;
		}
		// Taken before the 13/10 boost below, so scroll uses the unboosted value: 2560 gives 10 *
		// 3 = 30.
		GameView.scrollSpeed = (velocityY >> 8) * 3;
		if (params[15] == 0) {
			// Kind 0 falls 30% faster: 2560 * 13 / 10 = 3328 with integer division.
			velocityY = velocityY * 13 / 10;
		}
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		// grabbed is set once the pickup is below the camera's top edge; only after that can
		// leaving the bottom release it.
		if (posY > Camera2.cameraY << 8) {
			grabbed = true;
		}
		// Example: cameraY 0 and screenHeight 320 release it once posY exceeds 360 px, or once it
		// reaches the map height minus 40 px.
		if (grabbed && (posY > Camera2.cameraY + GameConstants.screenHeight + 40 << 8
				|| posY >= GameView.tileMap.mapData.pixelHeight - 40 << 8)) {
			grabbed = false;
			release();
		} else {
			stateTicks++;
			if (touches(hero)) {
				// Kinds 0 and 1 add 10 and 1 gold, kind 2 sets the hero's inRange and zeroes its
				// elapsedTicks, kinds 3 and 4 take 2 and 1 lives; any other value just releases
				// the pickup.
				switch (params[15]) {
				case 0:
					GameView.player.showText(100, "Golds+10", (byte) 1);
					GameView.player.addGold(10);
					EngineActivity_Cowboy.gameEngine.playSound(51);
					goldBonus++;
					break;
				case 1:
					GameView.player.showText(100, "Golds+1", (byte) 1);
					GameView.player.addGold(1);
					EngineActivity_Cowboy.gameEngine.playSound(51);
					goldSmall++;
					break;
				case 2:
					GameView.player.showText(100, "slow down!", (byte) 1);
					GameView.player.inRange = true;
					GameView.player.elapsedTicks = 0;
					GameView.slowPickups++;
					EngineActivity_Cowboy.gameEngine.playSound(51);
					slowCount++;
					break;
				case 3:
					lives -= 2;
					EngineActivity_Cowboy.gameEngine.playSound(53);
					break;
				case 4:
					lives--;
					EngineActivity_Cowboy.gameEngine.playSound(53);
					break;
				default:
					break;
				}
				release();
			}
		}
	}

	/**
	 * Behaviour for trigger value 23, with no canAct gate and no attackNear. It attacks (action 3,
	 * anim 1) once more than 60 idle ticks have passed, and may set luckyDrop as each attack ends.
	 * Finishing state 9 sets GameView.levelCleared and calls GameView.changeState(28), without
	 * spawning a child.
	 */
	private void stepHunt() {
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			resetPose();
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(0, true);
			stats[0x20] = 0;
			finishInit();
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		// pendingExit is consumed here and sends the actor into its death states, as a hit that took its HP does.
		if ((pendingExit || stats[0] <= 0) && state != 4 && state != 9) {
			setAction(4);
			pendingExit = false;
		}
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		stateTicks++;
		switch (state) {
		case 0:
			setPhaseFlags(1074790400);
			if (stateTicks > 60) {
				setAction(3);
				playAnim(1, false);
				stateTicks = 0;
			}
			break;
		case 3:
			if (keys.isPressed(4)) {
				// luckyDrop is set only when the roll equals 5 and is never cleared in this class.
				if (MathUtil.randomInt(0, 8) == 5) {
					luckyDrop = true;
				}
				setAction(0);
				playAnim(0, true);
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(2, false);
			break;
		case 9:
			exitTicks++;
			animDir = (readFacing() == -1) ? 0 : 1;
			applyMove();
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				release();
				releaseTarget(params[4]);
				GameView.levelCleared = true;
				GameView.changeState(28);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 24: a wave member. Start-up copies velocity and acceleration
	 * from hero.waveConfig. A player hit on kinds other than 3 to 5 pays gold scaled by the combo;
	 * a hit on kinds 3 to 5 zeroes the combo and costs 2 lives. Each member that dies or escapes
	 * lowers waveConfig.remaining, and the one that brings it to 0 closes the wave: clears
	 * hero.waveUnits, charges lostLife, updates the combo and drops waveConfig.
	 */
	private void stepScoreBonus() {
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags &= ~1;
			flags &= 0xfeffffff;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			// Idle anim is kind + 0, so kind picks the sprite; death uses kind + 6.
			playAnim(kind + 0, true);
			stats[0x20] = 0;
			finishInit();
			// hero.waveConfig must be non-null at start-up; all members share it until the closing
			// member sets it to null.
			velocityX = hero.waveConfig.getVelocityX();
			accelX = hero.waveConfig.getVelocityStepX();
			velocityY = hero.waveConfig.getVelocityY();
			accelY = hero.waveConfig.getVelocityStepY();
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (attackPending && state != 4 && state != 9) {
			// kinds 3 to 5 must not be hit
			if (kind != 3 && kind != 4 && kind != 5) {
				spawnCount++;
				// Example: combo 4 shows and adds Golds+5 (4 * 1 + 1); above 20 the reward is 2.
				// comboGold keeps the running total.
				if (GameView.combo <= 20) {
					GameView.player.showText(100, "Golds+" + (GameView.combo * 1 + 1), (byte) 1);
					GameView.player.addGold(GameView.combo * 1 + 1);
					GameView.comboGold += GameView.combo * 1 + 1;
				} else {
					GameView.player.showText(100, "Golds+2", (byte) 1);
					GameView.player.addGold(2);
					GameView.comboGold += 2;
				}
				maxCombo = Math.max(GameView.combo, maxCombo);
				killCount++;
			} else {
				GameView.combo = 0;
				lives -= 2;
			}
			setAction(4);
			attackPending = false;
		}
		// Because pendingSpawn is static, the layout runs in whichever trigger-24 actor updates
		// next after the queue was set.
		if (pendingSpawn && ++spawnTimer >= 0) {
			spawnTimer = 0;
			pendingSpawn = false;
			// show the combo number in the screen centre
			if (GameView.combo == 10) {
				comboCount = 3;
				GameView.comboDigits[2].keys.setFrame(GameView.combo / 10);
				GameView.comboDigits[2].keys.setX(GameConstants.screenWidth >> 1);
				GameView.comboDigits[2].keys.setY(GameConstants.screenHeight >> 1);
			} else if (GameView.combo >= 10) {
				comboCount = 2;
				GameView.comboDigits[0].keys.setFrame(GameView.combo / 10);
				GameView.comboDigits[0].keys.setX(GameConstants.screenWidth >> 1);
				GameView.comboDigits[0].keys.setY(GameConstants.screenHeight >> 1);
				GameView.comboDigits[1].keys.setFrame(GameView.combo % 10);
				GameView.comboDigits[1].keys.setX(GameConstants.screenWidth >> 1);
				GameView.comboDigits[1].keys.setY(GameConstants.screenHeight >> 1);
			} else {
				comboCount = 1;
				GameView.comboDigits[1].keys.setFrame(GameView.combo);
				GameView.comboDigits[1].keys.setX(GameConstants.screenWidth >> 1);
				GameView.comboDigits[1].keys.setY(GameConstants.screenHeight >> 1);
			}
		}
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		stateTicks++;
		switch (state) {
		case 0:
			setPhaseFlags(1074790400);
			// grabbed means the member has been more than 64 px inside every screen edge.
			if (posX > Camera2.cameraX + 64 << 8 && posX < Camera2.cameraX - 64 + GameConstants.screenWidth << 8
					&& posY > Camera2.cameraY + 64 << 8 && posY < Camera2.cameraY - 64 + GameConstants.screenHeight << 8) {
				grabbed = true;
			}
			// Escape bounds: 40 px past the left or right screen edge, 80 px above the top, 304 px
			// below the bottom, or 40 px (10240 units) from any map edge.
			if (grabbed && (posX <= Camera2.cameraX - 40 << 8 || posX >= Camera2.cameraX + 40 + GameConstants.screenWidth << 8)
					|| grabbed && (posX <= 10240 || posX >= GameView.tileMap.mapData.pixelWidth - 40 << 8)
					|| grabbed && (posY <= Camera2.cameraY - 80 << 8
							|| posY >= Camera2.cameraY + 264 + 40 + GameConstants.screenHeight << 8)
					|| grabbed && (posY <= 10240 || posY >= GameView.tileMap.mapData.pixelHeight - 40 << 8)) {
				grabbed = false;
				release();
				// An escaping hittable member sets lostLife and breaks the combo; kinds 3 to 5 may
				// escape freely.
				if (kind != 3 && kind != 4 && kind != 5) {
					lostLife = true;
					GameView.combo = 0;
				}
				// Every removal, by escape here or by death in state 9, counts down
				// waveConfig.remaining; the wave closes when it reaches 0 or less.
				hero.waveConfig.remaining--;
				if (hero.waveConfig.remaining <= 0) {
					for (int i = 0; i < hero.waveUnits.length; i++) {
						hero.waveUnits[i] = null;
					}
					if (lostLife) {
						lives--;
						lostLife = false;
					}
					// getFreeSlots() is read before waveConfig is set to null below, so this order must
					// stay. The combo grows only when every member was hit; from combo 2 on, the
					// display is queued for the next tick.
					if (spawnCount >= hero.waveConfig.getFreeSlots()) {
						// Example: spawnCount 4 against getFreeSlots() 4 raises combo from 1 to 2
						// and queues the display; spawnCount 3 against 4 zeroes the combo;
						// spawnCount 0 against 0 leaves it unchanged.
						if (spawnCount > 0 && ++GameView.combo >= 2) {
							pendingSpawn = true;
							spawnOffsetX = (posX >> 8) - Camera2.cameraX;
							spawnOffsetY = (posY >> 8) - Camera2.cameraY;
						}
					} else {
						GameView.combo = 0;
					}
					hero.waveConfig = null;
					hero.waveSpawned = false;
					spawnCount = 0;
				}
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(kind + 6, false);
			break;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				release();
				// Same closing sequence as the escape path, reached after the death animation;
				// getFreeSlots() is again read before waveConfig is set to null.
				hero.waveConfig.remaining--;
				if (hero.waveConfig.remaining <= 0) {
					for (int i = 0; i < hero.waveUnits.length; i++) {
						hero.waveUnits[i] = null;
					}
					if (lostLife) {
						lives--;
						lostLife = false;
					}
					if (spawnCount >= hero.waveConfig.getFreeSlots()) {
						if (spawnCount > 0 && ++GameView.combo >= 2) {
							pendingSpawn = true;
							spawnOffsetX = (posX >> 8) - Camera2.cameraX;
							spawnOffsetY = (posY >> 8) - Camera2.cameraY;
						}
					} else {
						GameView.combo = 0;
					}
					spawnCount = 0;
					hero.waveConfig = null;
					hero.waveSpawned = false;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 14: an actor that crosses the screen and is released when it
	 * leaves. It calls applyMove only while the hero is not in state 4 or 5. With flag 2 it is
	 * released on leaving through either screen side or near either map edge; without it, only
	 * when it passes the side it heads toward. A kill goes through states 4 and 9, spawns the
	 * params[10] child and ends in the same release.
	 */
	private void stepFlyBy() {
		boolean defaultFlip = false;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags |= 1;
			// Flag 16 clears bits 0 and 24 that were just set; otherwise resetPose runs.
			if (isFlagSet(16)) {
				flags &= ~1;
				flags &= 0xfeffffff;
			} else {
				resetPose();
			}
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setAction(1);
			playAnim(0, true);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			// With params[12] 1 it starts on the screen edge behind it, the right edge when facing
			// left and the left edge otherwise, at the hero's height.
			if (params[12] == 1) {
				if (readFacing() == -1) {
					posX = Camera2.cameraX + GameConstants.screenWidth << 8;
				} else {
					posX = Camera2.cameraX << 8;
				}
				posY = hero.posY;
			}
			stats[0x20] = 1;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		stateTicks++;
		switch (state) {
		case 1:
		case 2:
			if (hero.state != 4 && hero.state != 5) {
				applyMove();
			}
			if (posX > Camera2.cameraX << 8 && posX < Camera2.cameraX + GameConstants.screenWidth << 8) {
				grabbed = true;
			}
			if (isFlagSet(2)) {
				if (grabbed && (posX <= Camera2.cameraX << 8 || posX >= Camera2.cameraX + GameConstants.screenWidth << 8)
						|| grabbed && (posX <= 10240 || posX >= GameView.tileMap.mapData.pixelWidth - 40 << 8)) {
					grabbed = false;
					// break leaves the state switch and reaches the release after it; return skips
					// that release.
					break;
				}
				return;
			}
			if (grabbed && (posX <= Camera2.cameraX << 8 && readFacing() == -1
					|| posX >= Camera2.cameraX + GameConstants.screenWidth << 8 && readFacing() == 1)
					|| grabbed && (posX <= 10240 && readFacing() == -1
							|| posX >= GameView.tileMap.mapData.pixelWidth - 40 << 8 && readFacing() == 1)) {
				grabbed = false;
				break;
			}
			return;
		case 4:
			setAction(9);
			playAnim(1, false);
			return;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120, posY, (readFacing() == -1) ? true : defaultFlip);
				}
				break;
			}
			// State 9 returns each tick until exitTicks passes 1 with a press; the break above
			// leads to the release.
			return;
		default:
			return;
		}
		release();
		releaseTarget(params[4]);
	}

	/**
	 * Behaviour for trigger value 15, in two versions. With flag 16 it plays anim 1 while
	 * triggered, then anim 2, during which a grounded hero is moved 8192 units (32 px) along y
	 * each tick, then returns to anim 0. Without the flag it arms (anim 1) after the hero has
	 * spent params[15] ticks inside its box 2, then holds anim 2 for the same number of ticks
	 * before resetting.
	 */
	private void stepGuard() {
		boolean defaultFlip = false;
		if (isStarting(1074266112)) {
			flags &= ~1;
			flags &= 0xfeffffff;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setAction(0);
			playAnim(0, true);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			params[15] = readConfig(16414);
			// The config value read just above is replaced by a fixed 24 ticks.
			params[15] = 24;
			stats[0x20] = 0;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		HeroPlayer hero = GameView.player;
		getBox(1, boundsBuf);
		getBox(2, rectBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		stateTicks++;
		isFlagSet(16);
		switch (state) {
		case 0:
			switch (subState) {
			case 0:
				if (isFlagSet(16)) {
					if (triggered) {
						playAnim(1, true);
					}
					break;
				}
				// The hero's position in pixels is tested against box 2; leaving does not reset
				// waitTicks, so ticks from separate visits add up toward 24.
				if (MathUtil.containsPoint(hero.posX >> 8, hero.posY >> 8, rectBuf)) {
					inRange = true;
				} else {
					inRange = false;
				}
				if (inRange) {
					waitTicks++;
					if (waitTicks >= params[15]) {
						inRange = false;
						waitTicks = 0;
						playAnim(1, false);
					}
				}
				break;
			case 1:
				if (isFlagSet(16)) {
					if (keys.isPressed(4)) {
						playAnim(2, true);
					}
					break;
				}
				if (keys.isPressed(4)) {
					playAnim(2, true);
				}
				break;
			case 2:
				if (isFlagSet(16)) {
					if (hero.grounded) {
						hero.posY += 8192;
					}
					if (keys.isPressed(4)) {
						playAnim(0, true);
					}
					break;
				}
				// The same counter times the anim 2 hold, params[15] ticks before returning to
				// anim 0.
				waitTicks++;
				if (waitTicks >= params[15]) {
					waitTicks = 0;
					playAnim(0, true);
				}
				break;
			default:
				break;
			}
			break;
		case 4:
			setAction(9);
			playAnim(1, false);
			break;
		case 9:
			exitTicks += 1;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120,
							posY,
							(readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 32: a platform inside the zone GameView.getZone gives for its
	 * id. Without flag 16 it shuttles between the zone's left and right x at 1024 units (4 px) per
	 * tick. With flag 16 it moves toward the end it faces only while triggered; at that end it
	 * clears hero.grounded and enters state 1 with anim 1, then after params[9] ticks jumps back
	 * to the opposite end. While triggered the hero's pushX takes the platform's velocity.
	 */
	private void stepPlatform() {
		boolean defaultFlip = false;
		if (isStarting(1074266112)) {
			flags &= ~1;
			flags &= 0xfeffffff;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setAction(0);
			playAnim(0, true);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			params[15] = readConfig(16414);
			direction = 0;
			stats[0x20] = 0;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		HeroPlayer hero = GameView.player;
		getBox(1, boundsBuf);
		getBox(2, rectBuf);
		clampToBox(boundsBuf, readFacing());
		// Refills the shared static bounds every tick before use, since other platforms overwrite
		// it.
		GameView.getZone(id, bounds);
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		isFlagSet(16);
		switch (state) {
		case 0:
			switch (subState) {
			case 0:
				if (isFlagSet(16)) {
					if (triggered) {
						if (readFacing() == -1) {
							velocityX = -1024;
							if (posX >> 8 <= bounds[0]) {
								GameView.player.grounded = false;
								setAction(1);
								playAnim(1, false);
							}
						} else {
							velocityX = 1024;
							if (posX >> 8 >= bounds[2]) {
								GameView.player.grounded = false;
								setAction(1);
								playAnim(1, false);
							}
						}
					} else if (readFacing() == -1) {
						if (posX >> 8 <= bounds[0]) {
							GameView.player.grounded = false;
							setAction(1);
							playAnim(1, false);
						}
					} else if (posX >> 8 >= bounds[2]) {
						GameView.player.grounded = false;
						setAction(1);
						playAnim(1, false);
					}
				} else {
					// shuttle between the two ends of the area
					if (direction == 0) {
						velocityX = -1024;
					} else {
						velocityX = 1024;
					}
					// Example: bounds[0] 100 and bounds[2] 300; moving left, direction flips to 1
					// on the tick posX >> 8 reaches 100 or less, and the next tick velocityX
					// becomes 1024.
					if (posX >> 8 <= bounds[0]) {
						direction = 1;
					} else if (posX >> 8 >= bounds[2]) {
						direction = 0;
					}
				}
				if (triggered) {
					if (direction == 0) {
						hero.pushX = velocityX;
					} else {
						hero.pushX = velocityX;
					}
				}
				break;
			default:
				break;
			}
			break;
		case 1:
		case 2:
			// States 1 and 2 wait params[9] + 1 ticks, then jump to bounds[2] when facing left or
			// bounds[0] otherwise and resume state 0.
			stateTicks++;
			if (stateTicks > params[9]) {
				stateTicks = 0;
				if (readFacing() == -1) {
					posX = bounds[2] << 8;
				} else {
					posX = bounds[0] << 8;
				}
				setAction(0);
				playAnim(0, true);
			}
			break;
		case 4:
			setAction(9);
			playAnim(1, false);
			break;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120, posY, (readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 16: an actor tied to the zone GameView.getZone gives for its id.
	 * When the hero's position enters the zone it switches to state 3 with anim 1 and calls
	 * applyMove every tick, and it returns to state 0 once the hero is outside and
	 * keys.isPressed(4) holds.
	 */
	private void stepSentry() {
		boolean defaultFlip = false;
		if (isStarting(1074266112)) {
			flags &= ~1;
			flags &= 0xfeffffff;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setAction(0);
			playAnim(0, true);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			params[15] = readConfig(16414);
			stats[0x20] = 0;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		HeroPlayer hero = GameView.player;
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		stateTicks++;
		MathUtil.setScratchPoint(posX - hero.posX >> 8, posY - hero.posY >> 8);
		GameView.getZone(id, rectBuf);
		switch (state) {
		case 0:
			if (MathUtil.containsPoint(hero.posX >> 8, hero.posY >> 8, rectBuf)) {
				setAction(3);
				playAnim(1, true);
			}
			break;
		case 3:
			if (keys.isPressed(4) && !MathUtil.containsPoint(hero.posX >> 8, hero.posY >> 8, rectBuf)) {
				setAction(0);
				playAnim(0, true);
			}
			applyMove();
			break;
		case 4:
			setAction(9);
			playAnim(1, false);
			break;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120, posY, (readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 50: a boss that hops between three screen slots. Idle faces the
	 * hero and after params[9] ticks plays anim 7, whose handler counts three keys.isPressed(4)
	 * presses before anim 4, which teleports it to the next slot. The dash handlers then repeat
	 * teleport and dash until four dashes are done, after which anims 5 and 6 leave it exposed for
	 * 60 ticks before an attack with anim 9 returns it to idle.
	 */
	private void stepTeleporter() {
		boolean defaultFlip = false;
		int rightDir = 1;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags |= 1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			resetPose();
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(0, true);
			stats[0x20] = 0;
			finishInit();
			// Starting at 3 sends the first teleport to slot 2.
			slotIndex = 3;
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		MathUtil.setScratchPoint(posX - hero.posX >> 8, posY - hero.posY >> 8);
		switch (state) {
		case 0:
			stateTicks++;
			setPhaseFlags(1074790400);
			switch (subState) {
			case 0:
				shieldTime = 10000;
				if (!isFacing(hero)) {
					turnAround();
				}
				if (stateTicks > params[9]) {
					playAnim(7, true);
					stateTicks = 0;
				}
				break;
			case 2:
				shieldTime = 10000;
				if (keys.isPressed(4)) {
					setAction(3);
					playAnim(1, false);
				}
				break;
			case 3:
				shieldTime = 10000;
				if (keys.isPressed(4)) {
					// After four dashes the cycle ends: the counter resets, bit 0 is set and the
					// exposed phase begins with anim 5.
					if (teleportCount >= 4) {
						teleportCount = 0;
						flags |= 1;
						resetPose();
						playAnim(5, false);
					} else {
						// cycle through the three slots
						switch (slotIndex) {
						case 1:
							slotIndex = 3;
							break;
						case 2:
							slotIndex = 1;
							break;
						case 3:
							slotIndex = 2;
							break;
						default:
							break;
						}
						// Slot n is n * 200 px right of the camera's left edge and 100 px below
						// its top. Example: slot 2 with cameraX 50 gives x 450 px, 115200 units.
						posX = Camera2.cameraX + slotIndex * 200 << 8;
						posY = Camera2.cameraY + 100 << 8;
						playAnim(2, false);
					}
				}
				break;
			case 4:
				shieldTime = 10000;
				if (keys.isPressed(4)) {
					switch (slotIndex) {
					case 1:
						slotIndex = 3;
						break;
					case 2:
						slotIndex = 1;
						break;
					case 3:
						slotIndex = 2;
						break;
					default:
						break;
					}
					// Clears bit 0, which start-up and the fourth-dash branch set.
					flags &= ~1;
					posX = Camera2.cameraX + slotIndex * 200 << 8;
					posY = Camera2.cameraY + 100 << 8;
					playAnim(2, false);
				}
				break;
			case 5:
				shieldTime = 10000;
				if (keys.isPressed(4)) {
					playAnim(6, true);
				}
				break;
			case 6:
				// The one idle phase that sets shieldTime to 0; it lasts until idleTimer exceeds
				// 60.
				shieldTime = 0;
				idleTimer++;
				if (idleTimer > 60) {
					idleTimer = 0;
					setAction(3);
					playAnim(9, false);
				}
				break;
			case 7:
				shieldTime = 10000;
				if (keys.isPressed(4)) {
					// Example: shotCount goes 1, 2 and then 3 on the third counted press, which
					// resets it and plays anim 4.
					keys.reset(4);
					shotCount++;
					if (shotCount >= 3) {
						shotCount = 0;
						playAnim(4, false);
					}
				}
				break;
			default:
				break;
			}
			break;
		case 3:
			shieldTime = 10000;
			switch (subState) {
			case 1:
				if (keys.isPressed(4)) {
					teleportCount++;
					setAction(0);
					playAnim(3, false);
				}
				animDir = 3;
				applyMove();
				break;
			case 9:
				if (keys.isPressed(4)) {
					setAction(0);
					playAnim(0, true);
				}
				animDir = (readFacing() == -1) ? 0 : rightDir;
				applyMove();
				break;
			default:
				break;
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(8, false);
			break;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120, posY, (readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 51: a boss that hurts the hero on contact in its idle state and
	 * in two of its attacks. Each contact calls hero.setDamage(randomInt(-5, 5) - 50), forces hero
	 * action 5 and sets hero.shieldTime to 10; contact is skipped while that shield is non-zero or
	 * the hero is already in state 4 or 5. From idle it rolls among a dash (anim 2), a drop onto
	 * the hero's x (anims 3 then 4) and a lunge (anim 1).
	 */
	private void stepBrawler() {
		int leftDir = 4;
		boolean defaultFlip = false;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags |= 1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			resetPose();
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(0, true);
			stats[0x20] = 0;
			finishInit();
			slotIndex = 3;
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		int dx = posX - hero.posX >> 8;
		int dy = posY - hero.posY >> 8;
		MathUtil.setScratchPoint(dx, dy);
		switch (state) {
		case 0:
			stateTicks++;
			setPhaseFlags(1074790400);
			if (touches(hero) && hero.shieldTime == 0 && hero.state != 5 && hero.state != 4) {
				hero.setDamage(MathUtil.randomInt(-5, 5) - 50);
				hero.setAction(5);
				hero.playAnim(0, false);
				hero.shieldTime = 10;
			}
			switch (subState) {
			case 0:
				if (!isFacing(hero)) {
					turnAround();
				}
				// stateTicks is never reset in this method, so once params[9] has passed the range
				// check runs every tick.
				if (stateTicks > params[9] && Math.abs(dx) <= params[6] && Math.abs(dy) <= 128 && keys.isPressed(4)) {
					playAnim(6, true);
				}
				break;
			case 3:
				if (keys.isPressed(4)) {
					// Snaps onto the hero's x before the drop attack.
					posX = hero.posX;
					setAction(3);
					playAnim(4, false);
				}
				break;
			case 6:
				if (keys.isPressed(4)) {
					// Example: roll 25 dashes with anim 2, roll 60 plays anim 3 and stays in state
					// 0, roll 90 lunges with anim 1.
					int roll = MathUtil.randomInt(0, 100);
					if (roll < 40) {
						setAction(3);
						playAnim(2, false);
					} else if (roll >= 40 && roll < 80) {
						playAnim(3, false);
					} else {
						setAction(3);
						playAnim(1, true);
					}
				}
				break;
			default:
				break;
			}
			break;
		case 3:
			switch (subState) {
			case 1:
				if (touches(hero) && hero.shieldTime == 0 && hero.state != 5 && hero.state != 4) {
					hero.setDamage(MathUtil.randomInt(-5, 5) - 50);
					hero.setAction(5);
					hero.playAnim(0, false);
					hero.shieldTime = 10;
				}
				if (keys.isPressed(4)) {
					setAction(0);
					playAnim(0, true);
				}
				// animDir 5 when facing right, leftDir 4 when facing left.
				animDir = (readFacing() != -1) ? 5 : leftDir;
				applyMove();
				break;
			case 2:
				if (touches(hero) && hero.shieldTime == 0 && hero.state != 5 && hero.state != 4) {
					hero.setDamage(MathUtil.randomInt(-5, 5) - 50);
					hero.setAction(5);
					hero.playAnim(0, false);
					hero.shieldTime = 10;
				}
				if (keys.isPressed(4)) {
					setAction(0);
					playAnim(0, true);
				}
				animDir = (readFacing() == -1) ? 0 : 1;
				applyMove();
				break;
			case 4:
				if (keys.isPressed(4)) {
					setAction(0);
					playAnim(0, true);
				}
				// animDir -1 for the drop.
				animDir = -1;
				applyMove();
				break;
			default:
				break;
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(5, false);
			break;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120, posY, (readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 52: a boss. Idle waits params[9] ticks, then fires when the hero
	 * is within 128 px vertically, with the shot animation chosen by horizontal range. Each
	 * finished shot adds to volleyCount, and the attack after five shots is a volley: two
	 * params[16] children are spawned and the boss stays shielded through the next phases, waiting
	 * until activeShots drops to 0.
	 */
	private void stepGunslinger() {
		boolean defaultFlip = false;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags &= ~1;
			flags &= 0xfeffffff;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			params[15] = readConfig(16414);
			params[16] = readConfig(16415);
			bossLevel = params[15];
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(7, true);
			stats[0x20] = 0;
			finishInit();
			volleyCount = 0;
			activeShots = 0;
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		int dx = posX - hero.posX >> 8;
		int dy = posY - hero.posY >> 8;
		MathUtil.setScratchPoint(dx, dy);
		switch (state) {
		case 0:
			setPhaseFlags(1074790400);
			switch (subState) {
			case 0:
				shieldTime = 0;
				stateTicks++;
				if (stateTicks > params[9]) {
					if (Math.abs(dy) <= 128 && keys.isPressed(4)) {
						// every fifth attack is a volley
						if (volleyCount >= 5) {
							volleyCount = 0;
							playAnim(8, false);
						} else {
							playAnim(2, false);
						}
					}
					stateTicks = 0;
				}
				break;
			case 1:
				if (keys.isPressed(4)) {
					playAnim(0, true);
				}
				break;
			case 2:
				if (keys.isPressed(4)) {
					setAction(3);
					// Example: |dx| 150 plays anim 3 (animDir 0), 300 anim 4 (animDir 2), 500 anim
					// 5 (animDir 4).
					if (Math.abs(dx) <= 210) {
						playAnim(3, false);
					} else if (Math.abs(dx) > 210 && Math.abs(dx) <= 420) {
						playAnim(4, false);
					} else {
						playAnim(5, false);
					}
				}
				break;
			case 7:
				if (keys.isPressed(4)) {
					playAnim(1, false);
				}
				break;
			case 8:
				if (keys.isPressed(4)) {
					if (params[16] != -1) {
						for (int i = 0; i < 2; i++) {
							activeShots++;
							// Each child is placed 100 to 500 px left of the boss whatever its
							// facing, flipped when the boss faces left; activeShots keeps counting
							// it until a trigger 9 or 38 actor's state 9 lowers the count.
							spawnChild(params[16], posX - (MathUtil.randomInt(100, 500) << 8), posY, readFacing() == -1);
						}
					}
					playAnim(9, false);
				}
				break;
			case 9:
				shieldTime = 10000;
				if (keys.isPressed(4)) {
					playAnim(10, true);
				}
				break;
			case 10:
				shieldTime = 10000;
				if (activeShots <= 0 && keys.isPressed(4)) {
					playAnim(11, true);
				}
				break;
			case 11:
				shieldTime = 10000;
				if (keys.isPressed(4)) {
					playAnim(0, true);
				}
				break;
			default:
				break;
			}
			break;
		case 3:
			switch (subState) {
			case 3:
				if (keys.isPressed(4)) {
					volleyCount++;
					setAction(0);
					playAnim(0, true);
				}
				animDir = 0;
				applyMove();
				break;
			case 4:
				if (keys.isPressed(4)) {
					volleyCount++;
					setAction(0);
					playAnim(0, true);
				}
				animDir = 2;
				applyMove();
				break;
			case 5:
				if (keys.isPressed(4)) {
					volleyCount++;
					setAction(0);
					playAnim(0, true);
				}
				animDir = 4;
				applyMove();
				break;
			default:
				break;
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(6, false);
			break;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120, posY, (readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 53: a boss. Idle faces the hero and, once params[9] ticks have
	 * passed and busy is false, picks at random between a charge (anim 2, then state 3 with anim
	 * 1) and a summon (anim 3). The charge stops within 100 px of the camera's left edge when
	 * heading left or beyond 700 px when heading right; the summon sets busy and spawns two
	 * params[15] children at the screen centre, one flipped each way.
	 */
	private void stepSummoner() {
		boolean defaultFlip = false;
		int rightDir = 1;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags |= 1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			resetPose();
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			params[15] = readConfig(16414);
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(0, true);
			stats[0x20] = 0;
			finishInit();
			busy = false;
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		int dx = posX - hero.posX >> 8;
		int dy = posY - hero.posY >> 8;
		MathUtil.setScratchPoint(dx, dy);
		switch (state) {
		case 0:
			setPhaseFlags(1074790400);
			switch (subState) {
			case 0:
				if (!isFacing(hero)) {
					turnAround();
				}
				shieldTime = 0;
				stateTicks++;
				if (stateTicks > params[9] && !busy) {
					if (Math.abs(dy) <= 128 && keys.isPressed(4)) {
						// randomInt(0, 100) of 50 or more picks the charge, lower values the
						// summon.
						if (MathUtil.randomInt(0, 100) >= 50) {
							playAnim(2, false);
						} else {
							playAnim(3, false);
						}
					}
					stateTicks = 0;
				}
				break;
			case 2:
				if (keys.isPressed(4)) {
					setAction(3);
					playAnim(1, true);
				}
				break;
			case 3:
				if (keys.isPressed(4)) {
					if (params[15] != -1) {
						busy = true;
						// busy stays true until stepProjectile clears it, which blocks further
						// attacks from idle until then.
						spawnChild(params[15], Camera2.cameraX + (GameConstants.screenWidth >> 1) << 8, posY, true);
						spawnChild(params[15], Camera2.cameraX + (GameConstants.screenWidth >> 1) << 8, posY, false);
					}
					playAnim(0, true);
				}
				break;
			default:
				break;
			}
			break;
		case 3:
			switch (subState) {
			case 1:
				if (posX < Camera2.cameraX + 100 << 8 && readFacing() == -1
						|| posX > Camera2.cameraX + 700 << 8 && readFacing() == 1) {
					setAction(0);
					playAnim(0, true);
				}
				animDir = (readFacing() == -1) ? 0 : rightDir;
				applyMove();
				break;
			default:
				break;
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(4, false);
			break;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120, posY, (readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 54, driven by the static mode. The decision in subState 4 runs
	 * once more than 30 ticks have passed: mode 0 releases any decoys and teleports (anim 5),
	 * placing two params[16] decoys and entering mode 1; mode 1 opens the boss with anim 8 after 3
	 * hits, otherwise dashes with anim 2; the dash ends in mode 2 with a barrage of params[17]
	 * shots; mode 2 summons four params[15] children and returns to mode 0.
	 */
	private void stepBoss() {
		boolean defaultFlip = false;
		int rightDir = 1;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags |= 1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			resetPose();
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			params[15] = readConfig(16414);
			params[16] = readConfig(16415);
			params[17] = readConfig(16416);
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			if (id < 0) {
				playAnim(7, true);
			} else {
				playAnim(0, true);
			}
			stats[0x20] = 0;
			finishInit();
			// Static phase state is reset at start-up, so a new boss does not inherit mode,
			// barrage or hit count from an earlier one.
			busy = false;
			mode = 0;
			modeTimer = 0;
			barrageActive = false;
			hitCount = 0;
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		int dx = posX - hero.posX >> 8;
		int dy = posY - hero.posY >> 8;
		MathUtil.setScratchPoint(dx, dy);
		switch (state) {
		case 0:
			setPhaseFlags(1074790400);
			if (barrageActive) {
				// drop a shot on the hero every 60 ticks, twice
				if (++modeTimer % 60 == 0 && modeTimer <= 120 && params[17] != -1) {
					spawnChild(params[17], hero.posX, posY, true);
				}
				// Example: modeTimer reaches 60 and 120 for the two drops and at 121 the barrage
				// ends; with the shot fired at the dash's end that makes three shots.
				if (modeTimer > 120) {
					barrageActive = false;
					modeTimer = 0;
				}
			}
			switch (subState) {
			case 0:
				if (!isFacing(hero)) {
					turnAround();
				}
				shieldTime = 10000;
				stateTicks++;
				// Idle waits 30 ticks longer than params[9] and does not start while busy.
				if (stateTicks > params[9] + 30 && !busy) {
					if (Math.abs(dy) <= 128 && keys.isPressed(4)) {
						playAnim(4, true);
					}
					stateTicks = 0;
				}
				break;
			case 2:
				shieldTime = 10000;
				if (keys.isPressed(4)) {
					setAction(3);
					playAnim(1, true);
				}
				break;
			case 3:
				shieldTime = 10000;
				if (keys.isPressed(4)) {
					if (params[15] != -1) {
						busy = true;
						spawnChild(params[15], Camera2.cameraX + (GameConstants.screenWidth >> 1) - 200 << 8, posY, true);
						spawnChild(params[15], Camera2.cameraX + (GameConstants.screenWidth >> 1) - 200 << 8, posY, false);
						spawnChild(params[15], Camera2.cameraX + (GameConstants.screenWidth >> 1) + 200 << 8, posY, true);
						spawnChild(params[15], Camera2.cameraX + (GameConstants.screenWidth >> 1) + 200 << 8, posY, false);
					}
					mode = 0;
					playAnim(0, true);
				}
				break;
			case 4:
				if (!isFacing(hero)) {
					turnAround();
				}
				// shieldTime is 0 only in mode 1, the phase in which hitCount is compared with 3.
				if (mode == 1) {
					shieldTime = 0;
				} else {
					shieldTime = 10000;
				}
				stateTicks++;
				if (stateTicks > 30 && keys.isPressed(4)) {
					// Actors with id 0 or below skip the decision and only reset stateTicks.
					if (id > 0) {
						if (mode == 1) {
							if (hitCount >= 3) {
								mode = 0;
								if (primaryChild != null) {
									primaryChild.release();
									primaryChild = null;
								}
								if (secondaryChild != null) {
									secondaryChild.release();
									secondaryChild = null;
								}
								playAnim(8, true);
							} else {
								playAnim(2, true);
							}
							// hitCount is zeroed after every mode-1 decision, so each check sees
							// only the hits since the previous reset.
							hitCount = 0;
						} else if (mode == 2) {
							playAnim(3, true);
						} else {
							if (primaryChild != null) {
								primaryChild.release();
								primaryChild = null;
							}
							if (secondaryChild != null) {
								secondaryChild.release();
								secondaryChild = null;
							}
							playAnim(5, true);
						}
					}
					stateTicks = 0;
				}
				break;
			case 5:
				shieldTime = 10000;
				if (keys.isPressed(4)) {
					if (params[16] != -1) {
						// appear at one of three spots, decoys on the other two
						int roll = MathUtil.randomInt(0, 100);
						// A roll of 33 or less puts the boss at x +100 px with decoys at +400 and
						// +700; 34 to 66 at +400; higher at +700. primaryChild and secondaryChild
						// keep the decoys for later release.
						if (roll <= 33) {
							posX = Camera2.cameraX + 100 << 8;
							secondaryChild = spawnChild(params[16], Camera2.cameraX + 400 << 8, posY, true);
							primaryChild = spawnChild(params[16], Camera2.cameraX + 700 << 8, posY, true);
						} else if (roll > 33 && roll <= 66) {
							posX = Camera2.cameraX + 400 << 8;
							secondaryChild = spawnChild(params[16], Camera2.cameraX + 100 << 8, posY, true);
							primaryChild = spawnChild(params[16], Camera2.cameraX + 700 << 8, posY, true);
						} else {
							posX = Camera2.cameraX + 700 << 8;
							secondaryChild = spawnChild(params[16], Camera2.cameraX + 400 << 8, posY, true);
							primaryChild = spawnChild(params[16], Camera2.cameraX + 100 << 8, posY, true);
						}
					}
					playAnim(7, true);
				}
				break;
			case 6:
				shieldTime = 10000;
				if (keys.isPressed(4)) {
					playAnim(5, true);
				}
				break;
			case 7:
				shieldTime = 10000;
				if (keys.isPressed(4)) {
					mode = 1;
					playAnim(4, true);
				}
				break;
			case 8:
				// The opened phase after three hits: unshielded for more than 30 ticks before
				// returning to idle.
				shieldTime = 0;
				stateTicks++;
				if (stateTicks > 30 && keys.isPressed(4)) {
					playAnim(0, true);
					stateTicks = 0;
				}
				break;
			default:
				break;
			}
			break;
		case 3:
			shieldTime = 10000;
			switch (subState) {
			case 1:
				if (keys.isPressed(4)) {
					// The dash end arms the barrage and fires its first shot at the hero's x and
					// the boss's height.
					mode = 2;
					barrageActive = true;
					if (params[17] != -1) {
						spawnChild(params[17], hero.posX, posY, true);
					}
					setAction(0);
					playAnim(0, true);
				}
				animDir = (readFacing() == -1) ? 0 : rightDir;
				applyMove();
				break;
			default:
				break;
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(9, false);
			break;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (primaryChild != null) {
					primaryChild.release();
					primaryChild = null;
				}
				if (secondaryChild != null) {
					secondaryChild.release();
					secondaryChild = null;
				}
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120, posY, (readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 36: a shot that flies until, once it has been on screen, it
	 * passes the screen side it heads toward or comes within 40 px of a map edge; it then releases
	 * itself and clears the shared busy flag.
	 */
	private void stepProjectile() {
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 1;
			flags |= 0x1000000;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setAction(1);
			playAnim(0, true);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			stats[0x20] = 1;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		stateTicks++;
		MathUtil.setScratchPoint(posX - hero.posX >> 8, posY - hero.posY >> 8);
		// Overrides the shieldTime chosen above, so this shot always has 100.
		shieldTime = 100;
		switch (state) {
		case 1:
		case 2:
			switch (subState) {
			case 0:
				if (posX > Camera2.cameraX << 8 && posX < Camera2.cameraX + GameConstants.screenWidth << 8) {
					grabbed = true;
				}
				applyMove();
				if (grabbed && (posX <= Camera2.cameraX << 8 && readFacing() == -1
						|| posX >= Camera2.cameraX + GameConstants.screenWidth << 8 && readFacing() == 1)
						|| grabbed && (posX <= 10240 && readFacing() == -1
								|| posX >= GameView.tileMap.mapData.pixelWidth - 40 << 8 && readFacing() == 1)) {
					grabbed = false;
					release();
					busy = false;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 21, with no canAct or attackNear. Start-up reads params[0] (key
	 * 16399, read twice) as the chest size and params[1] from key 16414, which decides whether
	 * bits 0 and 24 are cleared or set. Touching the hero pays out once and starts the opening;
	 * purchasedItems[1] == 1 doubles each payout.
	 */
	private void stepChest() {
		if (isStarting(1074266112)) {
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			params[0] = readConfig(16399);
			params[1] = readConfig(16414);
			if (params[1] > 0) {
				flags &= 0xfeffffff;
				flags &= ~1;
			} else {
				flags |= 0x1000000;
				flags |= 1;
			}
			setPhaseFlags(1074266112);
			setAction(0);
			return;
		}
		HeroPlayer hero = GameView.player;
		int oldVelocityY = velocityY;
		advanceFrame();
		// After advanceFrame, a collision stops all motion and acceleration.
		if (collided) {
			accelY = 0;
			velocityY = 0;
			accelX = 0;
			velocityX = 0;
		}
		switch (state) {
		case 0:
			if (touches(hero)) {
				// params[0] 0 pays 10 gold (20 when doubled) with sound 12; any other value pays
				// 100 (200) with sound 13. Both set GameView.treasureFound.
				if (params[0] == 0) {
					if (EngineActivity_Cowboy.purchasedItems[1] == 1) {
						GameView.player.showText(50, "Golds+20", (byte) 1);
						GameView.player.addGold(20);
					} else {
						GameView.player.showText(50, "Golds+10", (byte) 1);
						GameView.player.addGold(10);
					}
					EngineActivity_Cowboy.gameEngine.playSound(12);
					GameView.treasureFound = true;
				} else {
					if (EngineActivity_Cowboy.purchasedItems[1] == 1) {
						GameView.player.showText(500, "Golds+200", (byte) 1);
						GameView.player.addGold(200);
					} else {
						GameView.player.showText(500, "Golds+100", (byte) 1);
						GameView.player.addGold(100);
					}
					EngineActivity_Cowboy.gameEngine.playSound(13);
					GameView.treasureFound = true;
				}
				setAction(4);
			}
			break;
		case 4:
			setAction(9);
			if (params[0] == 0) {
				playAnim(1, false);
				break;
			}
			playAnim(3, false);
			break;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				release();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 28: an actor that latches onto the hero. Touching it in subState
	 * 0 starts anim 1, after which it copies the hero's position every tick; the end of anim 1
	 * adds to GameView.grabCount and plays anim 2. Hits are discarded until then; the first
	 * attackPending afterwards kills it, and state 4 applies one of three effects at random.
	 */
	private void stepParasite() {
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags |= 1;
			setPhaseFlags(1074266112);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			setAction(0);
			playAnim(0, true);
			params[0] = readConfig(16399);
			return;
		}
		HeroPlayer hero = GameView.player;
		int oldVelocityY = velocityY;
		advanceFrame();
		if (collided) {
			accelY = 0;
			velocityY = 0;
			accelX = 0;
			velocityX = 0;
		}
		switch (state) {
		case 0:
			switch (subState) {
			case 0:
				// Hits arriving before it is fully attached are dropped.
				attackPending = false;
				if (touches(hero)) {
					playAnim(1, false);
				}
				break;
			case 1:
				attackPending = false;
				posX = hero.posX;
				posY = hero.posY;
				if (isVisible() && getVariant() != 0) {
					EngineActivity_Cowboy.gameEngine.playSound(25);
				}
				if (keys.isPressed(4)) {
					GameView.grabCount++;
					playAnim(2, true);
				}
				break;
			case 2:
				posX = hero.posX;
				posY = hero.posY;
				if (attackPending) {
					setAction(4);
					attackPending = false;
				}
				break;
			default:
				break;
			}
			break;
		case 4:
			setAction(9);
			// Example: roll 80 applies effect 1 with anim 3, roll 50 effect 2 with anim 4, roll 10
			// effect 3 with anim 5.
			int roll = MathUtil.randomInt(0, 100);
			if (roll > 67) {
				applyEffect(1);
				playAnim(3, false);
				break;
			}
			if (roll > 33 && roll <= 67) {
				applyEffect(2);
				playAnim(4, false);
				break;
			}
			applyEffect(3);
			playAnim(5, false);
			break;
		case 9:
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(11);
			}
			posX = hero.posX;
			posY = hero.posY;
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				release();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 20: a hazard with no canAct gate, no takeHit and no state
	 * switch; each tick it advances its frame, stops on collision and checks contact with the
	 * hero.
	 */
	private void stepTrap() {
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags |= 1;
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			setPhaseFlags(1074266112);
			setAction(0);
			params[0] = readConfig(16399);
			return;
		}
		HeroPlayer hero = GameView.player;
		int oldVelocityY = velocityY;
		// advanceFrame runs every tick here, without the stats[31] gate most kinds use.
		advanceFrame();
		if (collided) {
			accelY = 0;
			velocityY = 0;
			accelX = 0;
			velocityX = 0;
		}
		// No effect while the hero is in state 3, 27 or 14. params[0] == 0 uses setDamage(200) and
		// other values use adjustEnergy(500). Either way the trap is released and the hero is forced
		// into action 23.
		if (touches(hero) && GameView.player.state != 3 && GameView.player.state != 27 && GameView.player.state != 14) {
			if (params[0] == 0) {
				GameView.player.setDamage(200);
				release();
				GameView.player.setState(23, false);
				GameView.player.playAnim(70, false);
			} else {
				GameView.player.adjustEnergy(500);
				release();
				GameView.player.setState(23, false);
				GameView.player.playAnim(71, false);
			}
		}
	}

	/**
	 * Lowers params[2] of the actor with the given id, skipping negative ids and ids findActor
	 * does not resolve; callers use it when releasing an actor, so the linked actor's count drops
	 * by one per release.
	 */
	private static void releaseTarget(int targetId) {
		if (targetId >= 0) {
			Actor target = findActor(targetId);
			if (target != null) {
				target.params[2]--;
			}
		}
	}

	/**
	 * Fills params[n] from config key 16399 + n for n 1 to 14 except 8, and stats[27], the slot
	 * read as stats[0x1b], from key 16407. params[9] also gets randomInt(-2, 2) added, so the idle
	 * interval varies by a few ticks between actors of one type.
	 */
	private void loadTuning() {
		stats[27] = readConfig(16407);
		params[9] = readConfig(16408) + MathUtil.randomInt(-2, 2);
		params[5] = readConfig(16404);
		params[6] = readConfig(16405);
		params[7] = readConfig(16406);
		params[4] = readConfig(16403);
		params[1] = readConfig(16400);
		params[2] = readConfig(16401);
		params[3] = readConfig(16402);
		params[10] = readConfig(16409);
		params[11] = readConfig(16410);
		params[12] = readConfig(16411);
		params[13] = readConfig(16412);
		params[14] = readConfig(16413);
	}

	/**
	 * Derives stats from the level value: stats[1] = level * 50 + 50, copied into stats[0], which
	 * attackNear treats as dead at 0 or below; stats[4] = level + 25; stats[5] = 0. Example: level
	 * 3 gives 200 and 28. The value is cast to short first, so only its low 16 bits count.
	 */
	private void setSpeed(int value) {
		short level = (short) value;
		stats[1] = level * 50 + 50;
		stats[0] = stats[1];
		stats[5] = 0;
		stats[4] = level + 25;
	}

	/**
	 * Behaviour for trigger value 30: a flyer that drops its params[10] child with sound 26 when
	 * the hero comes within params[6] px across, then continues with anim 2 until it leaves the
	 * screen, where it goes to state 9 and is released without spawning. While canAct holds it
	 * back and params[12] is 1, it is kept on the screen edge behind it, 128 px below the camera's
	 * top.
	 */
	private void stepBomber() {
		boolean defaultFlip = false;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags &= ~1;
			flags &= 0xfeffffff;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setAction(1);
			playAnim(0, true);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			if (params[12] == 1) {
				if (readFacing() == -1) {
					posX = Camera2.cameraX + GameConstants.screenWidth << 8;
				} else {
					posX = Camera2.cameraX << 8;
				}
				posY = Camera2.cameraY + 128 << 8;
			}
			stats[0x20] = 1;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			// Re-pinned on every waiting tick so it still starts at the edge after the camera has
			// moved.
			if (params[12] == 1) {
				if (readFacing() == -1) {
					posX = Camera2.cameraX + GameConstants.screenWidth << 8;
				} else {
					posX = Camera2.cameraX << 8;
				}
				posY = Camera2.cameraY + 128 << 8;
			}
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		stateTicks++;
		int dx = posX - hero.posX >> 8;
		MathUtil.setScratchPoint(dx, posY - hero.posY >> 8);
		shieldTime = 100;
		switch (state) {
		case 1:
		case 2:
			switch (subState) {
			case 0:
				if (posX > Camera2.cameraX << 8 && posX < Camera2.cameraX + GameConstants.screenWidth << 8) {
					grabbed = true;
				}
				if (Math.abs(dx) <= params[6] && keys.isPressed(4)) {
					setAction(3);
					playAnim(1, false);
					break;
				}
				if (grabbed && (posX <= Camera2.cameraX << 8 && readFacing() == -1
						|| posX >= Camera2.cameraX + GameConstants.screenWidth << 8 && readFacing() == 1)
						|| grabbed && (posX <= 10240 && readFacing() == -1
								|| posX >= GameView.tileMap.mapData.pixelWidth - 40 << 8 && readFacing() == 1)) {
					grabbed = false;
					setAction(9);
				}
				break;
			case 2:
				if (posX > Camera2.cameraX << 8 && posX < Camera2.cameraX + GameConstants.screenWidth << 8) {
					grabbed = true;
				}
				if (grabbed && (posX <= Camera2.cameraX << 8 && readFacing() == -1
						|| posX >= Camera2.cameraX + GameConstants.screenWidth << 8 && readFacing() == 1)
						|| grabbed && (posX <= 10240 && readFacing() == -1
								|| posX >= GameView.tileMap.mapData.pixelWidth - 40 << 8 && readFacing() == 1)) {
					grabbed = false;
					setAction(9);
				}
				break;
			default:
				break;
			}
			break;
		case 3:
			if (keys.isPressed(4)) {
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120, posY, (readFacing() == -1) ? true : defaultFlip);
					EngineActivity_Cowboy.gameEngine.playSound(26);
				}
				setAction(1);
				playAnim(2, true);
			}
			break;
		case 4:
			setAction(9);
			playAnim(2, false);
			break;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 31: a rolling actor. Without flag 16 it goes to state 4 on its
	 * first collision; with flag 16, when anim 1 reports keys.isPressed(4). It also goes to state
	 * 4 when touching the hero while stats[0x1b] is not -1. In state 9 it keeps calling applyMove
	 * and plays sound 27.
	 */
	private void stepBarrel() {
		boolean defaultFlip = false;
		int rightDir = 1;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags &= ~1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setAction(1);
			playAnim(0, true);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			// stats[27] is the same slot as stats[0x1b], so a left-facing actor with a configured
			// value gets that value plus one; -1 is left alone.
			if (readFacing() == -1 && stats[27] != -1) {
				stats[27]++;
			}
			stats[0x20] = 1;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			if (touches(hero)) {
				// Setting stats[31], which is stats[0x1f], to 1 also turns on advanceFrame below.
				stats[31] = 1;
			}
			if (stats[31] == 1 && state != 4 && state != 9) {
				setAction(4);
			}
			takeHit();
			// Motion and acceleration are zeroed after takeHit whenever stats[0x1b] is not -1.
			velocityX = 0;
			velocityY = 0;
			accelX = 0;
			accelY = 0;
		} else {
			shieldTime = 0;
		}
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		stateTicks++;
		MathUtil.setScratchPoint(posX - hero.posX >> 8, posY - hero.posY >> 8);
		shieldTime = 100;
		switch (state) {
		case 1:
			if (isFlagSet(16)) {
				if (keys.isPressed(4)) {
					setAction(4);
					playAnim(1, false);
				}
			} else if (collided) {
				setAction(4);
				stats[31] = 1;
			}
			animDir = (readFacing() == -1) ? 0 : rightDir;
			applyMove();
			break;
		case 4:
			setAction(9);
			playAnim(1, false);
			break;
		case 9:
			if (isVisible() && getVariant() != 0) {
				EngineActivity_Cowboy.gameEngine.playSound(27);
			}
			exitTicks++;
			animDir = (readFacing() == -1) ? 0 : 1;
			applyMove();
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120, posY, (readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 34. It faces the hero, then travels in subState 2; within 32 px
	 * across of the hero it jumps onto the hero, clears input, sets paused and holds the hero in
	 * action 25. When its anim 1 then ends it spawns the params[10] child at its own position and
	 * releases itself. It is vulnerable only while the hero's stats[34] is 5 and the hero is not
	 * in state 27.
	 */
	private void stepSnare() {
		boolean defaultFlip = false;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags |= 1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setAction(0);
			playAnim(0, true);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			// Catch range fixed at 32 px, replacing the config value.
			params[6] = 32;
			if (params[4] != -1) {
				hasTarget = true;
			}
			stats[0x20] = 0;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		int dx = posX - hero.posX >> 8;
		MathUtil.setScratchPoint(dx, posY - hero.posY >> 8);
		if (GameView.player.stats[34] == 5 && GameView.player.state != 27) {
			shieldTime = 0;
		} else {
			shieldTime = 100;
		}
		switch (state) {
		case 0:
			setPhaseFlags(1074790400);
			if (!isFacing(hero)) {
				turnAround();
			}
			if (keys.isPressed(4)) {
				setAction(1);
				playAnim(2, true);
			}
			break;
		case 1:
		case 2:
			switch (subState) {
			case 1:
				if (keys.isPressed(4)) {
					if (params[10] != -1) {
						spawnChild(params[10], posX, posY, (readFacing() == -1) ? true : defaultFlip);
					}
					release();
					releaseTarget(params[4]);
				}
				break;
			case 2:
				if (posX > Camera2.cameraX << 8 && posX < Camera2.cameraX + GameConstants.screenWidth << 8) {
					grabbed = true;
				}
				if (grabbed && (posX <= Camera2.cameraX << 8 && readFacing() == -1
						|| posX >= Camera2.cameraX + GameConstants.screenWidth << 8 && readFacing() == 1)
						|| grabbed && (posX <= 10240 && readFacing() == -1
								|| posX >= GameView.tileMap.mapData.pixelWidth - 40 << 8 && readFacing() == 1)) {
					grabbed = false;
					release();
					releaseTarget(params[4]);
				}
				// catch the hero when close enough
				if (Math.abs(dx) <= params[6] && keys.isPressed(4)) {
					posX = hero.posX;
					posY = hero.posY;
					// Clears pending input and sets the static paused flag that stepReleaser
					// waits on.
					KeyInput.reset();
					paused = true;
					GameView.player.setAction(25);
					GameView.player.playAnim(72, true);
					playAnim(1, false);
				}
				break;
			default:
				break;
			}
			break;
		case 4:
			setAction(9);
			playAnim(3, false);
			break;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Behaviour for trigger value 35: it waits while paused, then plays anims 1 and 2 and travels,
	 * releasing itself once past the screen edge it heads toward.
	 */
	private void stepReleaser() {
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			flags |= 1;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			setAction(1);
			playAnim(0, true);
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			stats[0x20] = 1;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		MathUtil.setScratchPoint(posX - hero.posX >> 8, posY - hero.posY >> 8);
		shieldTime = 100;
		switch (state) {
		case 1:
		case 2:
			switch (subState) {
			case 0:
				// wait while the hero is held (paused), at most 600 ticks
				stateTicks++;
				if (stateTicks <= 600 && paused) {
					break;
				}
				// paused is cleared either way, so a hero caught for longer than 600 ticks is
				// freed here.
				stateTicks = 0;
				paused = false;
				playAnim(1, true);
				break;
			case 1:
				if (keys.isPressed(4)) {
					playAnim(2, true);
				}
				break;
			case 2:
				if (posX > Camera2.cameraX << 8 && posX < Camera2.cameraX + GameConstants.screenWidth << 8) {
					grabbed = true;
				}
				if (grabbed && (posX <= Camera2.cameraX << 8 && readFacing() == -1
						|| posX >= Camera2.cameraX + GameConstants.screenWidth << 8 && readFacing() == 1)
						|| grabbed && (posX <= 10240 && readFacing() == -1
								|| posX >= GameView.tileMap.mapData.pixelWidth - 40 << 8 && readFacing() == 1)) {
					grabbed = false;
					release();
					releaseTarget(params[4]);
				}
				break;
			default:
				break;
			}
			break;
		case 4:
			setAction(9);
			playAnim(2, false);
			break;
		case 9:
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Settles damage on the given actor, which every call site passes as this. If killed is set it
	 * zeroes stats[0] and starts dying. Otherwise, for an actor with the 1074790400 phase that is
	 * not dying, it looks up the actor's trigger value: kinds with hit reactions enter state 5
	 * while stats[0] stays above 0, and every listed kind at stats[0] of 0 or below adds to
	 * GameView.defeated and enters state 4. Phase flags are re-armed on every path except the
	 * killed branch.
	 */
	private void attackNear(Actor actor) {
		if (killed && state != 4 && state != 9) {
			stats[0] = 0;
			setAction(4);
		} else {
			if (actor.isStarting(1074790400) && actor.state != 4) {
				// An actor already in its hit reaction with stats[0] above 0 is left as it is.
				if (actor.state == 5 && actor.stats[0] > 0) {
					setPhaseFlags(1074790400);
					return;
				}
				switch (GameConfig.triggerTargets[actor.typeId]) {
				case 9:
				case 38:
					if (actor.stats[0] > 0) {
						actor.setAction(5);
						actor.playAnim(actor.attackParams[0] + 0, false);
						break;
					}
					// hitKind 1 to 3 give deathStyle 4 to 6; otherwise the hero's stats[34]
					// decides: 0 or 3 give 0, 1 or 2 give 1, 4 gives 2, 5 gives 3, other values
					// keep the old style. A hero in state 27 forces 0. Example: hitKind 0 with
					// stats[34] 4 gives 2, so a trigger-9 actor plays anim 23.
					switch (actor.hitKind) {
					case 1:
						actor.deathStyle = 4;
						break;
					case 2:
						actor.deathStyle = 5;
						break;
					case 3:
						actor.deathStyle = 6;
						break;
					default:
						// otherwise pick the death style from the hero's weapon
						switch (GameView.player.stats[34]) {
						case 0:
						case 3:
							actor.deathStyle = 0;
							break;
						case 1:
						case 2:
							actor.deathStyle = 1;
							break;
						case 4:
							actor.deathStyle = 2;
							break;
						case 5:
							actor.deathStyle = 3;
							break;
						default:
							break;
						}
						break;
					}
					if (GameView.player.state == 27) {
						actor.deathStyle = 0;
					}
					GameView.defeated++;
					actor.setAction(4);
					break;
				case 10:
					if (actor.stats[0] <= 0) {
						GameView.defeated++;
						actor.setAction(4);
					}
					break;
				case 11:
					if (actor.stats[0] <= 0) {
						GameView.defeated++;
						actor.setAction(4);
					}
					break;
				case 12:
					if (actor.stats[0] <= 0) {
						GameView.defeated++;
						actor.setAction(4);
					}
					break;
				case 13:
					if (actor.stats[0] <= 0) {
						GameView.defeated++;
						actor.setAction(4);
					}
					break;
				case 14:
					if (actor.stats[0] <= 0) {
						actor.getBox(2, rectBuf);
						// Moves the dead actor to x midway between rectBuf[0] and rectBuf[2] and y
						// rectBuf[3] of its box 2, and clears bit 0. Example: 100 and 140 give x
						// 120 px, 30720 units.
						actor.posX = rectBuf[0] + rectBuf[2] >> 1 << 8;
						actor.posY = rectBuf[3] << 8;
						actor.flags &= ~1;
						GameView.defeated++;
						actor.setAction(4);
					}
					break;
				case 17:
					if (actor.stats[0] <= 0) {
						GameView.defeated++;
						actor.setAction(4);
					}
					break;
				case 18:
					if (actor.stats[0] > 0) {
						if (GameView.player.state != 27) {
							// Hero stats[34] 1, 4 and 5 play hit anims 0, 1 and 2; other weapons,
							// or a hero in state 27, leave the actor as it is.
							switch (GameView.player.stats[34]) {
							case 1:
								actor.setAction(5);
								actor.playAnim(0, false);
								break;
							case 4:
								actor.setAction(5);
								actor.playAnim(1, false);
								break;
							case 5:
								actor.setAction(5);
								actor.playAnim(2, false);
								break;
							default:
								break;
							}
						}
						break;
					}
					GameView.defeated++;
					actor.setAction(4);
					break;
				case 19:
					if (actor.stats[0] > 0) {
						if (GameView.player.state != 27) {
							switch (GameView.player.stats[34]) {
							case 1:
								actor.setAction(5);
								actor.playAnim(0, false);
								break;
							case 4:
								actor.setAction(5);
								actor.playAnim(1, false);
								break;
							case 5:
								actor.setAction(5);
								actor.playAnim(2, false);
								break;
							default:
								break;
							}
						}
						break;
					}
					GameView.defeated++;
					actor.setAction(4);
					break;
				case 25:
					if (actor.stats[0] <= 0) {
						switch (actor.hitKind) {
						case 1:
							actor.deathStyle = 4;
							break;
						case 2:
							actor.deathStyle = 5;
							break;
						case 3:
							actor.deathStyle = 6;
							break;
						default:
							switch (GameView.player.stats[34]) {
							case 0:
							case 3:
								actor.deathStyle = 0;
								break;
							case 1:
							case 2:
								actor.deathStyle = 1;
								break;
							case 4:
								actor.deathStyle = 2;
								break;
							case 5:
								actor.deathStyle = 3;
								break;
							default:
								break;
							}
							break;
						}
						if (GameView.player.state == 27) {
							actor.deathStyle = 0;
						}
						GameView.defeated++;
						actor.setAction(4);
					}
					break;
				case 26:
				case 27:
					if (actor.stats[0] <= 0) {
						GameView.defeated++;
						actor.setAction(4);
					}
					break;
				case 29:
					if (actor.stats[0] > 0) {
						actor.setAction(5);
						// Picks hit anim 0 or 1 at random.
						actor.playAnim(MathUtil.randomInt(0, 1) + 0, false);
						break;
					}
					switch (actor.hitKind) {
					case 1:
						actor.deathStyle = 4;
						break;
					case 2:
						actor.deathStyle = 5;
						break;
					case 3:
						actor.deathStyle = 6;
						break;
					default:
						switch (GameView.player.stats[34]) {
						case 0:
						case 3:
							actor.deathStyle = 0;
							break;
						case 1:
						case 2:
							actor.deathStyle = 1;
							break;
						case 4:
							actor.deathStyle = 2;
							break;
						case 5:
							actor.deathStyle = 3;
							break;
						default:
							break;
						}
						break;
					}
					if (GameView.player.state == 27) {
						actor.deathStyle = 0;
					}
					GameView.defeated++;
					actor.setAction(4);
					break;
				case 34:
				case 35:
					if (actor.stats[0] <= 0) {
						GameView.defeated++;
						actor.setAction(4);
					}
					break;
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
					if (actor.stats[0] <= 0) {
						GameView.defeated++;
						actor.setAction(4);
					} else if (GameConfig.triggerTargets[actor.typeId] == 54) {
						// A hit the boss lives through counts toward the three that open it.
						hitCount++;
					}
					break;
				default:
					break;
				}
			}
			setPhaseFlags(1074790400);
		}
	}

	/**
	 * Behaviour for trigger value 12. Idle faces the hero and, after params[9], strikes (action 3,
	 * anim 4) when the hero is within params[7] px across and 128 down, or starts walking (anim 1,
	 * then action 1 with anim 3) when farther; state 1 goes back to idle through anim 2 on the
	 * next keys.isPressed(4). It is shielded while idle.
	 */
	private void stepBrute() {
		boolean defaultFlip = false;
		int rightDir = 1;
		HeroPlayer hero = GameView.player;
		if (isStarting(1074266112)) {
			flags |= 0x1000000;
			setTimerFlags(-2147483392);
			setPhaseFlags(1074266112);
			resetPose();
			setPhaseFlags(-2147483640);
			params[0] = readConfig(16399);
			setSpeed(params[0]);
			loadTuning();
			if (params[4] != -1) {
				hasTarget = true;
			}
			setAction(0);
			playAnim(0, true);
			stats[0x20] = 0;
			finishInit();
			return;
		}
		if (!canAct(this)) {
			setPhaseFlags(-2147483640);
			this.handled = false;
			return;
		}
		if (stats[0x1b] != -1) {
			shieldTime = 100;
			takeHit();
		} else {
			shieldTime = 0;
		}
		attackNear(this);
		getBox(1, boundsBuf);
		clampToBox(boundsBuf, readFacing());
		if (stats[0x1f] == 1) {
			advanceFrame();
		}
		// stateTicks gains 2 per idle tick, here and in state 0, and is never reset, so the
		// params[9] wait is about halved and then the range check runs every tick.
		stateTicks++;
		int dx = posX - hero.posX >> 8;
		int dy = posY - hero.posY >> 8;
		MathUtil.setScratchPoint(dx, dy);
		switch (state) {
		case 0:
			shieldTime = 10000;
			stateTicks++;
			setPhaseFlags(1074790400);
			if (!isFacing(hero)) {
				turnAround();
			}
			switch (subState) {
			case 0:
				if (stateTicks > params[9]) {
					if (Math.abs(dx) <= params[7] && Math.abs(dy) <= 128 && keys.isPressed(4)) {
						setAction(3);
						playAnim(4, true);
					} else if (Math.abs(dx) > params[7] && Math.abs(dy) <= 128 && keys.isPressed(4)) {
						playAnim(1, true);
					}
				}
				break;
			case 1:
				if (keys.isPressed(4)) {
					setAction(1);
					playAnim(3, true);
				}
				break;
			case 2:
				if (keys.isPressed(4)) {
					playAnim(0, true);
				}
				break;
			default:
				break;
			}
			break;
		case 1:
			if (keys.isPressed(4)) {
				setAction(0);
				playAnim(2, true);
			}
			break;
		case 3:
			if (isVisible() && getVariant() != 0) {
				switch (getVariant()) {
				case 1:
					EngineActivity_Cowboy.gameEngine.playSound(33);
					break;
				case 2:
					EngineActivity_Cowboy.gameEngine.playSound(34);
					break;
				default:
					break;
				}
			}
			shieldTime = 0;
			switch (subState) {
			case 4:
				if (!isFacing(hero)) {
					turnAround();
				}
				if (keys.isPressed(4)) {
					setAction(0);
					playAnim(0, true);
				}
				animDir = (readFacing() == -1) ? 0 : rightDir;
				applyMove();
				break;
			default:
				break;
			}
			break;
		case 4:
			setTimerFlags(1075838976);
			setAction(9);
			playAnim(5, false);
			break;
		case 9:
			if (isVisible() && getVariant() != 0) {
				switch (getVariant()) {
				case 1:
					EngineActivity_Cowboy.gameEngine.playSound(27);
					break;
				case 2:
					EngineActivity_Cowboy.gameEngine.playSound(31);
					break;
				case 3:
					EngineActivity_Cowboy.gameEngine.playSound(32);
					break;
				default:
					break;
				}
			}
			exitTicks++;
			if (keys.isPressed(4) && exitTicks > 1) {
				exitTicks = 0;
				if (params[10] != -1) {
					spawnChild(params[10], posX - 5120, posY, (readFacing() == -1) ? true : defaultFlip);
				}
				release();
				releaseTarget(params[4]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Gate run before each tick's behaviour. With actor.handled already true it returns true at
	 * once. Otherwise, with a link in params[4], it passes only when the id is 0 to 100,
	 * GameView.idToSlot maps it to a slot, that actor's params[3] is 1 and this actor is on
	 * screen; without a link, being on screen is enough. Passing sets handled and the timer flags,
	 * so later calls skip the checks; failing leaves handled false.
	 */
	private boolean canAct(Actor actor) {
		boolean result = true;
		if (!actor.handled) {
			if (actor.params[4] != -1) {
				int targetId = actor.params[4];
				// wait until the linked actor reports ready
				if (targetId >= 0 && targetId <= 100 && GameView.idToSlot[targetId] != -1
						&& GameView.actors[GameView.idToSlot[targetId]].params[3] == 1
						&& isOnScreen(this)) {
					setTimerFlags(-2147483640);
					actor.handled = true;
					return result;
				}
				setPhaseFlags(-2147483640);
			} else if (isOnScreen(this)) {
				actor.handled = true;
				setTimerFlags(-2147483640);
				return result;
			}
			result = false;
		}
		return result;
	}

	/**
	 * When flag 8 is set, resets the pose, clears targets and sets bits 0 and 24 (0x1000001)
	 * before the base preparation runs.
	 */
	@Override
	public final void prepare() {
		if (isFlagSet(8)) {
			resetPose();
			clearTargets();
			flags |= 0x1000001;
		}
		super.prepare();
	}

	/**
	 * Delegates to the base class and, when the resulting state is 0, zeroes comboStep. It returns
	 * false whatever the base call returned.
	 */
	@Override
	public final boolean setAction(int action) {
		super.setAction(action);
		switch (state) {
		case 0:
			comboStep = 0;
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Runs the base update and, only when it returns true, dispatches on
	 * GameConfig.triggerTargets[typeId], then clears dirty and returns true. Values 5, 9, 10, 11
	 * and 38 are handled inline and the rest call step methods; a value with no case, such as 33,
	 * does nothing that tick but still clears dirty.
	 */
	@Override
	public final boolean update() {
		boolean updated = false;
		if (super.update()) {
			typeSwitch: switch (GameConfig.triggerTargets[typeId]) {
			// Uses box 2 for clamping and calls applyMove only while that box overlaps the hero's
			// box 1 and the hero is not in state 5. With flag 16 it is released once more than 60
			// ticks have passed.
			case 5: {
				if (isStarting(1074266112)) {
					flags |= 1;
					flags |= 0x1000000;
					setTimerFlags(-2147483392);
					setPhaseFlags(1074266112);
					setAction(0);
					playAnim(0, true);
					resetPose();
					setPhaseFlags(-2147483640);
					params[0] = readConfig(16399);
					setSpeed(params[0]);
					loadTuning();
					if (params[4] != -1) {
						hasTarget = true;
					}
					stats[0x20] = 0;
					finishInit();
					break;
				}
				if (!canAct(this)) {
					setPhaseFlags(-2147483640);
					handled = false;
					break;
				}
				if (stats[0x1b] != -1) {
					shieldTime = 100;
					takeHit();
				} else {
					shieldTime = 0;
				}
				HeroPlayer hero = GameView.player;
				attackNear(this);
				getBox(2, boundsBuf);
				clampToBox(boundsBuf, readFacing());
				hero.getBox(1, rectBuf);
				if (stats[0x1f] == 1) {
					advanceFrame();
				}
				stateTicks++;
				MathUtil.setScratchPoint(posX - hero.posX >> 8, posY - hero.posY >> 8);
				// Forced to 1000 every tick, after the hit check above chose 0 or 100.
				shieldTime = 1000;
				if (MathUtil.intersects(rectBuf, boundsBuf) && hero.state != 5) {
					applyMove();
				}
				if (stateTicks > 60 && isFlagSet(16)) {
					release();
				}
				break;
			}
			// Behaviour for trigger value 9 with fixed ranges: params[6] 180 px for melee,
			// params[7] 400 px for walking, params[9] 14 ticks between checks. It sets its own
			// vertical motion whenever it has none, may play a one-off entry animation from
			// params[14], and from idle subState 7 chooses by |dx| between melee (anim 17 or 18 at
			// random), walking (action 1, anim 14) and running (action 2, anim 16).
			case 9: {
				HeroPlayer hero = GameView.player;
				if (isStarting(1074266112)) {
					flags |= 0x1000000;
					flags |= 1;
					setTimerFlags(-2147483392);
					setPhaseFlags(1074266112);
					setAction(0);
					setPhaseFlags(-2147483640);
					params[0] = readConfig(16399);
					setSpeed(params[0]);
					loadTuning();
					params[6] = 180;
					params[7] = 400;
					params[9] = 14;
					if (params[4] != -1) {
						hasTarget = true;
					}
					// With params[12] 1 it starts on the screen edge behind it, and the waiting
					// branch below keeps it there until canAct passes.
					if (params[12] == 1) {
						if (readFacing() == -1) {
							posX = Camera2.cameraX + GameConstants.screenWidth << 8;
						} else {
							posX = Camera2.cameraX << 8;
						}
					}
					// params[13] picks idle anim 8 + params[13]; in state 0, subStates 8 to 13
					// switch to anim 7 once canSee(hero) holds.
					if (params[13] != -1) {
						playAnim(params[13] + 8, true);
					} else {
						playAnim(7, true);
					}
					stats[0x20] = 0;
					finishInit();
					break;
				}
				if (!canAct(this)) {
					if (params[12] == 1) {
						if (readFacing() == -1) {
							posX = Camera2.cameraX + GameConstants.screenWidth << 8;
						} else {
							posX = Camera2.cameraX << 8;
						}
					}
					handled = false;
					setPhaseFlags(-2147483640);
					break;
				}
				// The entry animation 28 + params[14] is started on the first active tick and
				// params[14] is then set to -1; subStates 28 to 33 keep it shielded until
				// keys.isPressed(4).
				if (params[14] != -1) {
					setAction(0);
					playAnim(params[14] + 28, true);
					params[14] = -1;
				}
				if (stats[0x1b] != -1) {
					shieldTime = 100;
					takeHit();
				} else {
					shieldTime = 0;
				}
				attackNear(this);
				getBox(1, boundsBuf);
				clampToBox(boundsBuf, readFacing());
				// Example: with velocityY and accelY both 0 and not airborne, it gets 7680 (30 px)
				// and 768 (3 px); grounded is refreshed by checkOnPlatform only on ticks that
				// advance frames.
				if (!airborne && velocityY == 0 && accelY == 0) {
					velocityY = 7680;
					accelY = 768;
				}
				if (stats[0x1f] == 1) {
					advanceFrame();
					grounded = checkOnPlatform(this);
				}
				stateTicks++;
				int dx = posX - hero.posX >> 8;
				int dy = posY - hero.posY >> 8;
				MathUtil.setScratchPoint(dx, dy);
				switch (state) {
				case 0:
					setPhaseFlags(1074790400);
					switch (subState) {
					case 7:
						if (!isFacing(hero)) {
							turnAround();
						}
						if (stateTicks <= params[9] && readyFlag) {
							break;
						}
						// Example with the fixed ranges: |dx| 120 melees, 250 walks, 500 runs,
						// each only with |dy| of 128 or less and keys.isPressed(4); randomInt(0,
						// 100) of 50 or less picks anim 17.
						if (Math.abs(dx) <= params[6] && Math.abs(dy) <= 128 && keys.isPressed(4)) {
							if (MathUtil.randomInt(0, 100) <= 50) {
								setAction(3);
								playAnim(17, false);
							} else {
								setAction(3);
								playAnim(18, false);
							}
						} else if (Math.abs(dx) > params[6] && Math.abs(dx) <= params[7] && Math.abs(dy) <= 128
								&& keys.isPressed(4)) {
							setAction(1);
							playAnim(14, true);
						} else if (Math.abs(dx) > params[7] && Math.abs(dy) <= 128 && keys.isPressed(4)) {
							setAction(2);
							playAnim(16, true);
						}
						stateTicks = 0;
						break;
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
						if (canSee(hero)) {
							playAnim(7, true);
						}
						break;
					case 28:
					case 29:
					case 30:
					case 31:
					case 32:
					case 33:
						if (isVisible() && getVariant() != 0) {
							EngineActivity_Cowboy.gameEngine.playSound(52);
						}
						shieldTime = 10000;
						if (keys.isPressed(4)) {
							shieldTime = 0;
							if (params[13] != -1) {
								playAnim(params[13] + 8, true);
							} else {
								playAnim(7, true);
							}
						}
						break;
					default:
						break;
					}
					break;
				case 1:
				case 2:
					if (!isFacing(hero)) {
						turnAround();
					}
					switch (subState) {
					case 14:
					case 16:
						if (Math.abs(dx) <= params[6] && Math.abs(dy) <= 128 && keys.isPressed(4)) {
							if (MathUtil.randomInt(0, 100) <= 50) {
								setAction(3);
								playAnim(17, false);
								break;
							}
							setAction(3);
							playAnim(18, false);
							break;
						}
						if (Math.abs(dx) > params[6] && Math.abs(dx) <= params[7] && Math.abs(dy) <= 128
								&& keys.isPressed(4)) {
							setAction(1);
							playAnim(14, true);
							break;
						}
						if (Math.abs(dx) > params[7] && Math.abs(dy) <= 128 && keys.isPressed(4)) {
							setAction(2);
							playAnim(16, true);
						}
						break;
					default:
						break;
					}
					break;
				case 3:
					readyFlag = true;
					if (isVisible() && getVariant() != 0) {
						switch (getVariant()) {
						case 1:
							EngineActivity_Cowboy.gameEngine.playSound(33);
							break;
						case 2:
							EngineActivity_Cowboy.gameEngine.playSound(34);
							break;
						case 3:
							EngineActivity_Cowboy.gameEngine.playSound(35);
							break;
						case 4:
							EngineActivity_Cowboy.gameEngine.playSound(36);
							break;
						case 5:
							EngineActivity_Cowboy.gameEngine.playSound(37);
							break;
						default:
							break;
						}
					}
					switch (subState) {
					case 17:
					case 18: {
						if (!isFacing(hero)) {
							turnAround();
						}
						if (keys.isPressed(4)) {
							// randomInt(0, 100) of 30 or less sends it to wait state 10 with anim
							// 15; otherwise it returns to idle anim 7.
							if (MathUtil.randomInt(0, 100) <= 30) {
								setAction(10);
								playAnim(15, true);
							} else {
								setAction(0);
								playAnim(7, true);
							}
						}
						animDir = (readFacing() == -1) ? 0 : 1;
						int currentSub = subState;
						applyMove();
						break;
					}
					default:
						break;
					}
					break;
				case 4:
					setTimerFlags(1075838976);
					setAction(9);
					playAnim(deathStyle + 21, false);
					break;
				case 5:
					// Most hit subStates return to idle anim 7; subStates 2 and 4 chain to anims
					// 20 and 19 first, and a subState not listed switches straight to a melee
					// attack with anim 18.
					switch (subState) {
					case 0:
					case 1:
					case 3:
					case 5:
					case 6:
					case 19:
					case 20:
						if (isVisible() && getVariant() != 0) {
							switch (getVariant()) {
							case 1:
								EngineActivity_Cowboy.gameEngine.playSound(28);
								break;
							case 2:
								EngineActivity_Cowboy.gameEngine.playSound(29);
								break;
							case 3:
								EngineActivity_Cowboy.gameEngine.playSound(23);
								break;
							case 4:
								EngineActivity_Cowboy.gameEngine.playSound(39);
								break;
							case 5:
								EngineActivity_Cowboy.gameEngine.playSound(40);
								break;
							default:
								break;
							}
						}
						if (keys.isPressed(4)) {
							setAction(0);
							playAnim(7, true);
						}
						break;
					case 2:
						if (keys.isPressed(4)) {
							playAnim(20, false);
						}
						break;
					case 4:
						if (keys.isPressed(4)) {
							playAnim(19, false);
						}
						break;
					default:
						setAction(3);
						playAnim(18, true);
						break;
					}
					break;
				case 9:
					if (isVisible() && getVariant() != 0) {
						switch (getVariant()) {
						case 1:
							EngineActivity_Cowboy.gameEngine.playSound(30);
							break;
						case 2:
							EngineActivity_Cowboy.gameEngine.playSound(31);
							break;
						case 3:
							EngineActivity_Cowboy.gameEngine.playSound(32);
							break;
						case 4:
							EngineActivity_Cowboy.gameEngine.playSound(23);
							break;
						case 5:
							EngineActivity_Cowboy.gameEngine.playSound(41);
							break;
						default:
							break;
						}
					}
					exitTicks++;
					if (keys.isPressed(4) && exitTicks > 1) {
						exitTicks = 0;
						// Each finished death of this kind lowers activeShots, which the
						// gunslinger's volley waits on.
						if (activeShots > 0) {
							activeShots--;
						}
						if (params[10] != -1) {
							spawnChild(params[10], posX - 5120, posY, readFacing() == -1);
						}
						release();
						releaseTarget(params[4]);
					}
					break;
				case 10:
					// State 10 ends when blocked is set or keys.isPressed(4) holds.
					if (!blocked && !keys.isPressed(4)) {
						break;
					}
					setAction(0);
					playAnim(7, true);
					break;
				default:
					break;
				}
				break;
			}
			// Behaviour for trigger value 10: it starts on the screen edge behind it at the hero's
			// height, facing the hero. State 1 subState 1 approaches, shielded, until the hero is
			// within params[6] across and 128 down; it then pauses with sound 43, turns round and
			// moves off with anim 3. Once on screen, passing the side it heads toward releases it,
			// as does finishing state 9. Breaks to typeSwitch skip the release at the end; breaks
			// to stateSwitch reach it.
			case 10: {
				HeroPlayer hero = GameView.player;
				if (isStarting(1074266112)) {
					flags |= 0x1000000;
					flags |= 1;
					setTimerFlags(-2147483392);
					setPhaseFlags(1074266112);
					resetPose();
					setPhaseFlags(-2147483640);
					params[0] = readConfig(16399);
					setSpeed(params[0]);
					loadTuning();
					if (params[4] != -1) {
						hasTarget = true;
					}
					if (readFacing() == -1) {
						posX = Camera2.cameraX + GameConstants.screenWidth << 8;
					} else {
						posX = Camera2.cameraX << 8;
					}
					posY = hero.posY;
					if (!isFacing(hero)) {
						turnAround();
					}
					setAction(1);
					playAnim(1, true);
					stats[0x20] = 1;
					finishInit();
					// warned is cleared in this start-up branch, so each trigger-10 actor that
					// starts can play sound 42 again.
					warned = false;
					break;
				}
				if (!canAct(this)) {
					setPhaseFlags(-2147483640);
					handled = false;
					break;
				}
				// warning sound once per run
				if (!warned) {
					EngineActivity_Cowboy.gameEngine.playSound(42);
					warned = true;
				}
				if (stats[0x1b] != -1) {
					shieldTime = 100;
					takeHit();
				} else {
					shieldTime = 0;
				}
				attackNear(this);
				getBox(1, boundsBuf);
				clampToBox(boundsBuf, readFacing());
				if (stats[0x1f] == 1) {
					advanceFrame();
				}
				stateTicks++;
				int dx = posX - hero.posX >> 8;
				int dy = posY - hero.posY >> 8;
				MathUtil.setScratchPoint(dx, dy);
				stateSwitch: switch (state) {
				case 0:
					shieldTime = 10000;
					stateTicks++;
					setPhaseFlags(1074790400);
					switch (subState) {
					case 0:
						if (keys.isPressed(4)) {
							setAction(1);
							playAnim(1, true);
						}
						break;
					case 2:
						if (isVisible() && getVariant() != 0) {
							EngineActivity_Cowboy.gameEngine.playSound(43);
						}
						if (keys.isPressed(4)) {
							turnAround();
							setAction(1);
							playAnim(3, true);
						}
						break;
					default:
						break;
					}
					break typeSwitch;
				case 1:
					switch (subState) {
					case 1:
						shieldTime = 10000;
						if (Math.abs(dx) <= params[6] && Math.abs(dy) <= 128 && keys.isPressed(4)) {
							setAction(0);
							playAnim(2, true);
							stateTicks = 0;
						}
						break;
					case 3:
						shieldTime = 0;
						if (posX > Camera2.cameraX << 8 && posX < Camera2.cameraX + GameConstants.screenWidth << 8) {
							grabbed = true;
						}
						if (grabbed && (posX <= Camera2.cameraX << 8 && readFacing() == -1
								|| posX >= Camera2.cameraX + GameConstants.screenWidth << 8 && readFacing() == 1)
								|| grabbed && (posX <= 10240 && readFacing() == -1
										|| posX >= GameView.tileMap.mapData.pixelWidth - 40 << 8 && readFacing() == 1)) {
							grabbed = false;
							break stateSwitch;
						}
						break;
					default:
						break;
					}
					break typeSwitch;
				case 4:
					setTimerFlags(1075838976);
					setAction(9);
					playAnim(4, false);
					break typeSwitch;
				case 9:
					exitTicks++;
					if (keys.isPressed(4) && exitTicks > 1) {
						exitTicks = 0;
						if (params[10] != -1) {
							spawnChild(params[10], posX - 5120, posY, readFacing() == -1);
						}
						// This inner break leaves only the state switch and falls through to the
						// release below.
						break;
					}
					break typeSwitch;
				default:
					break typeSwitch;
				}
				release();
				releaseTarget(params[4]);
				break;
			}
			// Behaviour for trigger value 11: a flyer without an attack, kept on the screen edge
			// behind it while waiting when params[12] is 1, released once it has crossed the
			// screen, or after states 4 and 9 when killed.
			case 11: {
				HeroPlayer hero = GameView.player;
				if (isStarting(1074266112)) {
					flags &= ~1;
					flags &= 0xfeffffff;
					setTimerFlags(-2147483392);
					setPhaseFlags(1074266112);
					setAction(1);
					playAnim(0, true);
					setPhaseFlags(-2147483640);
					params[0] = readConfig(16399);
					setSpeed(params[0]);
					loadTuning();
					if (params[4] != -1) {
						hasTarget = true;
					}
					if (params[12] == 1) {
						if (readFacing() == -1) {
							posX = Camera2.cameraX + GameConstants.screenWidth << 8;
						} else {
							posX = Camera2.cameraX << 8;
						}
						posY = Camera2.cameraY + 128 << 8;
					}
					stats[0x20] = 1;
					finishInit();
					break;
				}
				if (!canAct(this)) {
					if (params[12] == 1) {
						if (readFacing() == -1) {
							posX = Camera2.cameraX + GameConstants.screenWidth << 8;
						} else {
							posX = Camera2.cameraX << 8;
						}
						posY = Camera2.cameraY + 128 << 8;
					}
					setPhaseFlags(-2147483640);
					handled = false;
					break;
				}
				if (stats[0x1b] != -1) {
					shieldTime = 100;
					takeHit();
				} else {
					shieldTime = 0;
				}
				attackNear(this);
				if (stats[0x1f] == 1) {
					advanceFrame();
				}
				getBox(1, boundsBuf);
				clampToBox(boundsBuf, readFacing());
				stateTicks++;
				switch (state) {
				case 1:
				case 2:
					if (posX > Camera2.cameraX << 8 && posX < Camera2.cameraX + GameConstants.screenWidth << 8) {
						grabbed = true;
					}
					if (grabbed && (posX <= Camera2.cameraX << 8 && readFacing() == -1
							|| posX >= Camera2.cameraX + GameConstants.screenWidth << 8 && readFacing() == 1)
							|| grabbed && (posX <= 10240 && readFacing() == -1
									|| posX >= GameView.tileMap.mapData.pixelWidth - 40 << 8 && readFacing() == 1)) {
						grabbed = false;
						release();
					}
					break;
				case 4:
					setAction(9);
					playAnim(1, false);
					break;
				case 9:
					exitTicks++;
					if (keys.isPressed(4) && exitTicks > 1) {
						exitTicks = 0;
						if (params[10] != -1) {
							spawnChild(params[10], posX - 5120, posY, readFacing() == -1);
						}
						release();
						releaseTarget(params[4]);
					}
					break;
				default:
					break;
				}
				break;
			}
			case 12:
				stepBrute();
				break;
			case 13:
				stepBlast();
				break;
			case 14:
				stepFlyBy();
				break;
			case 15:
				stepGuard();
				break;
			case 16:
				stepSentry();
				break;
			case 17:
				stepShooter();
				break;
			case 18:
				stepPatrol();
				break;
			case 19:
				stepCharge();
				break;
			case 20:
				stepTrap();
				break;
			case 21:
				stepChest();
				break;
			case 22:
				stepCollect();
				break;
			case 23:
				stepHunt();
				break;
			case 24:
				stepScoreBonus();
				break;
			case 25:
				stepTrack();
				break;
			case 26:
				stepSweep();
				break;
			case 27:
				stepLock();
				break;
			case 28:
				stepParasite();
				break;
			case 29:
				stepRush();
				break;
			case 30:
				stepBomber();
				break;
			case 31:
				stepBarrel();
				break;
			case 32:
				stepPlatform();
				break;
			case 34:
				stepSnare();
				break;
			case 35:
				stepReleaser();
				break;
			case 36:
				stepProjectile();
				break;
			case 37:
				stepRiding();
				break;
			// Behaviour for trigger value 38: the trigger-9 fighter made to keep away. params[6]
			// is fixed at 180 px and params[9] at 33 ticks. A hero that close makes it face the
			// half of the screen the hero is not in and run (action 2, anim 16). Otherwise it
			// melees only while more than 64 px inside both screen edges, and walks (action 1,
			// anim 14) when nearer an edge.
			case 38: {
				HeroPlayer hero = GameView.player;
				if (isStarting(1074266112)) {
					flags |= 0x1000000;
					flags |= 1;
					setTimerFlags(-2147483392);
					setPhaseFlags(1074266112);
					setAction(0);
					setPhaseFlags(-2147483640);
					params[0] = readConfig(16399);
					setSpeed(params[0]);
					loadTuning();
					params[9] = 33;
					params[6] = 180;
					if (params[4] != -1) {
						hasTarget = true;
					}
					if (params[12] == 1) {
						if (readFacing() == -1) {
							posX = Camera2.cameraX + GameConstants.screenWidth << 8;
						} else {
							posX = Camera2.cameraX << 8;
						}
					}
					if (params[13] != -1) {
						playAnim(params[13] + 8, true);
					} else {
						playAnim(7, true);
					}
					stats[0x20] = 0;
					finishInit();
					break;
				}
				if (!canAct(this)) {
					if (params[12] == 1) {
						if (readFacing() == -1) {
							posX = Camera2.cameraX + GameConstants.screenWidth << 8;
						} else {
							posX = Camera2.cameraX << 8;
						}
					}
					handled = false;
					setPhaseFlags(-2147483640);
					break;
				}
				if (params[14] != -1) {
					setAction(0);
					playAnim(params[14] + 28, true);
					params[14] = -1;
				}
				if (stats[0x1b] != -1) {
					shieldTime = 100;
					takeHit();
				} else {
					shieldTime = 0;
				}
				attackNear(this);
				getBox(1, boundsBuf);
				clampToBox(boundsBuf, readFacing());
				if (!airborne && velocityY == 0 && accelY == 0) {
					velocityY = 7680;
					accelY = 768;
				}
				if (stats[0x1f] == 1) {
					advanceFrame();
					grounded = checkOnPlatform(this);
				}
				stateTicks++;
				int dx = posX - hero.posX >> 8;
				int dy = posY - hero.posY >> 8;
				MathUtil.setScratchPoint(dx, dy);
				switch (state) {
				case 0:
					setPhaseFlags(1074790400);
					switch (subState) {
					case 7:
						if (!isFacing(hero)) {
							turnAround();
						}
						if (stateTicks <= params[9] && readyFlag) {
							break;
						}
						if (Math.abs(dx) <= params[6] && Math.abs(dy) <= 128 && keys.isPressed(4)) {
							// run away toward the far half of the screen
							if (hero.posX >> 8 >= Camera2.cameraX + (GameConstants.screenWidth >> 1)) {
								if (readFacing() == 1) {
									turnAround();
								}
							} else if (hero.posX >> 8 < Camera2.cameraX + (GameConstants.screenWidth >> 1)
									&& readFacing() == -1) {
								turnAround();
							}
							setAction(2);
							playAnim(16, true);
						} else if (posX >= Camera2.cameraX + 64 << 8
								&& posX <= Camera2.cameraX + GameConstants.screenWidth - 64 << 8 || Math.abs(dy) > 128
								|| !keys.isPressed(4)) {
							if (posX >= Camera2.cameraX + 64 << 8
									&& posX <= Camera2.cameraX + GameConstants.screenWidth - 64 << 8
									&& Math.abs(dy) <= 128 && keys.isPressed(4)) {
								int roll = MathUtil.randomInt(0, 100);
								if (roll <= 50) {
									setAction(3);
									playAnim(17, false);
								} else if (roll > 50) {
									setAction(3);
									playAnim(18, false);
								}
							}
						} else {
							setAction(1);
							playAnim(14, true);
						}
						stateTicks = 0;
						break;
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
						if (canSee(hero)) {
							playAnim(7, true);
						}
						break;
					case 28:
					case 29:
					case 30:
					case 31:
					case 32:
					case 33:
						if (isVisible() && getVariant() != 0) {
							EngineActivity_Cowboy.gameEngine.playSound(52);
						}
						shieldTime = 10000;
						if (keys.isPressed(4)) {
							shieldTime = 0;
							if (params[13] != -1) {
								playAnim(params[13] + 8, true);
							} else {
								playAnim(7, true);
							}
						}
						break;
					default:
						break;
					}
					break;
				case 1:
					if (!isFacing(hero)) {
						turnAround();
					}
					switch (subState) {
					case 14:
					case 16: {
						if (Math.abs(dx) <= params[6] && Math.abs(dy) <= 128 && keys.isPressed(4)) {
							if (hero.posX >> 8 >= Camera2.cameraX + (GameConstants.screenWidth >> 1)) {
								if (readFacing() == 1) {
									turnAround();
								}
							} else if (hero.posX >> 8 < Camera2.cameraX + (GameConstants.screenWidth >> 1)
									&& readFacing() == -1) {
								turnAround();
							}
							setAction(2);
							playAnim(16, true);
							break;
						}
						if (posX >= Camera2.cameraX + 64 << 8
								&& posX <= Camera2.cameraX + GameConstants.screenWidth - 64 << 8
								|| Math.abs(dy) > 128 || !keys.isPressed(4)) {
							if (posX >= Camera2.cameraX + 64 << 8
									&& posX <= Camera2.cameraX + GameConstants.screenWidth - 64 << 8
									&& Math.abs(dy) <= 128 && keys.isPressed(4)) {
								int roll = MathUtil.randomInt(0, 100);
								if (roll <= 50) {
									setAction(3);
									playAnim(17, false);
								} else if (roll > 50) {
									setAction(3);
									playAnim(18, false);
								}
							}
							break;
						}
						setAction(1);
						playAnim(14, true);
						break;
					}
					default:
						break;
					}
					break;
				case 2: {
					// The run stops 128 px before the screen edge it heads to, or at once when
					// edgeAllowed is set. Example: facing left with cameraX 0, it keeps running
					// while posX is above 128 px.
					if (readFacing() == -1) {
						if (posX > Camera2.cameraX + 128 << 8 && !edgeAllowed) {
							break;
						}
						setAction(0);
						playAnim(7, true);
						break;
					}
					if (posX < Camera2.cameraX + GameConstants.screenWidth - 128 << 8 && !edgeAllowed) {
						break;
					}
					setAction(0);
					playAnim(7, true);
					break;
				}
				case 3:
					readyFlag = true;
					if (isVisible() && getVariant() != 0) {
						switch (getVariant()) {
						case 1:
							EngineActivity_Cowboy.gameEngine.playSound(33);
							break;
						case 2:
							EngineActivity_Cowboy.gameEngine.playSound(34);
							break;
						case 3:
							EngineActivity_Cowboy.gameEngine.playSound(35);
							break;
						case 4:
							EngineActivity_Cowboy.gameEngine.playSound(36);
							break;
						case 5:
							EngineActivity_Cowboy.gameEngine.playSound(37);
							break;
						default:
							break;
						}
					}
					switch (subState) {
					case 17:
					case 18: {
						if (!isFacing(hero)) {
							turnAround();
						}
						if (keys.isPressed(4)) {
							if (MathUtil.randomInt(0, 100) <= 30) {
								setAction(10);
								playAnim(15, true);
							} else {
								setAction(0);
								playAnim(7, true);
							}
						}
						animDir = (readFacing() == -1) ? 0 : 1;
						int currentSub = subState;
						applyMove();
						break;
					}
					default:
						break;
					}
					break;
				case 4:
					setTimerFlags(1075838976);
					setAction(9);
					playAnim(deathStyle + 21, false);
					break;
				case 5:
					switch (subState) {
					case 0:
					case 1:
					case 3:
					case 5:
					case 6:
					case 19:
					case 20:
						if (isVisible() && getVariant() != 0) {
							switch (getVariant()) {
							case 1:
								EngineActivity_Cowboy.gameEngine.playSound(28);
								break;
							case 2:
								EngineActivity_Cowboy.gameEngine.playSound(29);
								break;
							case 3:
								EngineActivity_Cowboy.gameEngine.playSound(23);
								break;
							case 4:
								EngineActivity_Cowboy.gameEngine.playSound(39);
								break;
							case 5:
								EngineActivity_Cowboy.gameEngine.playSound(40);
								break;
							default:
								break;
							}
						}
						if (keys.isPressed(4)) {
							setAction(0);
							playAnim(7, true);
						}
						break;
					case 2:
						if (keys.isPressed(4)) {
							playAnim(20, false);
						}
						break;
					case 4:
						if (keys.isPressed(4)) {
							playAnim(19, false);
						}
						break;
					default:
						setAction(3);
						playAnim(18, true);
						break;
					}
					break;
				case 9:
					if (isVisible() && getVariant() != 0) {
						switch (getVariant()) {
						case 1:
							EngineActivity_Cowboy.gameEngine.playSound(30);
							break;
						case 2:
							EngineActivity_Cowboy.gameEngine.playSound(31);
							break;
						case 3:
							EngineActivity_Cowboy.gameEngine.playSound(32);
							break;
						case 4:
							EngineActivity_Cowboy.gameEngine.playSound(23);
							break;
						case 5:
							EngineActivity_Cowboy.gameEngine.playSound(41);
							break;
						default:
							break;
						}
					}
					exitTicks++;
					if (keys.isPressed(4) && exitTicks > 1) {
						exitTicks = 0;
						if (activeShots > 0) {
							activeShots--;
						}
						if (params[10] != -1) {
							spawnChild(params[10], posX - 5120, posY, readFacing() == -1);
						}
						release();
						releaseTarget(params[4]);
					}
					break;
				case 10:
					// Unlike trigger 9, state 10 also ends when the actor is within 128 px of
					// either screen edge.
					if (!blocked && posX > Camera2.cameraX + 128 << 8
							&& posX < Camera2.cameraX + GameConstants.screenWidth - 128 << 8) {
						break;
					}
					setAction(0);
					playAnim(7, true);
					break;
				default:
					break;
				}
				break;
			}
			case 50:
				stepTeleporter();
				break;
			case 51:
				stepBrawler();
				break;
			case 52:
				stepGunslinger();
				break;
			case 53:
				stepSummoner();
				break;
			case 54:
				stepBoss();
				break;
			default:
				break;
			}
			dirty = false;
			updated = true;
		}
		return updated;
	}

	/**
	 * Returns resourceData together with an empty second entry.
	 */
	@Override
	public final byte[][] getResources() {
		return new byte[][]{resourceData, new byte[0]};
	}
}
