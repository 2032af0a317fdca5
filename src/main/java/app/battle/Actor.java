/*
 * Actor is the shared base of every game object and carries it through its life. spawnChild picks
 * a subclass from the type's kind in the scene tables, puts it in a free slot of GameView's slot
 * array, appends it to the singly linked active list and calls prepare. Each tick GameView calls
 * update (animation, frame-driven motion, a fighter's strike on the hero, timers), and
 * advanceFrame moves it in 8.8 fixed point against 64-px tiles. release only marks the actor, and
 * removeReleased unlinks marked actors after the update pass. Hits go through linkTo and
 * setDamage, which set GameView's HUD dirty flags.
 */
package app.battle;

import app.config.GameConstants;
import app.config2.GameConfig;
import app.core.GameView;
import app.core.MathUtil;
import app.view.Camera2;
import android.os.Message;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;
import com.welravio.changle.graphics.CanvasPainter;
import com.welravio.engine.graphics.anim.AnimationPlayer;
import com.welravio.game.item.ItemState;

/**
 * Base of every game object: the hero, enemies, platforms, pickups, projectiles and touch buttons.
 * Positions and velocities are 8.8 fixed point. A flag argument with bit 31 set addresses the
 * status word, one with bit 30 set the event word; the low 30 bits are the mask. The raw flags
 * word has bit 0 for gravity and bit 24 for map collision.
 */
public class Actor {
	/**
	 * Hero animation ids by action row and form column, as HeroPlayer and the buttons index them:
	 * 3 = combo steps 10..13, form attacks [stats[34] + 3], specials 50/51 ([9]/[10], action 27), form 4's
	 * second attack [11]; 5 = hurt [0] + attackParams[0]; 6 = air: [0]/[4] the action button's jumps (68 and
	 * 69 chains), [1] the jump rise and [2] the fall (both steered by updateCharge), [8] the dive, [10] the
	 * push down; 14..18 = form stances by stats[34] (16..18 from form 1); 20 climb, 21 swim, 22 ledge.
	 */
	public static int[][] animTable = {
			{0}, {1}, {16},
			{10, 11, 12, 13, 20, 21, 22, 23, 24, 50, 51, 25},
			{4}, {0, 1, 2, 3, 4, 5},
			{68, 74, 7, 6, 69, 8, 9, 75, 79, 76, 6},
			{15}, {0}, {0}, {0}, {0}, {0}, {0},
			{40, 41, 42, 43, 44, 45}, {30, 31, 32, 33, 34, 35}, {52, 53, 54, 55, 56},
			{87, 88, 89, 90, 91}, {92, 93, 94, 95, 96},
			{0}, {17, 18}, {62, 63, 77}, {57, 58}};
	/** Shared box buffers. */
	public static short[] boundsBuf = new short[4];
	public static short[] rectBuf = new short[4];
	public static short[] boundsA = new short[4];
	public static short[] boundsB = new short[4];
	/**
	 * Scratch boxes for touches, hits, getContactMask, checkOnPlatform and onSpecialTouch; every
	 * one of these calls overwrites them, so a result must be read before the next such call.
	 */
	private static short[] probe = new short[4];
	private static short[] probe2 = new short[4];

