/*
 * Drives the player-controlled hero each frame and keeps its inventory and gold. update() runs the
 * spawn and end rules for the current level, then a free-movement toggle, the inherited update,
 * hit handling, a state machine over this.state (action) and this.subState (animation), and
 * finally platform and scroll-bound clamping. Positions and speeds are 8.8 fixed point, so a right
 * shift by 8 gives pixels. Combo state is static and shared by all instances: tryInteract opens a
 * window, checkComboInput picks a slot from the pressed key, and advanceCombo plays its next step.
 * Equipped and bag items live in Hashtables keyed by String.valueOf(values[3]), and values[2]
 * holds the stack count.
 */
package app.battle;

import app.core.ActionMessage;
import app.core.GameView;
import app.core.MathUtil;
import app.config.GameConstants;
import app.config2.GameConfig;
import app.input.KeyInput;
import app.view.Camera2;
import app.view.ScreenEffects;

import com.welravio.changle.graphics.CanvasPainter;
import com.welravio.changle.systemui.MainView_Cowboy;
import com.welravio.changle.systemui.MyDialog;
import com.welravio.engine.graphics.anim.AnimationPlayer;
import com.welravio.engine.resource.ResourceInit;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

import android.os.Message;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Player-controlled hero: input handling, combos, level-specific spawning,
 * inventory (equipped items, bag items, quick slots) and gold.
 */
public class HeroPlayer extends Actor implements ItemCategoryTable {

	/** Extra effect sprite drawn over the hero until it reaches frame 4. */
	private static AnimationPlayer effectSprite;

	/** Set when a form change is waiting for its attack to start. */
	public static boolean skillPending;

	/** Combo slots still available: bit N set = slot N. */
	static int readySlotMask;
	/** Current step within the selected combo. */
	static byte comboStep;
	/** Selected combo slot, -1 = none. */
	static int selectedSlot;

	/** Frame counters for the timed spawn on level 8. */
	public static int spawnCounter;
	/**
	 * The level 8 spawn fires when spawnCounter passes spawnThreshold + 20, after which the
	 * threshold is re-rolled in 0..50. Each wait is therefore threshold + 21 frames, from 21 to
	 * 71.
	 */
	public static int spawnThreshold;

	/** Requested form, applied by {@link #applyFormChange()}. */
	public static short formRequest = 0;

	/** Required key for each combo slot and step. */
	public static final int[][] comboKeys = {{16384, 16384, 16384, 16384}};
	/** Animation for each combo slot and step. */
	public static final int[][] comboActions = {{10, 11, 12, 13}};
	/**
	 * With the shown tables this is 1, so only slot 0 exists and it has four steps.
	 */
	public static final int comboSlotCount = HeroPlayer.comboKeys.length;

	/**
	 * Random phase added to the spawn modulus on GAME_LEVEL_SWIM. It is re-rolled after each
	 * spawn, so the gaps between spawns vary within a phase.
	 */
	private int randomOffset;
	/**
	 * Counts frames while EnemyBrain.paused is set; the pause is lifted once this passes 90, and
	 * the count resets as soon as the pause is off.
	 */
	private int invulnTicks;

	/** Set on respawn, cleared when the hero is idle again. */
	boolean justRespawned;
	/** Actor dismissed when the stance animation ends. */
	public Actor partner;
	/** Guards the one-shot cost of the special attack. */
	boolean actionDone;
	/** Frames left to press the next combo key. */
	int comboFrames;

	/**
	 * Guards the one-time formation spawn on GAME_LEVEL_BALLOON; waveUnits and waveConfig keep the
	 * spawned actors and their layout.
	 */
	public boolean waveSpawned;
	public Actor[] waveUnits;
	public ShipFormation waveConfig;

	/** Frame counter driving the spawns on level 30. */
	public int spawnTicks;
	/**
	 * Counts frames while inRange is set; inRange is cleared after 40 frames.
	 */
	public int elapsedTicks;
	/**
	 * While set, action 7 overrides the x speed with a fixed ±2560 instead of lastVelX.
	 */
	public boolean inRange;
	/** Camera-lock sequence: ScriptedActor keeps its block index in bits 24..31. */
	public static int actorSeq;
	/** Accelerometer speed (8.8), added to the hero's x motion in game state 4. */
	public int tiltSpeed;
	/** Saved with the game. */
	public byte[] savedBalls = new byte[0];
	public int totalScore;
	public int totalKills;

	/**
	 * addGold caps this at 999999, and setGold stores any value as given.
	 */
	public int gold = 0;
	/**
	 * Counted only in action 17 and reset only on entering action 18, so frames from earlier
	 * visits to 17 carry over.
	 */
	private int idleFrames = 0;
	/**
	 * Chooses animation 1 or 2 when key 16384 is pressed in action 26; it is reset to 0 when that
	 * animation ends.
	 */
	public int stanceMode = 0;
	/** Alternates the attack animation of form 4. */
	int altFlag = 0;
	/**
	 * Set to 5 whenever an attack box is active.
	 */
	int contactCooldown = 0;

	/** Spawn intervals on level 30. */
	private int[] levelTicks = {500, 900, 1200, 1400, 2500};

	/** Equipped items, keyed by String.valueOf(item id). */
	public Hashtable<String, ActionMessage> equippedItems = new Hashtable<>();
	/** Bag items, keyed by String.valueOf(item id). */
	public Hashtable<String, ActionMessage> bagItems = new Hashtable<>();
	/** Quick-use slots. */
	public ActionMessage[] slotItems = new ActionMessage[3];

	/**
	 * Walks forward: if the forward key is held or pressed, the hero enters action 2 with its
	 * animation. It returns whether that happened, so callers can stop trying other inputs.
	 */
	private boolean tryEvade() {
		boolean triggered = true;
		if(!KeyInput.isHeld(this.getKeyMask(true)) && !KeyInput.isPressed(this.getKeyMask(true))) {
			triggered = false;
		}else {
			this.setState(2, true);
		}
		return triggered;
	}

	/**
	 * Returns true when it turned the hero, and state 0 then skips tryEvade, so a turn takes
	 * priority over walking in that frame.
	 */
	private boolean tryJump() {
		// Backward held or pressed turns the hero around.
		boolean triggered = false;
		if(KeyInput.isHeld(this.getKeyMask(false)) || KeyInput.isPressed(this.getKeyMask(false))) {
			this.turnAround();
			triggered = true;
		}
		return triggered;
	}

	/** Starts falling when the hero stands neither on a block nor on the ground. */
	private boolean tryDash() {
		// A true result means the hero took over the frame as a faller, and every caller then
		// skips its own input checks. Clearing bit 0 of flags (flags &= -2) precedes the swim
		// entries.
		boolean triggered = true;
		if((!this.blockedBelow && !this.grounded)) {
			if(this.swimUp) {
				this.flags &= -2;
				this.setState(21, false);
				this.playAnim(this.animTable[21][0], true);
			}else if(this.swimDown) {
				this.flags &= -2;
				this.setState(21, true);
				this.playAnim(this.animTable[21][2], true);
			}else {
				this.waitingInput = true;
				this.setAction(6);
				this.playAnim(this.animTable[6][2], true);
			}
		}else {
			int x = this.posX;
			int y = this.posY;
			triggered = false;
		}
		return triggered;
	}

	/**
	 * Key 256 starts action 12; update keeps shieldTime at 2 for every frame of it.
	 */
	private boolean tryRoll() {
		boolean triggered = true;
		if(KeyInput.isPressed(256)) {
			this.setState(12, true);
		}else {
			triggered = false;
		}
		return triggered;
	}

	/** Casts the skill when enough MP (50) is left. */
	private boolean trySkill() {
		// The 50 MP is deducted before action 13 begins, so the cost is paid even if the cast is
		// later interrupted.
		boolean triggered = true;
		if(KeyInput.isPressed(16)) {
			if(this.stats[2] >= 50) {
				this.stats[2] -= 50;
				this.setState(13, true);
			}else {
				// On too little MP a fixed message is shown over the hero and false is returned,
				// so tryInteract and the later handlers still get their chance this frame.
				this.showText(0, "\u0127\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", (byte)1);
				triggered = false;
			}
		}else {
			triggered = false;
		}
		return triggered;
	}

	/**
	 * Key 16384 (pressed or held) attacks and returns true; otherwise key 1 switches to action 15
	 * for the current form and the method returns false. In form 0 (stats[34] == 0) the attack
	 * opens a combo; in any other form it plays that form's action 16 animation and leaves
	 * skillPending set for action 16 to act on.
	 */
	private boolean tryInteract() {
		boolean triggered = false;
		// Cleared on every call so a request from an earlier attack cannot turn the next end of
		// action 16 into an attack.
		skillPending = false;
		if(!KeyInput.isPressed(16384) && !KeyInput.isHeld(16384)) {
			if(KeyInput.isPressed(1) || KeyInput.isHeld(1)) {
				this.setAction(15);
				this.playAnim(this.animTable[15][this.stats[34]], true);
			}
		}else {
			// Form 0 opens a 12-frame combo window with only slot 0 ready at step 0.
			if(this.stats[34] == 0) {
				this.setAction(3);
				this.comboFrames = 12;
				this.selectedSlot = -1;
				this.readySlotMask = 0;
				this.readySlotMask = 1;
				this.comboStep = 0;
				// The order matters: checkComboInput must select a slot before advanceCombo, which
				// fails when selectedSlot is -1. Trace: comboFrames 12 becomes 11, key 16384
				// matches comboKeys[0][0], and slot 0 is selected; advanceCombo then plays
				// comboActions[0][0] = 10, reopens the window at 12 and moves comboStep to 1.
				this.checkComboInput();
				this.advanceCombo();
			}else {
				skillPending = true;
				this.setState(16, false);
				this.playAnim(this.animTable[16][this.stats[34] - 1], false);
			}
			triggered = true;
		}
		return triggered;
	}