	/**
	 * 8.8 fixed point: posX >> 8 is the pixel, so 0x1280 is 18 px plus 0x80/256, i.e. 18.5 px.
	 */
	public int posX;
	public int posY;
	public int startX;
	public int startY;
	public int velocityX;
	public int velocityY;
	public int accelX;
	public int accelY;
	/** Carry velocity from a platform or speed zone, consumed by the next physics step. */
	public int pushX;
	public int dashSpeed;
	/**
	 * Added to velocityY by the next advanceFrame only, then cleared there.
	 */
	public int jumpBoost;
	public int lastVelX;
	public int animDir;
	public int flags;
	/**
	 * Bit 0 faces left (readFacing, turnAround); bit 3 (8) is set by prepare and cleared by
	 * release; setTimerFlags with bit 31 sets the others.
	 */
	public int status;
	/**
	 * Written through setTimerFlags/setPhaseFlags with a non-negative argument, e.g. 0x40100000
	 * sets bit 0x100000 here on a hit.
	 */
	public int events;
	public int typeId;
	/**
	 * Scene id; only ids 0..100 are entered in GameView.idToSlot, so findActor returns null for
	 * any other.
	 */
	public int id = -1;
	/** Scene record index, or -1. */
	public int entry = -1;
	public int kind;
	public int team;
	public int state;
	public int subState;
	public int stateTicks;
	public int exitTicks;
	public int elapsed;
	public int comboStep;
	public int spriteIndex;
	public int attackStep;
	public AnimationPlayer keys;
	public AnimationPlayer bonusEffect;
	/**
	 * As read here: [0] HP, [1] max HP, [2] MP, [3] max MP, [4] attack, [5] defence, [31] physics
	 * on, [32] animation-driven motion, [33] 1 on the hero.
	 */
	public int[] stats = new int[48];
	public int[] params = new int[18];
	/**
	 * [0] is set to 5 and [4] to 0 by linkTo; applyDamage sets only [0].
	 */
	public int[] attackParams = new int[5];
	public byte[] resourceData = new byte[0];
	public short[] rect = new short[4];
	public short[] probeRect = new short[4];
	/**
	 * Invulnerability ticks: counts down in update, blocks the hero's contact and strike damage
	 * while above 0 and makes draw blink.
	 */
	public int shieldTime;
	/**
	 * Three status-effect slots with their ticks left and a value; slot 0's value is the HP lost
	 * per second while it lasts.
	 */
	public boolean[] bonusUsed = new boolean[3];
	public int[] bonusDuration = new int[3];
	public int[] bonusValue = new int[3];
	public int hitKind;
	public int deathStyle;
	public boolean attackPending;
	public boolean killed;
	public boolean hitByPlayer;
	public boolean collided;
	public boolean blocked;
	public boolean edgeAllowed;
	public boolean airborne;
	public boolean grounded;
	public boolean triggered;
	public boolean handled;
	public boolean hasTarget;
	public boolean grabbed;
	public boolean readyFlag;
	public boolean dirty;
	public boolean dismissed;
	public boolean released;
	public boolean alternateForm;
	public boolean blockedAbove;
	public boolean blockedBelow;
	public boolean frontBlocked;
	public boolean backBlocked;
	public boolean ceilingContact;
	public boolean floorContact;
	public boolean swimUp;
	public boolean swimDown;
	public boolean swimRight;
	public boolean climbing;
	public boolean frozen;
	public boolean waitingInput;
	public int hitLeft;
	public int hitRight;
	public int hitUp;
	public int hitDown;
	public int grabFlags;
	public Actor grabTarget;
	public Actor targetActor;
	/**
	 * Floating text and the ticks it stays (20 from showText), drawn by drawAt.
	 */
	private String text;
	private int textTicks;

	public Actor() {
	}

	// ---- spawning, registry, release ----

	/**
	 * Builds the actor of scene record {@code entry} at (x, y) (8.8), registers it at the tail of
	 * GameView's active list and prepares it. Kind 0 places the hero itself. Entry -1 spawns nothing.
	 */
	public static Actor spawnChild(int entry, int x, int y, boolean faceLeft) {
		if (entry < 0) {
			return null;
		}
		// Scene record layout as this code reads it: [off] type, [off+1] id, [off+2..3] position,
		// [off+4] spawn bits, [off+5..8] zone, [off+9] pair count, then key/value pairs from
		// off+10.
		int off = GameConfig.sceneOffsets[entry];
		int type = GameConfig.sceneData[off];
		int slot = 0;
		// First free slot; a full array of GameView.actors spawns nothing and returns null.
		while (slot < GameView.actors.length && GameView.actors[slot] != null) {
			slot++;
		}
		if (slot == GameView.actors.length) {
			return null;
		}
		Actor a;
		// The first matching kind wins. Kind 0 reuses GameView.player, so spawning the hero
		// overwrites its type, position, facing and animation player instead of creating one.
		// Since && binds tighter than ||, the EnemyBrain test reads kind 5, or 9..38 except 33, or
		// 50..54.
		int kind = GameConfig.triggerTargets[type];
		if (kind == 0) {
			a = GameView.player;
		} else if (kind == 2 || kind == 6 || kind == 7 || kind == 33) {
			a = new SkillPlayer();
		} else if (kind == 3 || kind == 4 || kind == 39 || kind == 40 || kind == 48 || kind == 55 || kind == 111 || kind == 112) {
			a = new ScriptedActor();
		} else if (kind == 5 || kind >= 9 && kind <= 38 && kind != 33 || kind >= 50 && kind <= 54) {
			a = new EnemyBrain();
		} else {
			a = new Actor();
		}
		a.typeId = type;
		a.entry = entry;
		a.id = GameConfig.sceneData[off + 1];
		a.posX = a.startX = x;
		a.posY = a.startY = y;
		// Resets status to the facing bit alone; prepare then adds the targetable bit 8.
		a.status = faceLeft ? 1 : 0;
		// A step that never sets animDir (fly-by, projectile, sentry) moves the way the actor faces.
		a.animDir = faceLeft ? 0 : 1;
		a.events = 0;
		a.released = false;
		a.dismissed = false;
		// The animation player takes pixels, so the 8.8 spawn point is shifted down by 8.
		a.keys = new AnimationPlayer(GameConfig.objects[GameConfig.triggerIds[type]], x >> 8, y >> 8);
		a.keys.setFlip(faceLeft);
		// The new slot is appended at the list's tail, so actors update and draw in spawn order.
		GameView.actors[slot] = a;
		GameView.nextLinks[slot] = -1;
		if (GameView.activeHead == -1) {
			GameView.activeHead = slot;
		} else {
			// Walks to the last linked slot; appending costs one pass over the active list.
			int last = GameView.activeHead;
			while (GameView.nextLinks[last] != -1) {
				last = GameView.nextLinks[last];
			}
			GameView.nextLinks[last] = slot;
		}
		if (a.id >= 0 && a.id <= 100) {
			GameView.idToSlot[a.id] = slot;
		}
		// Runs after linking, so prepare of a subclass already finds the actor in the list and
		// under its id.
		a.prepare();
		return a;
	}

	/** Takes the actor out of play; removeReleased unlinks it after the update pass. */
	public void release() {
		// The actor stays linked and drawn until removeReleased runs; from now on update returns
		// false for it at once.
		released = true;
		status &= ~8;
		// Clears the id entry only while it still points at this actor, so a later actor
		// registered under the same id keeps its entry.
		if (id >= 0 && id <= 100 && GameView.idToSlot[id] >= 0 && GameView.actors[GameView.idToSlot[id]] == this) {
			GameView.idToSlot[id] = -1;
		}
	}

	/** Unlinks the released actors from the active list and frees their slots. */
	public static void removeReleased() {
		// prev is the last kept slot; removing the head moves activeHead instead of a link.
		int prev = -1;
		for (int i = GameView.activeHead; i != -1; i = GameView.nextLinks[i]) {
			if (GameView.actors[i].released) {
				if (prev == -1) {
					GameView.activeHead = GameView.nextLinks[i];
				} else {
					GameView.nextLinks[prev] = GameView.nextLinks[i];
				}
				// nextLinks[i] is left as it was, so the loop's step still reaches the next slot.
				// Example: list 3 -> 7 -> 9 with 7 released gives nextLinks[3] = 9 and actors[7] =
				// null.
				GameView.actors[i] = null;
			} else {
				prev = i;
			}
		}
	}

	public static Actor findActor(int id) {
		// Ids outside 0..100, and ids not registered (-1), give null.
		if (id >= 0 && id <= 100 && GameView.idToSlot[id] != -1) {
			return GameView.actors[GameView.idToSlot[id]];
		}
		return null;
	}

	/** Reads tuning key {@code key} (0x400F..0x4020) from this actor's scene record; -1 if absent. */
	public int readConfig(int key) {
		if (entry >= 0) {
			// Pairs sit at off+10+2i (key) and off+11+2i (value); with n = 2 the keys are at
			// off+10 and off+12. An actor without a record (entry -1) always gets -1.
			int off = GameConfig.sceneOffsets[entry];
			int n = GameConfig.sceneData[off + 9];
			for (int i = 0; i < n; i++) {
				if (GameConfig.sceneData[off + 10 + i * 2] == key) {
					return GameConfig.sceneData[off + 11 + i * 2];
				}
			}
		}
		return -1;
	}

	// ---- hooks ----

	/** (Re)start: sets the start event, makes the actor targetable (status 8; release clears it) and resets timers. */
	public void prepare() {
		// 0x40080000 has bit 30 set, so it sets event bit 0x80000; 0x80000008 has bit 31 set, so
		// it sets status bit 8. Both are ORed in, so the facing bit survives a restart.
		setTimerFlags(0x40080000);
		setTimerFlags(0x80000008);
		startX = posX;
		startY = posY;
		stateTicks = 0;
		exitTicks = 0;
		elapsed = 0;
		shieldTime = 0;
	}