	/** Sends the command for the current form and selection. */
	private void playFormSound() {
		// Nothing plays while the hero is hidden or getVariant() is 0. Forms 0, 1 and 4 offset the
		// sound by the variant (variant 1 in form 0 gives sound 0, in form 4 sound 8), and forms
		// 2, 3 and 5 use fixed sounds.
		if(this.isVisible() && this.getVariant() != 0) {
			switch(this.stats[34]) {
				case 0:
					EngineActivity_Cowboy.gameEngine.playSound(this.getVariant() - 1);
					break;
				case 1:
					EngineActivity_Cowboy.gameEngine.playSound(this.getVariant() + 3);
					break;
				case 2:
					EngineActivity_Cowboy.gameEngine.playSound(6);
					break;
				case 3:
					EngineActivity_Cowboy.gameEngine.playSound(7);
					break;
				case 4:
					EngineActivity_Cowboy.gameEngine.playSound(this.getVariant() + 7);
					break;
				case 5:
					EngineActivity_Cowboy.gameEngine.playSound(10);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Airborne control, active only while waitingInput is set: the backward key turns the hero,
	 * the forward key sets the x speed, and up keys extend the climb. It always returns false, and
	 * its callers ignore the result.
	 */
	private boolean updateCharge() {
		boolean result = false;
		if(this.waitingInput) {

			if(KeyInput.isPressed(this.getKeyMask(false))) {
				this.turnAround();
			}

			if((KeyInput.isPressed(this.getKeyMask(true)) || KeyInput.isHeld(this.getKeyMask(true)))) {
				// 6400 in 8.8 is 25 pixels per frame, signed by the facing.
				this.velocityX = this.readFacing() * 6400;
			}

			if(this.velocityY > 0) {
				// While falling, accelY grows by 256 per frame until it reaches 768.
				this.accelY = this.accelY != 768?this.accelY + 256:768;
			}

			// The climb limit is four times AnimationPlayer.getFrameRate() ticks of stateTicks.
			if(this.velocityY <= 0 && this.stateTicks < AnimationPlayer.getFrameRate() * 4) {
				// During the first 4 × frame-rate ticks of stateTicks, holding key 1 keeps lifting
				// the hero by 256 per frame; releasing it adds half of accelY instead, which ends
				// the rise sooner.
				if(this.subState == this.animTable[6][1]) {
					if(KeyInput.isHeld(1)) {
						this.velocityY -= 256;
					}else {
						this.velocityY += this.accelY >> 1;
					}
				}else if(this.subState == this.animTable[6][2]) {
					// For animation [6][2] the lift key is 32 or 64 depending on the facing flag,
					// or forward and key 1 held together.
					if((KeyInput.isHeld(this.isStarting(-2147483647) == true?32:64) || (KeyInput.isHeld(this.getKeyMask(true)) && KeyInput.isHeld(1)))) {
						this.velocityY -= 256;
					}else {
						this.velocityY += this.accelY >> 1;
					}
				}
			}

			// Touching a ceiling while rising stops motion on both axes.
			if(this.velocityY <= 0 && this.blockedAbove) {
				this.velocityY = 0;
				this.velocityX = 0;
			}
		}

		return result;
	}

	/**
	 * Check combo key inputs. For each available combo slot (priority order),
	 * if the required key is just-pressed at the current step, commit to that
	 * combo and lock out the other slots.
	 */
	private void checkComboInput() {
		// The window counts down only while positive; a match sets it to -1, so no further key is
		// taken until advanceCombo reopens it.
		if(this.comboFrames > 0) {
			--this.comboFrames;

			for(int slot = 0; slot < comboSlotCount; ++slot) {
				// The mask test runs before the key test, so a spent slot never indexes comboKeys
				// at a step past its last one.
				if((readySlotMask & 1 << slot) != 0 && KeyInput.isPressed(comboKeys[slot][this.comboStep])) {
					selectedSlot = slot;
					System.out.println("index = " + slot);

					for(int other = 0; other < comboSlotCount; ++other) {
						if(slot != other && (readySlotMask & 1 << other) != 0) {
							// Another ready slot whose key at this step is pressed too, and which
							// still has later steps, stays ready, so combos that share a prefix
							// can still branch later.
							if(KeyInput.isPressed(comboKeys[other][this.comboStep]) && this.comboStep < comboKeys[other].length - 1) {
								continue;
							}

							readySlotMask &= ~(1 << other);
						}
					}

					this.comboFrames = -1;
					return;
				}
			}
		}

	}

	/**
	 * Advance to next combo phase. Sets animation and opens the next input window.
	 * Returns false if no combo is active.
	 */
	private boolean advanceCombo() {
		boolean result = true;

		// Step 0 always plays once a slot is selected. Later steps play only while the flag tested
		// by isStarting(1073807360) is set, the same value applyContactDamage passes to
		// setTimerFlags on a hit.
		if(selectedSlot < 0 || (!this.isStarting(1073807360) && this.comboStep != 0)) {
			result = false;
		}else {
			this.playAnim(comboActions[selectedSlot][this.comboStep], true);
			this.comboFrames = 12;
			// After the last step the slot's bit is cleared. Trace for slot 0: step 3 plays action
			// 13, comboStep becomes 4, which is not below 4, and bit 0 drops, so checkComboInput
			// finds no ready slot after that.
			if(++this.comboStep >= comboActions[selectedSlot].length) {
				readySlotMask &= ~(1 << selectedSlot);
			}

			// Reset so each further step needs a fresh key match in checkComboInput.
			selectedSlot = -1;
		}

		return result;
	}

	/** Hits every targetable actor touched by the current attack box. */
	private void applyContactDamage() {
		// Box 2 is the current frame's attack box; a box with zero width or height means the frame
		// deals no hit. A target must have bit 0 of its triggerParams set, be alive, be unshielded
		// and pass the isStarting(-2147483640) test. The scan follows the active list from
		// GameView.activeHead through nextLinks until -1.
		getBox(2, boundsA);
		if(boundsA[0] != boundsA[2] && boundsA[1] != boundsA[3] && this.isVisible()) {
			contactCooldown = 5;

			for(int idx = GameView.activeHead; idx != -1; idx = GameView.nextLinks[idx]) {
				Actor actor = GameView.actors[idx];
				if((GameConfig.triggerParams[actor.typeId] & 1) != 0 && actor.stats[0] > 0
						&& actor.shieldTime <= 0 && actor.isStarting(-2147483640) && this.hits(actor)) {
					this.setTimerFlags(1073807360);
					actor.setTimerFlags(1082130432);
					actor.linkTo(this);
					this.applyBonusEffect(actor);
				}
			}

		}

	}

	/** Key mask for moving forward (true) or backward (false) relative to the facing flag. */
	private int getKeyMask(boolean forward) {
		// Key 8 moves right in free mode and key 4 moves left. With the facing flag set, forward
		// gives true ^ true = false, which is 4; with the flag clear, forward gives 8.
		return this.isStarting(-2147483647) ^ forward ? 8 : 4;
	}

	/**
	 * Leaves the battle for the menu: it sends the UI handler messages 0 and 4 with "false" only
	 * when GameView.messagesSent is set, stops the current music track, then asks for the menu and
	 * switches to game state 26.
	 */
	public static void endSession() {
		if(GameView.messagesSent) {
			Message message = new Message();
			message.what = 0;
			message.obj = "false";
			EngineActivity_Cowboy.uiHandler.sendMessage(message);
			Message hideMessage = new Message();
			hideMessage.what = 4;
			hideMessage.obj = "false";
			EngineActivity_Cowboy.uiHandler.sendMessage(hideMessage);
			GameView.messagesSent = false;
		}
		if(GameView.trackActive) {
			EngineActivity_Cowboy.gameEngine.stopMusic(GameView.trackId);
			GameView.setTrackActive(false);
		}
		GameView.menuRequested = true;
		MyDialog.MyDialogIndex = 0;
		GameView.changeState(26);
	}

	/**
	 * Randomly applies one status effect to a hit target during animation 12.
	 * The target must not already carry any effect and must not resist the chosen one.
	 */
	private boolean applyBonusEffect(Actor target) {
		boolean result = false;

		if(this.subState == 12 && this.isVisible()) {
			int chance = 0;
			int value = 0;
			int durationMs = 0;
			int type = 0;

			// Only the first nonzero chance among stats 6, 8 and 10 is used, in that order. The
			// chance is per mille, so stats[6] = 150 applies its effect on 15% of hits.
			if(this.stats[6] > 0) {
				chance = this.stats[6];
				value = this.stats[7];
				durationMs = 10000;
				type = 0;
			}else if(this.stats[8] > 0) {
				chance = this.stats[8];
				value = 0;
				durationMs = 5000;
				type = 1;
			}else if(this.stats[10] > 0) {
				chance = this.stats[10];
				value = this.stats[11];
				durationMs = 5000;
				type = 2;
			}

			if(MathUtil.randomInt(1, 1000) <= chance) {
				boolean applied = false;
				if(target.stats[0] > 0) {
					boolean free = true;

					// Any effect already active on the target blocks a new one of any type.
					for(int i = target.bonusUsed.length - 1; i >= 0; --i) {
						if(target.bonusUsed[i]) {
							free = false;
							break;
						}
					}

					if(free) {
						if(!((type == 0 && target.stats[36] > 0) ||
								(type == 1 && target.stats[38] > 0) ||
								(type == 2 && target.stats[39] > 0))) {
							target.bonusUsed[type] = true;
							// The duration in milliseconds is converted to ticks by dividing by
							// GameConstants.unitSize.
							target.bonusDuration[type] = durationMs / GameConstants.unitSize;
							target.bonusValue[type] = value;
							if(type == 0) {
								// The target's resistance is per mille. For a value of 40 and
								// stats[37] = 250, the effect value becomes 40 × 750 / 1000 = 30.
								target.bonusValue[type] = target.bonusValue[type] * (1000 - target.stats[37]) / 1000;
							}else if(type == 2) {
								target.bonusValue[type] = target.bonusValue[type] * (1000 - target.stats[40]) / 1000;
							}

							int effectIndex = -1;
							switch(type) {
								case 0:
									effectIndex = 34;
									break;
								case 1:
									// Types 1 and 2 also interrupt the target by setting its timer
									// flags and forcing action 0 with animation 3.
									target.setTimerFlags(1090519040);
									effectIndex = 33;
									target.setAction(0);
									target.playAnim(3, true);
									break;
								case 2:
									target.setTimerFlags(1090519040);
									effectIndex = 35;
									target.setAction(0);
									target.playAnim(3, true);
									break;
								default:
									break;
							}

							if(effectIndex >= 0) {
								// The effect sprite is placed at the target's pixel position; it
								// becomes null when GameConfig has no object for that effect.
								if(GameConfig.objects[effectIndex] == null) {
									target.bonusEffect = null;
								}else {
									target.bonusEffect = new AnimationPlayer(GameConfig.objects[effectIndex], target.posX >> 8,
											target.posY >> 8);
								}
							}

							applied = true;
						}
					}
				}

				if(applied) {
					result = true;
				}

			}
		}

		return result;
	}

	/**
	 * Remove an equipped item from the hero.
	 * Reverses stat modifications and clears the slot.
	 */
	private boolean unequip(int itemId) {
		// Slots 0..4 map to stats 20..24, which hold the id of the equipped item or -1 when empty.
		// Unequipping subtracts each nonzero item stat and re-clamps HP and MP, but the item stays
		// in equippedItems.
		ActionMessage item = this.equippedItems.get(String.valueOf(itemId));
		int slotStat;
		switch(item.getSlot()) {
			case 0:
				slotStat = 20;
				break;
			case 1:
				slotStat = 21;
				break;
			case 2:
				slotStat = 22;
				break;
			case 3:
				slotStat = 23;
				break;
			case 4:
				slotStat = 24;
				break;
			default:
				slotStat = -1;
		}
		this.stats[slotStat] = -1;
		short[] itemStats = item.getStats();
		for(int i = 0; i < itemStats.length; ++i) {
			if(itemStats[i] != 0) {
				this.stats[i] -= itemStats[i];
			}
		}
		this.refreshStats();
		return true;
	}

	@Override
	public final void prepare() {
		super.prepare();
		// Sets bits 0 and 24 (16777217 is 0x1000001) before the hero goes idle.
		this.flags |= 16777217;
		this.updateBounds();
		this.setState(0, true);
	}

	/**
	 * Copy player state from another hero.
	 * Copies stats, equipped items, bag items, and quick-use items.
	 */
	public final void copyStateFrom(HeroPlayer source) {
		// Only non-null sources are copied. The item tables are rebuilt and keyed by each
		// message's values[3], but they hold the same ActionMessage objects as the source, and
		// slotItems is the same array, so later count changes show in both heroes.
		if(source != null) {
			if(GameView.previousLevel == GameView.currentLevel
					&& GameView.currentLevel != MainView_Cowboy.GAME_LEVEL_DUEL
					&& GameView.currentLevel != MainView_Cowboy.GAME_LEVEL_SWIM) {
				int level = GameView.currentLevel;
			}

			System.arraycopy(source.stats, 0, this.stats, 0, this.stats.length);
			this.equippedItems = new Hashtable<>();
			Enumeration keys = source.equippedItems.keys();

			while(keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				ActionMessage msg = source.equippedItems.get(key);
				this.equippedItems.put(String.valueOf(msg.values[3]), msg);
			}

			this.bagItems = new Hashtable<>();
			Enumeration bagKeys = source.bagItems.keys();

			while(bagKeys.hasMoreElements()) {
				ActionMessage msg = source.bagItems.get(bagKeys.nextElement());
				this.bagItems.put(String.valueOf(msg.values[3]), msg);
			}

			this.slotItems = source.slotItems;
		}

	}

	/**
	 * Render the hero: shadow, sprite, effect sprite and overlays.
	 * Skips the sprite on odd shieldTime frames between 1 and 1000 (blinking).
	 */
	@Override
	public final void draw(CanvasPainter g) {
		// Nothing is drawn until a sprite player is attached to keys.
		if(this.keys != null) {
			this.drawShadow(g);

			// Blinking: the sprite is skipped on odd shieldTime values from 1 to 999. shieldTime 20
			// after a hit blinks for 20 ticks, while 10000 in action 27 never blinks.
			if(this.shieldTime <= 0 || (this.shieldTime % 2) == 0 || this.shieldTime > 1000) {
				this.keys.setPosition(this.posX >> 8, this.posY >> 8);
				this.keys.draw(g);

				if(effectSprite != null) {
					effectSprite.setPosition(this.posX >> 8, this.posY >> 8);
					effectSprite.setMode(1);
					effectSprite.draw(g);
					effectSprite.update();
					// effectSprite is static, so the overlay is shared by all heroes. It is
					// released once isPressed(4) reports true, the same test update uses to detect
					// the end of an animation.
					if(effectSprite.isPressed(4)) {
						effectSprite.release();
						effectSprite = null;
					}
				}
			}

			// Effects and overlays are still processed on blink frames. drawAt uses screen
			// coordinates, unlike keys.setPosition, which uses world pixels.
			this.updateEffects();

			this.drawAt(g, (this.posX >> 8) - Camera2.cameraX, (this.posY >> 8) - Camera2.cameraY);
		}

	}

	/** Set player action and spriteIndex 1548. */
	@Override
	public final boolean setAction(int action) {
		// Every action change resets spriteIndex to 1548, including the calls made through
		// setState.
		super.setAction(action);
		this.spriteIndex = 1548;
		return true;
	}

	/**
	 * Consume an equipped item by ID, decrementing its count by the given amount.
	 */
	public final boolean consumeItem(int itemId, int amount) {
		boolean result;
		if(itemId < 0) {
			System.out.println("error: \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			result = false;
		}else {
			// values[2] holds the stack count. With a count of 3, consuming 1 leaves 2, while
			// consuming 3 or more removes the entry.
			ActionMessage item = this.equippedItems.get(String.valueOf(itemId));
			if(item != null) {
				int remaining = item.values[2] - amount;
				if(remaining > 0) {
					item.values[2] = (short)remaining;
				}else {
					this.equippedItems.remove(String.valueOf(itemId));
				}

				result = true;
			}else {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Set player state (action) and, if requested, the matching animation from animTable.
	 */
	public final boolean setState(int newState, boolean withAnimation) {
		this.setAction(newState);
		// Every state change clears waitingInput, which stops updateCharge until a fall or jump
		// sets it again.
		this.waitingInput = false;

		if(withAnimation) {
			switch(newState) {
				case 0:
					this.attackStep = 0;
					this.playAnim(this.animTable[0][0], true);
					break;
				case 2:
					this.playAnim(this.animTable[2][0], true);
					break;
				case 5:
					// The hurt animation is offset by attackParams[0], the column the incoming hit
					// selected.
					this.playAnim(this.animTable[5][attackParams[0] + 0], false);
					break;
				case 6:
					this.playAnim(this.animTable[6][1], false);
					break;
				case 7:
					this.playAnim(this.animTable[7][0], true);
					break;
				case 15:
					this.playAnim(this.animTable[15][this.stats[34]], true);
					break;
				case 18:
					// Uses stats[34] - 1, so action 18 with animation requires a form of 1 or
					// more.
					this.playAnim(this.animTable[18][this.stats[34] - 1], true);
					break;
				case 24:
					this.playAnim(80, true);
					break;
				case 26:
					this.playAnim(0, true);
					break;
				default:
					break;
			}
		}

		return true;
	}

	/**
	 * Tracks contact with platform-like targets (trigger types 4, 39 and 40);
	 * returns false when the current grab target is left.
	 */
	@Override
	public final boolean checkContact(Actor target) {
		boolean result = true;
		// Trigger type 4 grabs on contact bit 2 and types 39 and 40 on bits 4 or 8. The method
		// returns false only when the current grab target's box no longer overlaps the hero's box,
		// which releases the grab.
		int triggerType = GameConfig.triggerTargets[target.typeId];

		switch(triggerType) {
			case 4:
				if(this.grabTarget == target && this.grabTarget != null) {
					this.grabTarget.getBox(1, boundsA);
					this.getBox(1, boundsB);
					if(this.grabTarget == target && !MathUtil.intersects(boundsA, boundsB)) {
						this.grabFlags = 0;
						this.grabTarget = null;
						result = false;
					}
				}else {
					int mask = this.getContactMask(target, 2);
					if((mask & 2) != 0) {
						this.grabFlags = mask;
						this.grabTarget = target;
					}
				}
				break;

			case 39:
			case 40:
				if(this.grabTarget == target && this.grabTarget != null) {
					this.grabTarget.getBox(1, boundsA);
					this.getBox(1, boundsB);
					if(this.grabTarget == target && !MathUtil.intersects(boundsA, boundsB)) {
						this.grabFlags = 0;
						this.grabTarget = null;
						result = false;
					}
				}else {
					int mask = this.getContactMask(target, 12);
					if((mask & 12) != 0) {
						this.grabFlags = mask;
						this.grabTarget = target;
					}
				}
				break;

			default:
				break;
		}

		return result;
	}

	/** Adds one of the item to the equipped items, stacking on an item of the same kind. */
	public final boolean addItem(ActionMessage msg) {
		// A new kind starts from its own values[2] plus one and is keyed by values[3]. Unlike the
		// bag, equipped stacks have no cap.
		Enumeration keys = this.equippedItems.keys();

		while(keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			ActionMessage existing = this.equippedItems.get(key);
			if(ActionMessage.isSameKind(existing, msg)) {
				existing.values[2]++;
				return true;
			}
		}

		msg.values[2]++;
		this.equippedItems.put(String.valueOf(msg.values[3]), msg);
		System.out.println("\ufffd\ufffd\ufffd\u05f0\ufffd\ufffd\ufffd\ufffd " + msg.describe());
		return true;
	}

	@Override
	public final boolean update() {
		// The steps run in a fixed order: level rules, pause timer, free-movement toggle,
		// inherited update, hit handling, action state machine, then movement clamping. The method
		// returns false only when the game state is 2 or 23.
		boolean result = true;

		// Level 30: random spawns, more frequent the longer the level runs.
		if(GameView.currentLevel == MainView_Cowboy.GAME_LEVEL_SWIM) {
			if(this.inRange) {
				++this.elapsedTicks;
				if(this.elapsedTicks >= 40) {
					this.elapsedTicks = 0;
					this.inRange = false;
				}
			}

			++this.spawnTicks;
			// The first GAME_LEVEL_SWIM spawn comes at tick 10.
			if(this.spawnTicks == 10) {
				int roll = MathUtil.randomInt(0, 100);
				// A roll of 5 or less spawns type 1, 6 to 79 type 2, 80 to 84 type 3, 85 to 89
				// type 4, and anything higher type 5. + binds tighter than <<, so x is (cameraX +
				// 128..width-128) << 8 and y is 128 pixels above the camera top, both in 8.8.
				this.spawnChild(roll <= 5 ? 1 : (roll > 5 && roll < 80 ? 2 : (roll >= 80 && roll < 85 ? 3 : (roll >= 85 && roll < 90 ? 4 : 5))),
						Camera2.cameraX + MathUtil.randomInt(128, GameConstants.screenWidth - 128) << 8,
						Camera2.cameraY - 128 << 8,
						this.readFacing() == -1);
				this.randomOffset = MathUtil.randomInt(0, 19);
			}

			// Until tick 500 a spawn comes when spawnTicks % 70 equals randomOffset + 50, which is
			// between 50 and 69 because the offset is 0..19.
			if(this.spawnTicks <= this.levelTicks[0]) {
				if(this.spawnTicks % 70 == this.randomOffset + 50) {
					int roll = MathUtil.randomInt(0, 100);
					this.spawnChild(roll <= 5 ? 1 : (roll > 5 && roll < 80 ? 2 : (roll >= 80 && roll < 85 ? 3 : (roll >= 85 && roll < 90 ? 4 : 5))),
							Camera2.cameraX + MathUtil.randomInt(128, GameConstants.screenWidth - 128) << 8,
							Camera2.cameraY - 128 << 8,
							this.readFacing() == -1);
					this.randomOffset = MathUtil.randomInt(0, 19);
				}
			}else if(this.spawnTicks <= this.levelTicks[1]) {
				// Up to tick 900 the period drops to 60 and the phase is offset + 40, capped at
				// 59. With offset 12 the phase is 52, so spawns can come at ticks 532, 592 and so
				// on.
				if(this.spawnTicks % 60 == (this.randomOffset + 40 < 60 ? this.randomOffset + 40 : 59)) {
					int roll = MathUtil.randomInt(0, 100);
					this.spawnChild(roll <= 10 ? 1 : (roll > 10 && roll < 75 ? 2 : (roll >= 75 && roll < 80 ? 3 : (roll >= 80 && roll < 90 ? 4 : 5))),
							Camera2.cameraX + MathUtil.randomInt(128, GameConstants.screenWidth - 128) << 8,
							Camera2.cameraY - 128 << 8,
							this.readFacing() == -1);
					this.randomOffset = MathUtil.randomInt(0, 19);
				}
			}else if(this.spawnTicks <= this.levelTicks[2]) {
				if(this.spawnTicks % 50 == (this.randomOffset + 30 < 50 ? this.randomOffset + 30 : 49)) {
					int roll = MathUtil.randomInt(0, 100);
					this.spawnChild(roll <= 15 ? 1 : (roll > 15 && roll < 65 ? 2 : (roll >= 65 && roll < 75 ? 3 : (roll >= 75 && roll < 85 ? 4 : 5))),
							Camera2.cameraX + MathUtil.randomInt(128, GameConstants.screenWidth - 128) << 8,
							Camera2.cameraY - 128 << 8,
							this.readFacing() == -1);
					this.randomOffset = MathUtil.randomInt(0, 19);
				}
			}else if(this.spawnTicks <= this.levelTicks[3]) {
				if(this.spawnTicks % 40 == (this.randomOffset + 20 < 40 ? this.randomOffset + 20 : 39)) {
					int roll = MathUtil.randomInt(0, 100);
					this.spawnChild(roll <= 20 ? 1 : (roll > 20 && roll < 55 ? 2 : (roll >= 55 && roll < 65 ? 3 : (roll >= 65 && roll < 80 ? 4 : 5))),
							Camera2.cameraX + MathUtil.randomInt(128, GameConstants.screenWidth - 128) << 8,
							Camera2.cameraY - 128 << 8,
							this.readFacing() == -1);
					this.randomOffset = MathUtil.randomInt(0, 19);
				}
			}else if(this.spawnTicks <= this.levelTicks[4]) {
				// The periods keep shrinking (50, 40, then 20 up to tick 2500). After that a spawn
				// comes every 10 ticks, with the phase re-rolled from a smaller range.
				if(this.spawnTicks % 20 == (this.randomOffset + 10 < 20 ? this.randomOffset + 10 : 9)) {
					int roll = MathUtil.randomInt(0, 100);
					this.spawnChild(roll <= 20 ? 1 : (roll > 20 && roll < 45 ? 2 : (roll >= 45 && roll < 60 ? 3 : (roll >= 60 && roll < 75 ? 4 : 5))),
							Camera2.cameraX + MathUtil.randomInt(128, GameConstants.screenWidth - 128) << 8,
							Camera2.cameraY - 128 << 8,
							this.readFacing() == -1);
					this.randomOffset = MathUtil.randomInt(0, 9);
				}
			}else if(this.spawnTicks % 10 == (this.randomOffset + 5 < 10 ? this.randomOffset + 5 : 4)) {
				int roll = MathUtil.randomInt(0, 100);
				this.spawnChild(roll <= 20 ? 1 : (roll > 20 && roll < 45 ? 2 : (roll >= 45 && roll < 60 ? 3 : (roll >= 60 && roll < 75 ? 4 : 5))),
						Camera2.cameraX + MathUtil.randomInt(128, GameConstants.screenWidth - 128) << 8,
						Camera2.cameraY - 128 << 8,
						this.readFacing() == -1);
				this.randomOffset = MathUtil.randomInt(0, 5);
			}

			// Level 30 ends when no lives are left.
			if(EnemyBrain.lives <= 0) {
				EnemyBrain.lives = 0;
				// The best money score is goldBonus × 10 + goldSmall; reaching zero lives moves to
				// game state 28.
				GameView.bestMoney = Math.max(EnemyBrain.goldBonus * 10 + EnemyBrain.goldSmall * 1, GameView.bestMoney);
				GameView.changeState(28);
			}
		}

		// Level 8: timed spawn.
		if(GameView.currentLevel == 8) {
			// Example: a threshold of 30 makes the spawn fire when the counter reaches 51, at the
			// camera's top-left corner.
			++spawnCounter;
			if(spawnCounter > spawnThreshold + 20) {
				spawnCounter = 0;
				spawnThreshold = MathUtil.randomInt(0, 50);
				spawnChild(1, Camera2.cameraX << 8, Camera2.cameraY << 8, false);
			}
		}

		// On GAME_LEVEL_DUEL, luckyDrop ends the round: HP drops to 0 and the game goes to state
		// 28 once, because the flag is cleared.
		if(GameView.currentLevel == MainView_Cowboy.GAME_LEVEL_DUEL && EnemyBrain.luckyDrop) {
			GameView.bonusReady = false;
			this.stats[0] = 0;
			GameView.hpDirty = true;
			GameView.changeState(28);
			EnemyBrain.luckyDrop = false;
		}

		// Level 32: spawn a random formation once, end when no lives are left.
		if(GameView.currentLevel == MainView_Cowboy.GAME_LEVEL_BALLOON) {
			if(!this.waveSpawned) {
				this.waveSpawned = true;
				// The formation number is 1..5, and each unit's kind is a random 0..2 plus three
				// times its occupied value.
				int formation = MathUtil.randomInt(1, 5);
				int variantA = MathUtil.randomInt(0, 2);
				int variantB = MathUtil.randomInt(0, 3);
				boolean flag = MathUtil.randomInt(0, 100) > 80;
				this.waveConfig = new ShipFormation(formation, variantA, variantB, flag);
				this.waveUnits = new Actor[this.waveConfig.count];

				for(int i = 0; i < this.waveConfig.count; ++i) {
					this.waveUnits[i] = this.spawnChild(1, Camera2.cameraX + this.waveConfig.positionX[i] << 8,
							Camera2.cameraY + this.waveConfig.positionY[i] << 8, this.readFacing() == -1);
					this.waveUnits[i].kind = MathUtil.randomInt(0, 2) + this.waveConfig.occupied[i] * 3;
				}
			}

			if(EnemyBrain.lives <= 0) {
				EnemyBrain.lives = 0;
				GameView.bestBalls = Math.max(GameView.ballsScore, GameView.bestBalls);
				// A maximum combo of 15 or more counts as a stage clear when the lives run out.
				if(EnemyBrain.maxCombo >= 15) {
					++GameView.stageClearCount;
				}

				GameView.changeState(28);
			}
		}

		if(EnemyBrain.paused) {
			++this.invulnTicks;
			if(this.invulnTicks > 90) {
				EnemyBrain.paused = false;
			}
		}else {
			this.invulnTicks = 0;
		}

		// Key 1024 toggles free movement (action 99).
		if(KeyInput.isPressed(1024)) {
			if(this.state == 99) {
				// Leaving free mode snaps the hero into its box, sets frame 3 and returns it to
				// action 0.
				this.getBox(1, boundsA);
				this.clampToBox(boundsA, this.readFacing());
				this.keys.setFrame(3);
				this.setAction(0);
			}else {
				// The state is set directly, without setAction, so spriteIndex and the animation
				// stay as they were.
				this.state = 99;
			}
		}

		boolean skipSuper = false;
		if(this.state == 99) {
			skipSuper = true;
			if(KeyInput.isHeld(8)) {
				// 4096 is 16 pixels per frame. Only one direction moves per frame, in the order
				// right, left, up, down, and clampToWorld keeps the hero inside the world.
				this.posX += 4096;
			}else if(KeyInput.isHeld(4)) {
				this.posX -= 4096;
			}else if(KeyInput.isHeld(1)) {
				this.posY -= 4096;
			}else if(KeyInput.isHeld(2)) {
				this.posY += 4096;
			}
			this.clampToWorld();
		}

		// Free mode skips the inherited update and everything after it, so no physics, hits or
		// states run there.
		if(!skipSuper && super.update()) {
			// Flag 1074790400 is handled once here and then cleared, together with attackPending.
			if(this.isStarting(1074790400)) {
				// Zero HP starts the death action 4 with a fade lasting 45 units; level 8 uses
				// animation 3 instead of the table entry.
				if(this.stats[0] <= 0) {
					ScreenEffects.startFade((byte)1, GameConstants.unitSize * 45);
					this.setAction(4);
					if(GameView.currentLevel == 8) {
						this.playAnim(3, true);
					}else {
						this.playAnim(this.animTable[4][0], true);
					}
				}else if(GameView.currentLevel != -1) {
					if(this.attackPending) {
						// A hit taken in hurt action 5, special animations 50 or 51, or action 25
						// is absorbed without a new reaction. Otherwise shieldTime 20 makes the
						// hero blink, and attackParams[0] of 0 or 1 only resets the attack step,
						// while other values play the offset hurt animation.
						if(this.state != 5 && this.subState != 50 && this.subState != 51 && this.state != 25) {
							this.shieldTime = 20;
							if(this.attackParams[0] != 0 && this.attackParams[0] != 1) {
								this.setState(5, false);
								this.playAnim(this.animTable[5][0] + this.attackParams[0], false);
							}else {
								this.attackStep = 0;
								this.attackParams[4] = 0;
							}
						}
					}else {
						this.shieldTime = 20;
						this.setState(5, true);
					}
				}

				this.setPhaseFlags(1074790400);
				this.attackPending = false;
			}

			// killed is ignored while justRespawned is set, which lasts until the hero next runs
			// action 0.
			if(this.killed && !this.justRespawned && this.state != 4) {
				this.stats[0] = 0;
				GameView.hpDirty = true;
				this.setAction(4);
				this.playAnim(this.animTable[4][0], true);
			}else {
				// Runs every frame in every action, so an open combo window keeps counting down
				// during the attack animation.
				this.checkComboInput();

				switch(this.state) {
					case 0:
						this.justRespawned = false;
						// State 0 does nothing on GAME_LEVEL_DUEL and GAME_LEVEL_BALLOON and
						// switches to stance 24 on level -1. Elsewhere it tries, in order,
						// falling, climbing while frozen, skill, attack and roll, and only on the
						// idle animation turning and walking.
						if(GameView.currentLevel != MainView_Cowboy.GAME_LEVEL_DUEL && GameView.currentLevel != MainView_Cowboy.GAME_LEVEL_BALLOON) {
							if(GameView.currentLevel == -1) {
								this.setState(24, true);
								break;
							}
							int idleAnim = this.animTable[0][0];
							if(!this.tryDash()) {
								if(this.frozen && KeyInput.isPressed(1)) {
									this.setState(20, false);
									this.playAnim(this.animTable[20][0], true);
									break;
								}
								if(!this.trySkill() && !this.tryInteract() && !this.tryRoll() && this.subState == idleAnim && !this.tryJump()) {
									this.tryEvade();
								}
							}
						}
						break;
					case 2: {
						++this.stateTicks;
						// Releasing the forward key returns to idle, but only after the earlier
						// handlers found nothing to do.
						int walkAnim = this.animTable[2][0];
						if(!this.tryDash() && !this.trySkill() && !this.tryInteract() && !this.tryRoll() && this.subState == walkAnim) {
							this.tryJump();
							if(!KeyInput.isHeld(this.getKeyMask(true))) {
								this.setState(0, true);
							}
						}
						break;
					}
					case 3:
						if(!this.tryDash()) {
							this.playFormSound();
							// At the end of the attack animation form 0 chains the next combo step
							// or returns to idle, while other forms go to stance 17.
							if(this.keys.isPressed(4)) {
								this.actionDone = false;
								if(this.stats[34] == 0) {
									if(!this.advanceCombo()) {
										this.setState(0, true);
									}
								}else {
									this.setState(17, false);
									this.playAnim(this.animTable[17][this.stats[34] - 1], true);
								}
								this.setPhaseFlags(1073807360);
							}
							this.applyContactDamage();
						}
						break;
					case 4:
						// The death action clears flag bit 0 each frame and sets it again once the
						// animation ends.
						this.flags &= -2;
						if(this.isVisible() && this.getVariant() != 0) {
							switch(this.getVariant()) {
								case 1:
									EngineActivity_Cowboy.gameEngine.playSound(18);
									break;
								case 2:
									EngineActivity_Cowboy.gameEngine.playSound(22);
									break;
								case 3:
									EngineActivity_Cowboy.gameEngine.playSound(23);
									break;
								default:
									break;
							}
						}

						if(this.keys.isPressed(4)) {
							this.flags |= 1;
							// Level 8 sends UI message 7 with a fixed text; other levels select
							// dialog 10 and send message 9. The key state is reset and the hero is
							// turned to face 1.
							if(GameView.currentLevel == 8) {
								GameView.gameActive = true;
								Message message = new Message();
								message.what = 7;
								message.obj = "\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd";
								EngineActivity_Cowboy.uiHandler.sendMessage(message);
							}else {
								MyDialog.MyDialogIndex = 10;
								GameView.gameActive = true;
								Message message = new Message();
								message.what = 9;
								EngineActivity_Cowboy.uiHandler.sendMessage(message);
							}

							KeyInput.reset();
							if(this.readFacing() == -1) {
								this.turnAround();
							}
						}
						break;
					case 5:
						if(this.isVisible() && this.getVariant() != 0) {
							EngineActivity_Cowboy.gameEngine.playSound(18);
						}

						if(this.keys.isPressed(4)) {
							this.setState(0, true);
						}
						break;
					case 6:
						if(this.swimUp) {
							this.flags &= -2;
							this.setState(21, true);
							this.playAnim(this.animTable[21][0], true);
							break;
						}
						if(this.swimRight) {
							this.flags &= -2;
							this.setState(22, true);
							this.playAnim(this.animTable[22][0], true);
							break;
						}

						// Jump and fall chains: 6 → 7 → 8 → 9 → idle, 68/69 → 74/79 → 75 → 76 →
						// idle, and 82 → 83 → 84 → 85 → stance 24. Landing animations start only
						// when the hero is blocked below or grounded.
						switch(this.subState) {
							case 6:
								this.grounded = false;
								if(this.keys.isPressed(4)) {
									this.playAnim(7, true);
									this.waitingInput = true;
								}
								break;
							case 7:
								if(this.keys.isPressed(4)) {
									this.playAnim(8, true);
									this.waitingInput = true;
								}
								this.updateCharge();
								break;
							case 8:
								if(!this.blockedBelow && !this.grounded) {
									break;
								}
								this.playAnim(9, true);
								break;
							case 9:
								if(this.keys.isPressed(4)) {
									this.flags |= 1;
									// Landing sets bit 24 as well as bit 0 of flags before
									// returning to idle.
									this.flags = 0x1000000 | this.flags;
									this.setState(0, true);
									this.waitingInput = false;
								}
								break;
							case 68:
								this.grounded = false;
								if(this.keys.isPressed(4)) {
									this.playAnim(74, true);
									this.waitingInput = true;
								}
								break;
							case 69:
								if(this.keys.isPressed(4)) {
									this.playAnim(79, true);
									this.waitingInput = true;
								}
								break;
							case 74:
							case 79:
								if(this.keys.isPressed(4)) {
									this.playAnim(75, true);
									this.waitingInput = true;
								}
								this.updateCharge();
								break;
							case 75:
								this.flags = 0x1000000 | this.flags;
								// swimDown can break off the fall at animation 75 into swim action
								// 21.
								if(this.swimDown) {
									this.flags &= -2;
									this.setState(21, true);
									this.playAnim(this.animTable[21][2], true);
									break;
								}
								if(!this.blockedBelow && !this.grounded) {
									break;
								}
								this.playAnim(76, true);
								break;
							case 76:
								if(this.keys.isPressed(4)) {
									this.flags |= 1;
									this.flags = 0x1000000 | this.flags;
									this.setState(0, true);
									this.waitingInput = false;
								}
								break;
							case 82:
								if(this.keys.isPressed(4)) {
									this.playAnim(83, true);
									this.waitingInput = true;
								}
								break;
							case 83:
								if(this.keys.isPressed(4)) {
									this.playAnim(84, true);
									this.waitingInput = true;
								}
								break;
							case 84:
								if(!this.blockedBelow && !this.grounded) {
									break;
								}
								this.playAnim(85, true);
								break;
							case 85:
								if(this.keys.isPressed(4)) {
									this.flags |= 1;
									this.flags = 0x1000000 | this.flags;
									this.setState(24, true);
									this.waitingInput = false;
								}
								break;
							default:
								break;
						}
						break;
					case 7:
						++this.stateTicks;
						break;
					case 10:
						if(this.keys.isPressed(4)) {
							this.setState(0, true);
						}
						break;
					case 12:
						// Renewed every frame of the roll. draw skips the sprite only on odd
						// values, so 2 never blinks.
						this.shieldTime = 2;
						if(this.keys.isPressed(4)) {
							this.setState(0, true);
						}
						break;
					case 13:
						if(!this.tryDash()) {
							if(this.keys.isPressed(4)) {
								this.setState(0, true);
							}
							this.applyContactDamage();
						}
						break;
					case 14:
						if(!this.tryDash()) {
							this.playFormSound();
							if(this.keys.isPressed(4)) {
								this.setState(15, true);
							}
							this.applyContactDamage();
						}
						break;
					// Key 16384 switches this form's stance to the attack action 14, and its end
					// returns to 15 through case 14.
					case 15:
						if(!this.tryDash()) {
							boolean attacked;
							if(!KeyInput.isPressed(16384) && !KeyInput.isHeld(16384)) {
								attacked = false;
							}else {
								if(this.state == 15) {
									this.setAction(14);
									this.playAnim(this.animTable[14][this.stats[34]], true);
								}
								attacked = true;
							}
							if(!attacked && !this.tryJump()) {
								this.tryEvade();
							}
						}
						break;
					case 16:
						if(this.keys.isPressed(4)) {
							// skillPending is left set by an attack press in tryInteract. Form 4
							// shows animation [3][7] and [3][11] in turn, but only while key 16384
							// is pressed again in this frame; otherwise it plays [3][11] and
							// resets altFlag.
							if(skillPending) {
								skillPending = false;
								this.setState(3, false);
								if(this.stats[34] == 4) {
									if(KeyInput.isPressed(16384)) {
										if(this.altFlag == 0) {
											this.playAnim(this.animTable[3][this.stats[34] + 3], false);
											this.altFlag = 1;
											break;
										}
										this.playAnim(this.animTable[3][11], false);
										this.altFlag = 0;
										break;
									}
									this.playAnim(this.animTable[3][11], false);
									this.altFlag = 0;
									break;
								}
								this.playAnim(this.animTable[3][this.stats[34] + 3], false);
								break;
							}
							this.setState(17, false);
							this.playAnim(this.animTable[17][this.stats[34] - 1], true);
						}
						break;
					case 17:
						++this.idleFrames;
						if(!this.tryDash()) {
							boolean attacked;
							if(!KeyInput.isPressed(16384) && !KeyInput.isHeld(16384)) {
								if(KeyInput.isPressed(1) || KeyInput.isHeld(1)) {
									this.setAction(15);
									this.playAnim(this.animTable[15][this.stats[34]], true);
								}
								attacked = false;
							}else {
								this.setState(3, false);
								if(this.stats[34] == 4) {
									if(KeyInput.isPressed(16384)) {
										if(this.altFlag == 0) {
											this.playAnim(this.animTable[3][this.stats[34] + 3], false);
											this.altFlag = 1;
										}else {
											this.playAnim(this.animTable[3][11], false);
											this.altFlag = 0;
										}
									}else {
										this.playAnim(this.animTable[3][11], false);
										this.altFlag = 0;
									}
								}else {
									this.playAnim(this.animTable[3][this.stats[34] + 3], false);
								}
								attacked = true;
							}
							if(!attacked) {
								if(!this.tryJump()) {
									this.tryEvade();
								}
								// The stance settles into action 18 only after more than 30
								// counted frames and the end of an animation.
								if(this.keys.isPressed(4) && this.idleFrames > 30) {
									this.idleFrames = 0;
									this.setState(18, true);
								}
							}
						}
						break;
					case 18:
						if(this.keys.isPressed(4)) {
							this.setState(0, true);
						}
						break;
					case 19: {
						// Tile 17 below the hero: drop through it.
						int tileX = (this.posX >> 8) / 64;
						int tileY = ((this.posY >> 8) + 1) / 64;
						if(GameView.tileMap.mapData.tileAt(tileX, tileY) == 17) {
							this.climbing = false;
							this.posY += 16384;
							this.waitingInput = true;
							this.setAction(6);
							this.playAnim(this.animTable[6][2], true);
							break;
						}
						this.setState(0, true);
						break;
					}
					case 20: {
						++this.stateTicks;
						int startAnim = this.animTable[20][0];
						int endAnim = this.animTable[20][1];
						// The climb start animation holds while frozen is set; once it clears, the
						// end animation plays and its finish returns to idle.
						if(this.subState == startAnim) {
							if(!this.frozen) {
								this.playAnim(endAnim, false);
							}
							break;
						}
						if(this.keys.isPressed(4)) {
							this.setState(0, true);
						}
						break;
					}
					case 21:
						this.tryJump();
						// Swim animations: 61 and 63 lead out of or into 62 (up), 77 leads to 78
						// (down). Losing swimUp or swimDown drops the hero back into the fall
						// animation [6][2].
						switch(this.subState) {
							case 61:
								if(this.keys.isPressed(4)) {
									this.waitingInput = false;
									this.flags |= 1;
									this.setAction(6);
									this.playAnim(this.animTable[6][2], true);
								}
								break;
							case 62:
								if(this.swimUp) {
									this.waitingInput = true;
									if(!KeyInput.isHeld(this.getKeyMask(true)) && !KeyInput.isPressed(this.getKeyMask(true))) {
										if(KeyInput.isPressed(2)) {
											this.swimUp = false;
											// Key 2 leaves upward swimming with an extra jumpBoost
											// of 4096, which is 16 pixels in 8.8.
											this.jumpBoost += 4096;
											this.flags |= 1;
											this.setAction(6);
											this.playAnim(this.animTable[6][2], true);
										}
										break;
									}
									this.setState(21, false);
									this.playAnim(this.animTable[21][1], false);
									break;
								}
								this.waitingInput = false;
								this.flags |= 1;
								this.setAction(6);
								this.playAnim(this.animTable[6][2], true);
								break;
							case 63:
								if(this.keys.isPressed(4)) {
									this.setState(21, false);
									this.playAnim(62, false);
								}
								break;
							case 77:
								if(this.keys.isPressed(4)) {
									this.setState(21, false);
									this.playAnim(78, true);
								}
								break;
							case 78:
								if(this.swimDown) {
									this.waitingInput = true;
									if(KeyInput.isPressed(16)) {
										this.swimDown = false;
										this.flags &= -2;
										// Key 16 leaves downward swimming with flag bits 0 and 24
										// cleared and the fall animation [6][8].
										this.flags = 0xfeffffff & this.flags;
										this.setAction(6);
										this.playAnim(this.animTable[6][8], true);
										break;
									}
									if(KeyInput.isPressed(2)) {
										this.swimDown = false;
										this.jumpBoost += 4096;
										this.flags |= 1;
										this.setAction(6);
										this.playAnim(this.animTable[6][10], true);
									}
									break;
								}
								this.waitingInput = false;
								this.flags |= 1;
								this.setAction(6);
								this.playAnim(this.animTable[6][2], true);
								break;
							default:
								break;
						}
						break;
					case 22: {
						++this.stateTicks;
						int startAnim = this.animTable[22][0];
						int endAnim = this.animTable[22][1];
						if(this.subState == startAnim) {
							if(!this.swimRight) {
								this.playAnim(endAnim, false);
							}
							break;
						}
						if(this.keys.isPressed(4)) {
							this.flags |= 1;
							this.setState(0, true);
						}
						break;
					}
					case 23:
						if(this.isVisible() && this.getVariant() != 0) {
							EngineActivity_Cowboy.gameEngine.playSound(16);
						}
						if(this.keys.isPressed(4)) {
							this.setState(0, true);
						}
						break;
					case 24: {
						boolean fell;
						// Same fall test as tryDash, but a plain fall uses animation 84, whose
						// landing leads back to this stance through 85.
						if(!this.blockedBelow && !this.grounded) {
							if(this.swimUp) {
								this.flags &= -2;
								this.setState(21, false);
								this.playAnim(this.animTable[21][0], true);
								fell = true;
							}else if(this.swimDown) {
								this.flags &= -2;
								this.setState(21, true);
								this.playAnim(this.animTable[21][2], true);
								fell = true;
							}else {
								this.waitingInput = true;
								this.setAction(6);
								this.playAnim(84, true);
								fell = true;
							}
						}else {
							int x = this.posX;
							int y = this.posY;
							fell = false;
						}
						if(!fell) {
							// Stance 80 goes to 82 on key 16, to 86 on key 2, or to attack 81 on
							// key 16384; 81 and 86 return to 80 when they end.
							switch(this.subState) {
								case 80:
									if(KeyInput.isPressed(16)) {
										this.setAction(6);
										this.playAnim(82, true);
										break;
									}
									if(KeyInput.isPressed(2)) {
										this.playAnim(86, true);
										break;
									}
									if(KeyInput.isPressed(16384)) {
										this.playAnim(81, true);
									}
									break;
								case 81:
									this.applyContactDamage();
									if(this.keys.isPressed(4)) {
										this.playAnim(80, true);
									}
									break;
								case 86:
									if(this.keys.isPressed(4)) {
										this.playAnim(80, true);
									}
									break;
								default:
									break;
							}
						}
						break;
					}
					case 25:
						// Leaves action 25 only after the pause is lifted.
						if(this.keys.isPressed(4) && !EnemyBrain.paused) {
							this.setState(0, true);
						}
						break;
					case 26:
						if(this.isVisible() && this.getVariant() != 0) {
							switch(this.getVariant()) {
								case 1:
									EngineActivity_Cowboy.gameEngine.playSound(19);
									break;
								case 2:
									EngineActivity_Cowboy.gameEngine.playSound(0);
									break;
								default:
									break;
							}
						}
						switch(this.subState) {
							case 0:
								if(KeyInput.isPressed(16384)) {
									if(this.stanceMode == 1) {
										this.playAnim(1, false);
									}else if(this.stanceMode == 2) {
										this.playAnim(2, false);
									}
								}
								break;
							case 1:
							case 2:
								this.isVisible();
								if(this.keys.isPressed(4)) {
									// The end of stance animation 1 or 2 dismisses the partner
									// actor if one is set.
									if(this.partner != null) {
										this.partner.dismissed = true;
									}
									this.playAnim(0, true);
									this.stanceMode = 0;
								}
								break;
							default:
								break;
						}
						break;
					case 27:
						if(!this.tryDash()) {
							// The cost is paid once per special attack.
							if(!this.actionDone) {
								switch(this.subState) {
									case 50:
										this.adjustEnergy(-200);
										break;
									case 51:
										this.adjustEnergy(-50);
										break;
									default:
										break;
								}
								this.actionDone = true;
							}
							// shieldTime 10000 lies above draw's limit of 1000, so the hero does
							// not blink during the special; it drops to 0 when the animation ends.
							this.shieldTime = 10000;
							switch(this.subState) {
								case 50:
								case 51:
									if(this.isVisible() && this.getVariant() != 0) {
										switch(this.getVariant()) {
											case 1:
												EngineActivity_Cowboy.gameEngine.playSound(0);
												break;
											case 2:
												EngineActivity_Cowboy.gameEngine.playSound(20);
												break;
											case 3:
												EngineActivity_Cowboy.gameEngine.playSound(21);
												break;
											default:
												break;
										}
									}
									break;
								default:
									this.playFormSound();
									break;
							}
							if(this.keys.isPressed(4)) {
								this.shieldTime = 0;
								this.actionDone = false;
								if(this.stats[34] == 0) {
									if(!this.advanceCombo()) {
										this.setState(0, true);
									}
								}else {
									this.setState(17, false);
									this.playAnim(this.animTable[17][this.stats[34] - 1], true);
								}
								this.setPhaseFlags(1073807360);
							}
							switch(this.subState) {
								case 50:
									// Hits every targetable actor inside the view.
									getBox(2, boundsA);
									// Animation 50 hits every targetable actor overlapping the
									// camera view, without the hits check.
									if(boundsA[0] != boundsA[2] && boundsA[1] != boundsA[3] && this.isVisible()) {
										contactCooldown = 5;
										for(int idx = GameView.activeHead; idx != -1; idx = GameView.nextLinks[idx]) {
											Actor actor = GameView.actors[idx];
											if((GameConfig.triggerParams[actor.typeId] & 1) != 0 && actor.stats[0] > 0
													&& actor.shieldTime <= 0 && actor.isStarting(-2147483640)) {
												boolean inView;
												if(actor != null) {
													actor.getBox(1, Actor.boundsB);
													inView = MathUtil.intersects(Actor.boundsB, Camera2.viewRect);
												}else {
													inView = false;
												}
												if(inView) {
													this.setTimerFlags(1073807360);
													actor.setTimerFlags(1082130432);
													actor.linkTo(this);
													this.applyBonusEffect(actor);
												}
											}
										}
									}
									break;
								default:
									this.applyContactDamage();
									break;
							}
						}
						break;
					default:
						break;
				}
			}

			// Movement runs only outside game states 2 and 23.
			if(GameView.currentState != 2 && GameView.currentState != 23) {
				if(this.state == 7) {
					if(this.inRange) {
						// In action 7, inRange forces 2560 (10 pixels per frame) in the sign of
						// lastVelX; otherwise lastVelX is used unchanged.
						if(this.lastVelX > 0) {
							this.velocityX = 2560;
						}else {
							this.velocityX = -2560;
						}
					}else {
						this.velocityX = this.lastVelX;
					}
				}

				this.advanceFrame();
				// When standing on targetActor, the hero is snapped to the top of its box 2 with
				// vertical motion cleared. It leaves the platform when that box is empty or when
				// the hero's box is more than 2 pixels past either side.
				if(!this.grounded) {
					this.grounded = this.checkOnPlatform(this);
				}else {
					// Stand on the target: snap to its top, drop off when leaving it.
					this.targetActor.getBox(2, boundsB);
					this.getBox(1, boundsA);
					this.posY = boundsB[1] << 8;
					this.accelY = 0;
					this.velocityY = 0;
					if(boundsB[0] == boundsB[2] || boundsB[1] == boundsB[3]) {
						this.grounded = false;
					}

					if(boundsA[2] < boundsB[0] - 2 || boundsA[0] > boundsB[2] + 2) {
						this.grounded = false;
					}
				}

				// Keep the hero inside the scroll bounds.
				if(Camera2.clamped) {
					short[] bounds = Camera2.scrollBounds;
					short edge;
					// The margin comes from the frame bounds on the side matching the facing. With
					// bounds[0] = 0 and an edge of -20, moving left stops at (0 + 20) << 8.
					if(this.readFacing() == 1) {
						edge = this.keys.frameBounds[0];
					}else {
						edge = this.keys.frameBounds[2];
					}

					if(this.posX <= bounds[0] + Math.abs(edge) << 8 && this.velocityX <= 0) {
						short left = bounds[0];
						this.posX = Math.abs(edge) + left << 8;
						this.accelX = 0;
						this.velocityX = 0;
					}else if(this.posX >= bounds[2] - Math.abs(edge) << 8 && this.velocityX >= 0) {
						this.posX = bounds[2] - Math.abs(edge) << 8;
						this.accelX = 0;
						this.velocityX = 0;
					}
				}
			}else {
				result = false;
			}
		}

		return result;
	}

	@Override
	public final boolean onStep(int step) {
		return super.onStep(step);
	}

	/** Remove a bag item by ID, decrementing its count by the given amount. */
	public final boolean removeBagItem(int itemId, int amount) {
		ActionMessage item = this.bagItems.get(String.valueOf(itemId));
		boolean result;
		if(item == null) {
			System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\ufffd\ufffd\u06a3\ufffdid =  " + (itemId & 4095));
			result = false;
		}else {
			// values[2] is written even when it falls to zero or below, just before the entry is
			// removed. The log masks with 4095 to drop the bag bit 4096 from the key.
			int remaining = item.values[2] - amount;
			if(remaining > 0) {
				item.values[2] = (short)remaining;
			}else {
				item.values[2] = (short)remaining;
				this.bagItems.remove(String.valueOf(itemId));
			}

			result = true;
		}

		return result;
	}

	/** Adds one of the item to the bag, stacking up to 999 on an item of the same kind. */
	public final boolean addBagItem(ActionMessage msg) {
		Enumeration keys = this.bagItems.keys();

		while(keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			ActionMessage existing = this.bagItems.get(key);
			if(!ActionMessage.isSameKind(existing, msg)) {
				continue;
			}
			existing.values[2]++;
			// Bag stacks are capped at 999, so adding to a stack of 999 leaves it at 999.
			if(existing.values[2] > 999) {
				existing.values[2] = 999;
			}

			return true;
		}

		msg.values[2]++;
		this.bagItems.put(String.valueOf(msg.values[3]), msg);
		System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u01b7\ufffd\ufffd " + msg.describe());
		return true;
	}

	/** Add gold to hero's total, clamped at 999999. */
	public final boolean addGold(int amount) {
		// Only the upper limit is applied: 999500 + 700 gives 999999, and negative amounts are not
		// floored.
		this.gold += amount;
		if(this.gold >= 999999) {
			this.gold = 999999;
		}

		GameView.moneyDirty = true;
		return true;
	}

	@Override
	public final byte[][] getResources() {
		// Returns the hero's resource data followed by an empty second entry.
		return new byte[][] { this.resourceData, new byte[0] };
	}

	/** Clears all stats, equips the starting item, fills the quick slots and restores HP/MP. */
	public final void resetEquipment() {
		// The stat clear sets stats[19] to 0 as well, and setLevel(1) runs only at the end. The
		// level check below therefore compares the start item's level against 0.
		for(int i = 0; i < this.stats.length; ++i) {
			this.stats[i] = 0;
		}
		// The weapon slot starts empty (-1), so equipping the start item unequips nothing.
		this.stats[20] = -1;

		ActionMessage startItem = ActionMessage.create((short) 0, (short) 0);
		this.addItem(startItem);
		short equipId = startItem.values[3];
		// addItem keyed the item by values[3], so this lookup finds it, or finds the stack it
		// joined.
		ActionMessage equipped = this.equippedItems.get(String.valueOf(equipId));
		if(this.stats[19] >= equipped.getLevel()) {
			int slotStat;
			switch(equipped.getSlot()) {
				case 0:
					slotStat = 20;
					break;
				case 1:
					slotStat = 21;
					break;
				case 2:
					slotStat = 22;
					break;
				case 3:
					slotStat = 23;
					break;
				case 4:
					slotStat = 24;
					break;
				default:
					slotStat = -1;
			}

			if(this.stats[slotStat] != -1) {
				this.unequip(this.stats[slotStat]);
			}

			// The equipped slot stores the item id, and each nonzero item stat is added; unequip
			// subtracts the same values.
			this.stats[slotStat] = equipId;
			short[] itemStats = equipped.getStats();

			for(int i = 0; i < itemStats.length; ++i) {
				if(itemStats[i] != 0) {
					this.stats[i] += itemStats[i];
				}
			}

			this.refreshStats();
		}else {
			System.out.println("putOnEquip()->equipID=" + (int)equipId + ", heroLevel=" + this.stats[19] +
					", equipLevel=" + (int)equipped.getLevel()
					+ ",\ufffd\u023c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u07b7\ufffd\ufffd\ufffd");
		}

		// Three quick slots are filled with items 0..2 of category 2; only the first gets
		// values[4] = 1.
		ActionMessage firstSlot = ActionMessage.create((short)2, (short)0);
		firstSlot.values[4] = 1;
		this.slotItems[0] = firstSlot;
		ActionMessage secondSlot = ActionMessage.create((short)2, (short)1);
		this.slotItems[1] = secondSlot;
		ActionMessage thirdSlot = ActionMessage.create((short)2, (short)2);
		this.slotItems[2] = thirdSlot;
		this.stats[21] = -1;
		this.stats[22] = -1;
		this.stats[23] = -1;
		this.stats[24] = -1;
		this.setLevel(1);
		this.stats[33] = 1;
		this.stats[34] = 0;
		// HP and MP start full: stats[0] and stats[2] copy their maxima in stats[1] and stats[3],
		// read from config keys 16399 and 16400.
		this.stats[4] = this.readConfig(16401);
		this.stats[1] = this.readConfig(16399);
		this.stats[0] = this.stats[1];
		this.stats[3] = this.readConfig(16400);
		this.stats[2] = this.stats[3];
	}

	public final void setLevel(int level) {
		this.stats[19] = level;
	}

	/** Equipment changed the stats: keep HP and MP within their maxima and redraw the bars. */
	public final void refreshStats() {
		// Example: HP 120 with a new maximum of 100 becomes 100; a value already below its maximum
		// is kept.
		this.stats[0] = Math.min(this.stats[0], this.stats[1]);
		this.stats[2] = Math.min(this.stats[2], this.stats[3]);
		this.refreshHud();
	}

	public final void refreshHud() {
		GameView.hpDirty = true;
		GameView.mpDirty = true;
	}

	public final void refreshMenu() {
		GameView.moneyDirty = true;
	}

	/** Announces an item pickup over the hero. */
	public final void sendItemEvent(int what, int code, byte style) {
		// Shows code as text at slot 50 in the given style; the what argument is not read.
		this.showText(50, String.valueOf(code), style);
	}

	public final void setGold(int gold) {
		this.gold = gold;
	}

	/** Find an item by ID in equipped items. Returns null if not found. */
	public final ActionMessage findItemById(int itemId) {
		// Scans the keys and compares them as numbers, returning the first match, or null when
		// none is found.
		Enumeration keys = this.equippedItems.keys();

		while(keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			if(Integer.parseInt(key) == itemId) {
				return this.equippedItems.get(key);
			}
		}

		return null;
	}

	/** Respawn at the start position with full HP/MP; releases a clamped camera. */
	public final void onRespawn() {
		this.posX = this.startX;
		this.posY = this.startY;
		this.stats[0] = this.stats[1];
		this.stats[2] = this.stats[3];
		GameView.moneyDirty = true;
		EnemyBrain.paused = false;
		// The bars are scaled to 102, so full HP gives 102 and half HP gives 51.
		MainView_Cowboy.GameUIHp.setPreLeng(GameView.player.stats[0] * 102 / GameView.player.stats[1]);
		MainView_Cowboy.GameUIMp.setPreLeng(GameView.player.stats[2] * 102 / GameView.player.stats[3]);
		GameView.hpDirty = true;
		GameView.mpDirty = true;
		GameView.scrollLocked = true;
		Actor anchor = null;
		// Unclamping warps the hero to the first actor with trigger target 3 and params[3] == 1.
		if(Camera2.clamped) {
			Camera2.clamped = false;

			for(int idx = GameView.activeHead; idx != -1; idx = GameView.nextLinks[idx]) {
				Actor actor = GameView.actors[idx];
				if(GameConfig.triggerTargets[actor.typeId] == 3 && actor.params[3] == 1) {
					anchor = actor;
					break;
				}
			}

			this.warpTo(anchor.id, false);
		}

		// Bits 0 and 24 are set and a fade starts before the hero is made idle.
		this.flags |= 1;
		this.flags |= 0x1000000;
		ScreenEffects.startFade((byte)0, GameConstants.unitSize * 45);
		// Lets the hero survive killed until it reaches action 0.
		this.justRespawned = true;
		this.setState(0, true);
	}

	/**
	 * Count of an item by index; indices past the equipped-item table address the bag.
	 * Returns 0 if not found.
	 */
	public final int findItemCount(int itemId) {
		int inBag;
		// Indices past ResourceInit.itemIds address the bag, whose keys carry bit 12. With N item
		// ids, index N + 2 gives bag key 4096 | 2 = 4098.
		if(itemId >= ResourceInit.itemIds.length) {
			inBag = 1;
			itemId -= ResourceInit.itemIds.length;
		}else {
			inBag = 0;
		}

		short key = (short)(inBag << 12 | itemId);
		ActionMessage item;
		if(inBag == 0) {
			item = this.equippedItems.get(String.valueOf(key));
		}else {
			item = this.bagItems.get(String.valueOf(key));
		}

		return item == null ? 0 : item.values[2];
	}

	/**
	 * Count of a bag item: 0 = id 4096, 1 = id 4098, 2 = id 4097.
	 */
	public final int getPotionCount(int itemId) {
		// Any other index falls back to key 0, so its count is whatever is stored in the bag under
		// "0".
		int key;
		if(itemId == 0) {
			key = 4096;
		}else if(itemId == 1) {
			key = 4098;
		}else if(itemId == 2) {
			key = 4097;
		}else {
			key = 0;
		}

		ActionMessage item = this.bagItems.get(String.valueOf(key));
		return item != null ? item.values[2] : 0;
	}

	/** Apply a pending form change while idle (actions 0, 15 and 17). */
	public final boolean applyFormChange() {
		// Acts only in actions 0, 15 and 17 and only when the form differs; it always returns
		// false. Action 15 restarts with the new form, form 0 goes to idle, and other forms play
		// the action 16 change animation with skillPending left untouched.
		if(this.state == 0 || this.state == 17 || this.state == 15) {
			if (this.stats[34] != formRequest) {
				if(this.state == 15) {
					this.stats[34]=formRequest;
					this.setState(15, true);
				}else if(formRequest == 0) {
					this.stats[34]=formRequest;
					this.setState(0, true);
				} else {
					this.stats[34]=formRequest;
					this.setState(16, false);
					this.playAnim(this.animTable[16][this.stats[34] - 1], true);
				}
			}

		}
		return false;
	}

	/** Resolves collisions with solid actors (capability 32) and records the blocked sides. */
	@Override
	public final void checkTargets() {
		for(int idx = GameView.activeHead; idx != -1; idx = GameView.nextLinks[idx]) {
			Actor other = GameView.actors[idx];
			// Resolution runs only when checkContact keeps the contact and a grab target is set.
			// Each side marker starts at -1, and 10 marks the side that was hit.
			if(other.hasCapability(32) && other != this && this.checkContact(other) && this.grabTarget != null) {
				Actor target = this.grabTarget;
				boolean resolved;
				if(target == null) {
					resolved = false;
				}else {
					this.hitLeft = -1;
					this.hitRight = -1;
					this.hitUp = -1;
					this.hitDown = -1;
					int ownX = this.posX;
					int targetX = target.posX;
					int dy = this.posY - target.posY >> 8;
					// boundsA is a shared static buffer; it is overwritten here with the target's
					// frame bounds.
					short[] targetBounds = boundsA;
					System.arraycopy(target.keys.frameBounds, 0, targetBounds, 0, 4);
					resolve: {
						if(this.velocityY > 0) {
							if((this.grabFlags & 2) != 0) {
								// Falling onto a top surface (grab bit 2) snaps the hero onto the
								// target's top bound and clears all motion and dashSpeed.
								this.posY = target.posY + (targetBounds[1] << 8);
								this.hitDown = 10;
								this.accelX = 0;
								this.velocityX = 0;
								this.dashSpeed = 0;
								this.velocityY = 0;
								this.accelY = 0;
								break resolve;
							}
						}else if(this.velocityY < 0) {
							if((this.grabFlags & 1) != 0) {
								this.posY = target.posY + (targetBounds[3] << 8);
								// Rising into the target's underside (grab bit 1) snaps the hero
								// below it and reverses the vertical speed, so the hero bounces
								// down.
								this.velocityY = this.dashSpeed = -this.velocityY;
								this.hitUp = 10;
								break resolve;
							}
						}else {
							// Without vertical motion, feet or head lining up exactly with the
							// target's top or bottom bound marks a floor or ceiling contact.
							if(this.keys.frameBounds[3] + dy == targetBounds[1]) {
								this.hitDown = 10;
								break resolve;
							}
							if(dy + this.keys.frameBounds[1] == targetBounds[3]) {
								this.hitUp = 10;
								break resolve;
							}
						}

						// Side contacts pick left or right from the grab bit and the facing flag,
						// then place the hero just outside the target's edge with a 256 (1 pixel)
						// gap.
						if((this.grabFlags & 4) != 0) {
							if(this.isStarting(-2147483647)) {
								this.hitLeft = 10;
							}else {
								this.hitRight = 10;
							}

							if(this.hitLeft == 10) {
								int baseX = target.posX;
								this.posX = (target.keys.frameBounds[2] - this.keys.frameBounds[0] << 8) + baseX;
								this.posX += 256;
							}else if(this.hitRight == 10) {
								int baseX = target.posX;
								this.posX = (target.keys.frameBounds[0] - this.keys.frameBounds[2] << 8) + baseX;
								this.posX -= 256;
							}
						}else if((this.grabFlags & 8) != 0) {
							if(!this.isStarting(-2147483647)) {
								this.hitLeft = 10;
							}else {
								this.hitRight = 10;
							}

							if(this.hitLeft == 10) {
								int baseX = target.posX;
								this.posX = (target.keys.frameBounds[2] - this.keys.frameBounds[0] << 8) + baseX;
								this.posX += 256;
							}else if(this.hitRight == 10) {
								int baseX = target.posX;
								this.posX = (target.keys.frameBounds[0] - this.keys.frameBounds[2] << 8) + baseX;
								this.posX -= 256;
							}
						}
					}
					resolved = true;
				}

				if(resolved) {
					if(this.hitUp == 10) {
						this.blockedAbove = true;
						this.ceilingContact = true;
					}

					if(this.hitDown == 10) {
						this.blockedBelow = true;
						this.floorContact = true;
					}

					// The blocked sides are also recorded relative to the facing, as front and
					// back.
					if((this.hitLeft == 10 && this.readFacing() == -1) || (this.hitRight == 10 && this.readFacing() == 1)) {
						this.frontBlocked = true;
					}

					if((this.hitLeft == 10 && this.readFacing() == 1) || (this.hitRight == 10 && this.readFacing() == -1)) {
						this.backBlocked = true;
					}
				}
			}
		}
	}

	/** Read current gold amount. */
	public final int getGold() {
		return this.gold;
	}

	/** Collect all equipped items of slot 0 into an array. Returns null if none. */
	public final ActionMessage[] getEquippedWeapons() {
		// Hashtable order is unspecified, so the order of the returned weapons is too.
		Vector weapons = new Vector<>();
		Enumeration keys = this.equippedItems.keys();

		while(keys.hasMoreElements()) {
			Object key = keys.nextElement();
			ActionMessage item = this.equippedItems.get(key);
			if(item.getSlot() == 0) {
				weapons.addElement(item);
			}
		}

		if(weapons.size() > 0) {
			ActionMessage[] result = new ActionMessage[weapons.size()];

			for(int i = 0; i < result.length; ++i) {
				result[i] = (ActionMessage)weapons.elementAt(i);
			}

			return result;
		}
		return null;
	}
}