	/**
	 * One tick of the shared part: the animation, the hero's frame-driven motion, an attacker's strike
	 * on the hero, the invulnerability timer and the status effects. Returns false when the subclass
	 * logic must not run.
	 */
	public boolean update() {
		// A released actor does no timers or animation, and the caller's subclass logic is
		// skipped.
		if (released) {
			return false;
		}
		// A dismissed actor is released on its next update and takes no further part in that tick.
		if (dismissed) {
			release();
			return false;
		}
		if (shieldTime > 0) {
			shieldTime--;
		}
		for (int i = 0; i < 3; i++) {
			// Duration is decremented before the test, so the tick it reaches 0 ends the effect
			// without damage. Expiry of any slot drops the one shared overlay. Slot 0 deals damage
			// when its ticks left are a multiple of 1000 / unitSize, e.g. every 20 ticks at 50 ms
			// a tick.
			if (bonusUsed[i] && --bonusDuration[i] <= 0) {
				bonusUsed[i] = false;
				bonusEffect = null;
			} else if (bonusUsed[i] && i == 0 && bonusDuration[0] % (1000 / GameConstants.unitSize) == 0) {
				// damage over time, once a second
				setDamage(-bonusValue[0]);
			}
		}
		if (keys != null) {
			keys.update();
			// The flip follows status bit 0 every tick, so turnAround shows on the next update.
			keys.setFlip(readFacing() == -1);
			keys.setPosition(posX >> 8, posY >> 8);
			// The hero (stats[33]) moves by its frames: rateTable[anim] holds dx, dy (px per tick) per frame;
			// an animation without a row (the steered air frames) keeps the velocity.
			if (stats[33] == 1 && keys.animId < FlyerManager.rateTable.length && FlyerManager.rateTable[keys.animId] != null
					&& FlyerManager.rateTable[keys.animId].length > keys.frame * 2) {
				// * binds tighter than <<, so this is (facing * dx) << 8: dx 3 while facing left
				// gives -768, i.e. 3 px a tick leftwards.
				velocityX = readFacing() * FlyerManager.rateTable[keys.animId][keys.frame * 2] << 8;
				// A dy of 0 leaves velocityY alone, so gravity still acts on frames without
				// vertical motion.
				if (FlyerManager.rateTable[keys.animId][keys.frame * 2 + 1] != 0) {
					velocityY = FlyerManager.rateTable[keys.animId][keys.frame * 2 + 1] << 8;
				}
			}
			// A hittable fighter's strike frame (box 2) hurts the hero's body, as the hero's strikes hurt it.
			HeroPlayer hero = GameView.player;
			// isVisible limits the test to the tick a frame starts, so one strike frame hits once;
			// the hero's shieldTime check stops repeat hits while it blinks.
			if (this != hero && hasCapability(1) && stats[0] > 0 && hero.stats[0] > 0 && hero.shieldTime <= 0
					&& isVisible() && hits(hero)) {
				// Sets event bit 0x800000 on the hero, then linkTo takes the damage with this
				// actor as attacker.
				hero.setTimerFlags(0x40800000);
				hero.linkTo(this);
			}
		}
		if (textTicks > 0) {
			textTicks--;
		}
		return true;
	}

	/** Draw hook: the animation at the actor's position, blinking while invulnerable. */
	public void draw(CanvasPainter g) {
		// Skipped on odd shieldTime ticks to blink; a shieldTime above 1000 draws every tick.
		if (keys != null && (shieldTime <= 0 || shieldTime % 2 == 0 || shieldTime > 1000)) {
			keys.setPosition(posX >> 8, posY >> 8);
			keys.draw(g);
		}
		updateEffects();
		// Camera2 gives the world offset, so drawAt receives screen pixels.
		drawAt(g, (posX >> 8) - Camera2.cameraX, (posY >> 8) - Camera2.cameraY);
	}

	public boolean onStep(int step) {
		return true;
	}

	public boolean setAction(int action) {
		// A new action restarts both tick counters at 0.
		state = action;
		stateTicks = 0;
		elapsed = 0;
		return true;
	}

	public boolean checkContact(Actor target) {
		// 15 allows all four sides (1 | 2 | 4 | 8), so any overlap counts.
		return getContactMask(target, 15) != 0;
	}

	/** Solid-actor pass after the tile step; the hero overrides it. */
	public void checkTargets() {
	}

	public byte[][] getResources() {
		return new byte[][]{resourceData, new byte[0]};
	}

	// ---- flags ----

	public boolean isStarting(int flag) {
		// A negative flag has bit 31 set and tests the status word against its low 30 bits, e.g.
		// 0x80000008 tests status bit 8.
		if (flag < 0) {
			return (status & flag & 0x3FFFFFFF) != 0;
		}
		// Bit 30 tests the event word; a flag with neither bit falls through to the type table.
		if ((flag & 0x40000000) != 0) {
			return (events & flag & 0x3FFFFFFF) != 0;
		}
		return isFlagSet(flag);
	}

	/**
	 * Any non-negative flag goes to the event word, whether or not bit 30 is set.
	 */
	public void setTimerFlags(int flag) {
		if (flag < 0) {
			status |= flag & 0x3FFFFFFF;
		} else {
			events |= flag & 0x3FFFFFFF;
		}
	}

	public void setPhaseFlags(int flag) {
		if (flag < 0) {
			status &= ~(flag & 0x3FFFFFFF);
		} else {
			events &= ~(flag & 0x3FFFFFFF);
		}
	}

	/** Per-type flag from the type table. */
	public boolean isFlagSet(int flag) {
		return (GameConfig.triggerFlags[typeId] & flag) != 0;
	}

	/** Capability from the type table: 1 can be hit, 32 solid. */
	public boolean hasCapability(int flag) {
		return (GameConfig.triggerParams[typeId] & flag) != 0;
	}

	// ---- facing ----

	public int readFacing() {
		return (status & 1) != 0 ? -1 : 1;
	}

	public void turnAround() {
		status ^= 1;
	}

	public boolean isFacing(Actor other) {
		// True when the other actor is on the side this one faces; an actor at the same x counts
		// as in front only when facing right.
		return (other.posX < posX) == (readFacing() == -1);
	}

	// ---- animation ----

	public void playAnim(int anim, boolean loop) {
		subState = anim;
		if (keys != null) {
			keys.play(anim, loop);
		}
	}

	/** True on the tick the animation enters a new frame (frame events fire once). */
	public boolean isVisible() {
		return keys != null && keys.isPressed(1);
	}

	/** Event value of the current frame, 0 = none. */
	public int getVariant() {
		return keys == null ? 0 : keys.frameEvent();
	}

	/**
	 * Fills keys.frameBounds with the current body box, which advanceFrame reads for the head
	 * height.
	 */
	public void updateBounds() {
		if (keys != null) {
			keys.getBox(1, keys.frameBounds);
		}
	}

	public void drawShadow(CanvasPainter g) {
	}

	/** Keeps the status overlay on the actor and advances it. */
	public void updateEffects() {
		if (bonusEffect != null) {
			bonusEffect.setPosition(posX >> 8, posY >> 8);
			bonusEffect.update();
		}
	}

	/** Draws the status overlay and the floating text, (sx, sy) = screen position of the anchor. */
	public void drawAt(CanvasPainter g, int sx, int sy) {
		if (bonusEffect != null) {
			bonusEffect.draw(g);
		}
		if (textTicks > 0) {
			g.setColor(0xFFFFFF);
			// Drawn 100 px above the anchor and rising 1 px a tick: textTicks 20 gives an offset
			// of 100, textTicks 1 gives 119.
			g.drawTextAligned(text, sx, sy - 100 - (20 - textTicks), 17);
		}
	}

	public void showText(int value, String s, byte style) {
		text = s;
		textTicks = 20;
	}

	// ---- boxes and contact ----

	/** World box {left, top, right, bottom} in px: 1 = body, 2 = attack; mirrored when facing left. */
	public void getBox(int which, short[] out) {
		// Without animation data the box has zero size at the position, which hits treats as no
		// attack box.
		if (keys == null || keys.data == null) {
			out[0] = out[2] = (short) (posX >> 8);
			out[1] = out[3] = (short) (posY >> 8);
			return;
		}
		keys.getBox(which, out);
		int x = posX >> 8;
		int y = posY >> 8;
		// Mirroring swaps the sides about x: a frame box of -10..20 at x = 100 gives 80..110
		// facing left and 90..120 facing right.
		if (readFacing() == -1) {
			short l = out[0];
			out[0] = (short) (x - out[2]);
			out[2] = (short) (x - l);
		} else {
			out[0] += x;
			out[2] += x;
		}
		out[1] += y;
		out[3] += y;
	}

	/** Keeps the body box inside the map: stops at its sides and at blocked tiles ahead. */
	public void clampToBox(short[] box, int facing) {
		// Both flags are recomputed on every call; edgeAllowed is set only by the map's sides.
		blocked = false;
		edgeAllowed = false;
		int width = GameView.tileMap.mapData.pixelWidth;
		if (box[0] < 0) {
			// Pushes back by the overhang converted to 8.8: a left edge at -5 px adds 1280 to
			// posX.
			posX += -box[0] << 8;
			blocked = edgeAllowed = true;
		} else if (box[2] > width) {
			// Subtraction binds tighter than <<, so the overhang in px is shifted as a whole.
			posX -= box[2] - width << 8;
			blocked = edgeAllowed = true;
		}
		// Probes the pixel just beyond the front edge at the box's bottom row; a tile 10 there
		// sets blocked but does not move the actor. The box is the one passed in, not updated by
		// the push above.
		int edge = facing == -1 ? box[0] - 1 : box[2] + 1;
		if (tileAt(edge, box[3] - 1) == 10) {
			blocked = true;
		}
	}

	public void clampToWorld() {
		// Limits are in 8.8, so the map's pixel size is shifted up by 8.
		posX = Math.max(0, Math.min(posX, GameView.tileMap.mapData.pixelWidth << 8));
		posY = Math.max(0, Math.min(posY, GameView.tileMap.mapData.pixelHeight << 8));
	}

	/** Body boxes overlap. */
	public boolean touches(Actor other) {
		getBox(1, probe);
		other.getBox(1, probe2);
		return MathUtil.intersects(probe, probe2);
	}

	/** The other actor is within the detection reach (params[6] px, default 200) on either side. */
	public boolean canSee(Actor other) {
		int reach = params[6] > 0 ? params[6] : 200;
		// The difference is shifted, not each position, so px distances compare directly; the
		// vertical reach is fixed at 200 px.
		return Math.abs(other.posX - posX >> 8) <= reach && Math.abs(other.posY - posY >> 8) <= 200;
	}

	public boolean isOnScreen(Actor a) {
		int x = a.posX >> 8;
		int y = a.posY >> 8;
		// 64 px slack on three sides and 128 px below the screen.
		return x >= Camera2.cameraX - 64 && x <= Camera2.cameraX + GameConstants.screenWidth + 64
				&& y >= Camera2.cameraY - 64 && y <= Camera2.cameraY + GameConstants.screenHeight + 128;
	}

	/** This actor's attack box (2) overlaps the target's body box (1). */
	public boolean hits(Actor target) {
		getBox(2, probe);
		// A zero-width or zero-height attack box means the current frame has no strike.
		if (probe[0] == probe[2] || probe[1] == probe[3]) {
			return false;
		}
		target.getBox(1, probe2);
		return MathUtil.intersects(probe, probe2);
	}

	/** Sides of this body box that touch the target's body box, within {@code allowed}: 1 head, 2 feet, 4/8 sides. */
	public int getContactMask(Actor target, int allowed) {
		getBox(1, probe);
		target.getBox(1, probe2);
		if (!MathUtil.intersects(probe, probe2)) {
			return 0;
		}
		int mask;
		// Each d is the overlap depth from one side: dTop is this box's bottom minus the target's
		// top. Example: this box spans 0..10 vertically and the target 8..40: dTop = 2, dBottom =
		// 40, so mask 2 (feet).
		int dTop = probe[3] - probe2[1];
		int dBottom = probe2[3] - probe[1];
		int dLeft = probe[2] - probe2[0];
		int dRight = probe2[2] - probe[0];
		int least = Math.min(Math.min(dTop, dBottom), Math.min(dLeft, dRight));
		// The smallest overlap picks the side; ties go to top, then bottom, then left, then right.
		if (least == dTop) {
			mask = 2;
		} else if (least == dBottom) {
			mask = 1;
		} else if (least == dLeft) {
			// dLeft smallest means the target lies to this actor's right, so it is in front (4)
			// when facing right and behind (8) otherwise.
			mask = readFacing() == 1 ? 4 : 8;
		} else {
			mask = readFacing() == 1 ? 8 : 4;
		}
		// A side outside allowed gives 0 even though the boxes overlap.
		return mask & allowed;
	}

	/** Stands on a platform actor (kind 32) whose box 2 top the feet crossed this tick. */
	public boolean checkOnPlatform(Actor self) {
		// A rising actor never lands on a platform.
		if (velocityY < 0) {
			return false;
		}
		int feet = posY >> 8;
		for (int i = GameView.activeHead; i != -1; i = GameView.nextLinks[i]) {
			Actor p = GameView.actors[i];
			if (p != self && !p.released && GameConfig.triggerTargets[p.typeId] == 32) {
				p.getBox(2, probe);
				// The feet must be at or below the box top now and were at or above it before this
				// tick's fall. Example: top 300, velocityY 1280 (5 px): feet 303 gives 303 - 5 - 1
				// = 297, which lands; feet 310 gives 304, which does not. The x test widens the
				// box by 2 px on each side.
				if (probe[0] != probe[2] && posX >> 8 >= probe[0] - 2 && posX >> 8 <= probe[2] + 2
						&& feet >= probe[1] && feet - (velocityY >> 8) - 1 <= probe[1]) {
					// Snaps the feet onto the top; the first matching platform in list order wins.
					posY = probe[1] << 8;
					velocityY = 0;
					accelY = 0;
					targetActor = p;
					p.triggered = true;
					return true;
				}
			}
		}
		return false;
	}

	// ---- physics ----

	private static int tileAt(int px, int py) {
		// Negative coordinates read as tile 0, so the area left of and above the map is open.
		if (px < 0 || py < 0) {
			return 0;
		}
		// Tiles are 64 px square: pixel (130, 70) is tile (2, 1).
		return GameView.tileMap.mapData.tileAt(px / 64, py / 64);
	}

	/**
	 * Physics step: gravity (flags bit 0), acceleration, carry velocity, then tile collision
	 * (flags bit 24): 10 blocks, 17 holds only what falls onto it from above.
	 */
	public void advanceFrame() {
		// Contact flags describe this step only and are rebuilt each call.
		collided = false;
		blockedAbove = blockedBelow = frontBlocked = backBlocked = false;
		ceilingContact = floorContact = false;
		if ((flags & 1) != 0) {
			// Gravity adds 2 px a tick per tick (512 in 8.8).
			velocityY += 512;
		}
		velocityX += accelX;
		velocityY += accelY + jumpBoost;
		jumpBoost = 0;
		// The fall is capped at 20 px a tick, and only for actors under gravity.
		if (velocityY > 5120 && (flags & 1) != 0) {
			velocityY = 5120;
		}
		int oldX = posX;
		int oldFeet = posY >> 8;
		// The carry velocity moves the actor for this step only.
		posX += velocityX + pushX;
		pushX = 0;
		posY += velocityY;
		// Without bit 24 the actor passes through tiles, and airborne and checkTargets are left
		// untouched.
		if ((flags & 0x1000000) == 0) {
			return;
		}
		int x = posX >> 8;
		int feet = posY >> 8;
		// Head height from the body box of the current frame.
		int head = keys != null && keys.frameBounds != null && keys.frameBounds[1] < 0 ? -keys.frameBounds[1] : 32;
		int ahead = velocityX >= 0 ? x + 8 : x - 8;
		// One probe 8 px ahead at 4 px above the feet; a wall undoes the whole horizontal move of
		// this step.
		if (posX != oldX && tileAt(ahead, feet - 4) == 10) {
			posX = oldX;
			x = posX >> 8;
			velocityX = 0;
			frontBlocked = true;
			collided = true;
		}
		if (velocityY >= 0) {
			// Tests the pixel under the feet; tile 17 holds only if the feet were at or above that
			// tile row's top before the move.
			int row = (feet + 1) / 64;
			int t = tileAt(x, feet + 1);
			if (t == 10 || t == 17 && oldFeet + 1 <= row * 64) {
				// Puts the feet on the last pixel above the tile row: feet 130 probe 131, row 2,
				// so posY = 127 << 8.
				posY = row * 64 - 1 << 8;
				velocityY = 0;
				accelY = 0;
				collided = true;
				blockedBelow = floorContact = true;
			}
		} else if (tileAt(x, feet - head) == 10) {
			// Puts the head at the top of the row below the ceiling tile: feet 200 and head 32
			// probe 168, so the head goes to 192 and the feet to 224 (the sum is shifted).
			posY = ((feet - head) / 64 + 1) * 64 + head << 8;
			velocityY = 0;
			accelY = 0;
			collided = true;
			blockedAbove = ceilingContact = true;
		}
		// airborne follows the floor alone; a ceiling hit leaves the actor airborne.
		airborne = !blockedBelow;
		checkTargets();
	}

	/** Ends an init branch: physics runs unless stats[32] asks for animation-driven motion. */
	public void finishInit() {
		startX = posX;
		startY = posY;
		// stats[31] is 1, physics on, exactly when stats[32] is 0.
		stats[31] = stats[32] == 0 ? 1 : 0;
		updateBounds();
	}

	/** The camera locks onto this actor's region. */
	public void setRegionActive(int sceneId, boolean on) {
		if (on) {
			// Only switching on changes the camera bounds; switching off leaves them as they are.
			System.arraycopy(rect, 0, Camera2.scrollBounds, 0, 4);
		}
	}

	/**
	 * NPC talk (SkillPlayer kind 2), once a level: the story text of choice readConfig(0x400F) in
	 * the info dialog, whose dismiss returns to the state before 23.
	 */
	public void interact() {
		// State 23 keeps the level drawn under the dialog, and ItemState.openDialog marks the
		// dialog open.
		ItemState.openDialog = 1;
		GameView.changeState(23);
		Message message = new Message();
		message.what = 5;
		// 16399 is 0x400F; its value picks the story label that the UI handler shows on message 5.
		message.obj = GameConfig.choiceLabels[readConfig(16399)];
		EngineActivity_Cowboy.uiHandler.sendMessage(message);
	}

	/** Stops all motion so a fall starts from rest. */
	public void resetPose() {
		// Clears every velocity source advanceFrame adds, including the one-shot pushX and
		// jumpBoost.
		velocityX = velocityY = accelX = accelY = pushX = jumpBoost = dashSpeed = 0;
		collided = false;
		airborne = false;
	}

	public void clearTargets() {
		grabTarget = null;
		targetActor = null;
		hasTarget = false;
		handled = false;
	}

	/** Moves by the direction index animDir (0 left, 1 right, 2 up, 3 down, 4..7 diagonals) at the frame rate's pace. */
	public void applyMove() {
		int step = 512;
		// Each axis moves 2 px a tick (512), so a diagonal moves 2 px on both axes.
		int dx = animDir == 0 || animDir == 4 || animDir == 6 ? -step : animDir == 1 || animDir == 5 || animDir == 7 ? step : 0;
		int dy = animDir == 2 || animDir == 4 || animDir == 5 ? -step : animDir == 3 || animDir == 6 || animDir == 7 ? step : 0;
		posX += dx;
		posY += dy;
	}

	public int stepOf(int v) {
		return v;
	}

	public int getSpeed() {
		return GameConstants.unitSize;
	}

	/** Moves to the scene record's position of the actor with that id. */
	public void warpTo(int sceneId, boolean keepState) {
		// The target is looked up by scene id through findActor; when none is found only the pose
		// is reset.
		Actor a = findActor(sceneId);
		if (a != null) {
			posX = a.posX;
			posY = a.posY;
		}
		resetPose();
	}

	// ---- damage ----

	/** A hit from {@code attacker}: HP loss from its attack against this defence, hit event set. */
	public void linkTo(Actor attacker) {
		// Damage is attack minus defence, at least 1: attack 12 against defence 15 still costs 1
		// HP.
		int damage = attacker.stats[4] - stats[5];
		setDamage(-(damage < 1 ? 1 : damage));
		setTimerFlags(0x40100000);
		attackPending = true;
		// Marks a pending hurt reaction for the actor's logic to play.
		attackParams[0] = 5;
		attackParams[4] = 0;
	}

	/** Flyer damage: {@code attack} from the spawner. */
	public static void applyDamage(Actor target, int attack, int extra, int dir) {
		// Same damage rule as linkTo, but attackParams[4] is left as it was.
		int damage = attack - target.stats[5];
		target.setDamage(-(damage < 1 ? 1 : damage));
		target.setTimerFlags(0x40100000);
		target.attackPending = true;
		target.attackParams[0] = 5;
	}

	/** Contact damage: this actor's body hurts the vulnerable hero it touches. */
	public void takeHit() {
		HeroPlayer hero = GameView.player;
		// Contact damage uses the body boxes and is held off by the hero's shieldTime, like a
		// strike in update.
		if (hero != this && hero.shieldTime <= 0 && hero.stats[0] > 0 && touches(hero)) {
			hero.setTimerFlags(0x40800000);
			hero.linkTo(this);
		}
	}

	/** Adds {@code delta} to HP (negative = damage), kept within 0..max HP. */
	public void setDamage(int delta) {
		// With stats[1] > 0 HP is capped at it; otherwise the sum caps itself, so there is no
		// upper bound. Example: 90 of 100 plus 200 gives 100, and minus 120 gives 0.
		stats[0] = Math.max(0, Math.min(stats[0] + delta, stats[1] > 0 ? stats[1] : stats[0] + delta));
		// GameView sends the HP message on its next tick while the HUD is shown.
		GameView.hpDirty = true;
	}

	/** Adds {@code delta} to MP, kept within 0..max MP. */
	public void adjustEnergy(int delta) {
		// A max MP of 0 keeps MP at 0.
		stats[2] = Math.max(0, Math.min(stats[2] + delta, stats[3]));
		GameView.mpDirty = true;
	}

	/** Parasite reward 1..3 on the hero: heal, refill MP or gold. */
	public void applyEffect(int n) {
		HeroPlayer hero = GameView.player;
		// Any n other than 1 and 2 gives gold.
		if (n == 1) {
			hero.setDamage(200);
		} else if (n == 2) {
			hero.adjustEnergy(100);
		} else {
			hero.addGold(10);
		}
	}

	// ---- touch handlers (ItemTouchArea) ----

	/** Level 32: a touch shoots the hittable actor under it (screen px). */
	public static void onSpecialTouch(int x, int y) {
		// Every hittable actor under the touch is hit, not just the first, with the hero as
		// attacker.
		for (int i = GameView.activeHead; i != -1; i = GameView.nextLinks[i]) {
			Actor a = GameView.actors[i];
			a.getBox(1, probe);
			// The touch is in screen px, so the camera offset turns it into a world point.
			if (a.hasCapability(1) && MathUtil.containsPoint(Camera2.cameraX + x, Camera2.cameraY + y, probe)) {
				a.linkTo(GameView.player);
			}
		}
	}

	/** Level 8: ItemTouchArea itself picks the stance. */
	public static void onShopTouch(int x, int y) {
	}

	public static void onDefaultTouch(int x, int y) {
	}
}
