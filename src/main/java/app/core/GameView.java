/*
 * GameView runs the game: a main-thread Handler ticks update and then redraws every unitSize ms
 * while the view is attached and both run flags hold. update drives a small state machine: state 0
 * loads assets once and goes to the menu (2), goToLevel builds a level and enters play (4), and
 * changeState(28) shows the result. A tap then sets state 26, and leaveLevel tears the level down
 * on the following tick. The static fields are the hub the game classes share: the hero, the actor
 * slots and their active list, counters and HUD dirty flags. Messages to the activity's UI handler
 * show and hide the level UI and refresh the HUD.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.battle.Actor;
import app.battle.EnemyBrain;
import app.battle.FlyerManager;
import app.battle.HeroPlayer;
import app.config.GameConstants;
import app.config2.GameConfig;
import app.input.KeyInput;
import app.save.SaveManager;
import app.ui.touch.ActionButton;
import app.ui.touch.CheapPurchaseButton;
import app.ui.touch.DialogButton;
import app.ui.touch.DirectionPad;
import app.ui.touch.DraggableButton;
import app.ui.touch.ItemTouchArea;
import app.ui.touch.PurchaseButton;
import app.view.Camera2;
import app.view.ScreenEffects;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;
import com.caltavia.street.metal.fight.R;
import com.welravio.changle.graphics.CanvasPainter;
import com.welravio.changle.systemui.MainView_Cowboy;
import com.welravio.changle.systemui.MyDialog;
import com.welravio.engine.graphics.anim.AnimationPlayer;
import com.welravio.game.item.ItemState;
import com.welravio.map.ConfigHolder;
import com.welravio.map.TileRenderer;

/**
 * The game view: the frame loop, the state machine and the static hub the game classes share.
 * States: 0 loading, 2 main menu, 20 menu sub-screen (exitState), 4 playing, 26 leaving a level,
 * 28 level result. The world is drawn at the 800x480 design size, scaled to the view.
 */
public class GameView extends View {

	public static Context appContext;
	public static HeroPlayer player;
	public static MyDialog dialogView;

	public static int currentState;
	public static int previousState;
	/** 0 new game, 1 save loaded; read by goToLevel. */
	public static int pendingState;
	public static int exitState;
	public static int currentLevel;
	public static int previousLevel;
	public static int unusedLevel;
	/** Chapter of the current level (level / 18): the bin folder of its data. */
	public static int currentRow;
	public static int pendingAction;
	public static boolean paused;
	public static boolean restartPending;
	public static boolean menuRequested;
	public static boolean levelCleared;
	public static boolean gameActive;
	public static boolean bonusReady;
	public static boolean assetsLoaded;
	public static boolean running = true;
	public static boolean unusedFlag;
	public static boolean drawSkipped;

	/**
	 * 64 actor slots; nextLinks chains the active ones from activeHead, -1 ending the list.
	 * idToSlot maps scene ids 0..100 to slots.
	 */
	public static Actor[] actors;
	public static int activeHead = -1;
	public static int[] nextLinks;
	public static int[] idToSlot;
	public static short[] actorSlots;
	public static long[] actorMasks;
	public static TileRenderer tileMap;
	/** Level 32 combo digits: [0] tens, [1] units, [2] the "10" sprite. */
	public static Actor[] comboDigits;
	public static Bitmap[] lineBitmaps;
	public static CanvasPainter renderCanvas;

	public static boolean messagesSent;
	public static boolean hpDirty;
	public static boolean mpDirty;
	public static boolean moneyDirty;
	public static boolean scrollLocked;
	public static int scrollSpeed;
	public static boolean musicEnabled;
	public static boolean soundLoaded;
	public static int currentTrack;
	public static boolean trackActive;
	public static int trackId;

	/** 0 not earned, 1 earned and not claimed, 2 claimed. */
	public static byte[] achievementFlags;
	public static int bestMoney;
	public static int bestBalls;
	public static int ballsScore;
	public static int stageClearCount;
	public static int streakCount;
	public static int hitCount;
	public static int goldCount;
	public static int potionCount;
	public static int comboCount;
	public static int combo;
	public static int comboGold;
	public static int defeated;
	public static int grabCount;
	public static int slowPickups;
	public static boolean treasureFound;

	/** The touch controls of the current level; one pad, since its PollThread never ends. */
	static DraggableButton[] buttons = new DraggableButton[0];
	static DirectionPad pad;
	static ItemTouchArea touchArea;
	/** Gold and potions at the level's start, for the counters of the result. */
	static int levelGold;
	static int levelPotions;
	/** Level 30 background scroll, and the ticks the combo digits have been shown on level 32. */
	static int backgroundY;
	static int comboTicks;
	/** A finger went down while the level result was shown. */
	static boolean resultTouched;

	private final Handler loop = new Handler(Looper.getMainLooper());
	private final CanvasPainter painter = new CanvasPainter();
	private final Paint paint = new Paint();
	private final Matrix toDesign = new Matrix();

	/**
	 * One tick every GameConstants.unitSize ms while the activity and the game run, from the
	 * first layout on (MainView_Cowboy's first layout hides every screen the ticks would show).
	 */
	private final Runnable tick = new Runnable() {
		// Reschedules itself on every pass, even while stopped, so ticking resumes as soon as both
		// running flags are true again; invalidate leads to onDraw.
		public void run() {
			if (running && EngineActivity_Cowboy.running && getWidth() > 0) {
				update();
				drawSkipped = false;
				invalidate();
			}
			loop.postDelayed(this, GameConstants.unitSize);
		}
	};

	/**
	 * Runs inside MainView_Cowboy's constructor, before SaveManager.loadSave and before the UI
	 * handler exists, so it posts no messages.
	 */
	public GameView(Context context) {
		super(context);
		appContext = context;
		player = new HeroPlayer();
		dialogView = new MyDialog(context);
		dialogView.initDialogList();
		achievementFlags = new byte[12];
		messagesSent = false;
		// The screens made next pick their music and sound pictures from the settings in force.
		musicEnabled = EngineActivity_Cowboy.musicEnabled;
		soundLoaded = EngineActivity_Cowboy.effectEnabled;
		pad = null;
		// Empty slots and list exist before any level, so a tick or draw before goToLevel finds
		// valid arrays.
		actors = new Actor[64];
		nextLinks = new int[64];
		idToSlot = new int[101];
		GameConstants.pointerX = GameConstants.screenWidth;
		GameConstants.pointerY = GameConstants.screenHeight;
		TileRenderer.updatePadding();
		renderCanvas = painter;
		TileRenderer.graphics = painter;
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/** The loop runs while the view is on screen, so a view of an ended activity stops ticking. */
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Starting the loop on attach and removing it on detach keeps a detached view from
		// ticking.
		loop.postDelayed(tick, GameConstants.unitSize);
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		loop.removeCallbacks(tick);
	}

	public static void changeState(int state) {
		// previousState keeps the state left, for screens that return to it.
		previousState = currentState;
		currentState = state;
		switch (state) {
		case 2:
			// The menu state sends message 10 and switches to the menu track; state 28 counts the
			// result at once.
			sendMessage(10, "true");
			playLevelMusic(false);
			break;
		case 28:
			showResult();
			break;
		}
	}

	static void sendMessage(int what, Object obj) {
		// Every UI message goes through the activity's handler; the what codes used here are 0 and
		// 4 (level UI), 6 (pause), 10 (menu) and 100 (HUD field named by obj).
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		EngineActivity_Cowboy.uiHandler.sendMessage(message);
	}

	/** Starts level n; pendingState says whether the hero comes from a save (1) or anew (0). */
	public static void goToLevel(int level) {
		previousLevel = currentLevel;
		currentLevel = level;
		// 18 levels to a chapter: level 31 is chapter 1, scene 13.
		currentRow = level / 18;
		GameConfig.loadConfigForLevel(level);
		GameConfig.loadScene(level % 18);
		tileMap = new TileRenderer(ConfigHolder.load(level));

		FlyerManager.reset();
		ScreenEffects.reset();
		KeyInput.reset();
		Camera2.clamped = false;
		EnemyBrain.lives = 6;
		EnemyBrain.goldBonus = 0;
		EnemyBrain.goldSmall = 0;
		EnemyBrain.slowCount = 0;
		EnemyBrain.maxCombo = 0;
		EnemyBrain.killCount = 0;
		EnemyBrain.comboCount = 0;
		EnemyBrain.luckyDrop = false;
		EnemyBrain.spawnCount = 0;
		EnemyBrain.pendingSpawn = false;
		EnemyBrain.lostLife = false;
		EnemyBrain.paused = false;
		combo = 0;
		comboGold = 0;
		defeated = 0;
		grabCount = 0;
		slowPickups = 0;
		treasureFound = false;
		ballsScore = 0;
		levelCleared = false;
		gameActive = false;
		paused = false;
		restartPending = false;
		menuRequested = false;
		backgroundY = 0;
		comboTicks = 0;
		// Per-level hero fields are cleared because the same HeroPlayer object carries over
		// between levels.
		player.spawnTicks = 0;
		player.inRange = false;
		player.waveSpawned = false;
		player.tiltSpeed = 0;
		// Nothing of the last level carries over: no platform ridden, no motion.
		player.grounded = false;
		player.clearTargets();
		player.resetPose();
		ItemState.openDialog = 0;

		// Fresh slots and links, so the hero is the only actor object kept; a scene record of kind
		// 0 links it in again.
		actors = new Actor[64];
		nextLinks = new int[64];
		activeHead = -1;
		idToSlot = new int[101];
		// -1 marks an id with no actor, which findActor and release test for.
		java.util.Arrays.fill(idToSlot, -1);
		for (int i = 0; i < GameConfig.sceneEntryCount; i++) {
			int off = GameConfig.sceneOffsets[i];
			// Bit 1 marks a template the code spawns later; bit 0 faces left.
			if ((GameConfig.sceneData[off + 4] & 2) == 0) {
				Actor.spawnChild(i, GameConfig.sceneData[off + 2] << 8, GameConfig.sceneData[off + 3] << 8,
						(GameConfig.sceneData[off + 4] & 1) != 0);
			}
		}
		// A new game, or a save without stats, starts the hero from its record's values.
		if (pendingState == 0 || player.stats[1] == 0) {
			player.resetEquipment();
		} else {
			player.stats[0] = player.stats[1];
			player.stats[2] = player.stats[3];
		}
		// Start-of-level gold and potions, the baseline showResult counts the gains and uses
		// against.
		levelGold = player.getGold();
		levelPotions = player.getPotionCount(0) + player.getPotionCount(1) + player.getPotionCount(2);
		// All three HUD fields are sent on the first tick of play.
		hpDirty = mpDirty = moneyDirty = true;
		scrollLocked = true;
		Camera2.setFocus(player.posX >> 8, player.posY >> 8);
		Camera2.updateCamera(false);
		// Controls and UI messages come first, and changeState(4) last, so the first tick of play
		// finds the level complete.
		createControls(level);
		sendMessage(0, "true");
		sendMessage(4, "true");
		messagesSent = true;
		playLevelMusic(true);
		changeState(4);
	}

	/** The touch controls each kind of level uses, in design coordinates. */
	static void createControls(int level) {
		Context ctx = appContext;
		touchArea = null;
		// The pad is made once and reused by every later level.
		if (pad == null) {
			pad = new DirectionPad(ctx, 400, player, "ui/pad.png");
		}
		if (level == 8 || level == 32) {
			// The whole screen drags: the shop and stance on 8, the shots on 32.
			buttons = new DraggableButton[0];
			touchArea = new ItemTouchArea(player, new int[] {0, 0, GameConstants.screenWidth, GameConstants.screenHeight});
		} else if (level == 31) {
			// The duel draws with the fire key.
			buttons = new DraggableButton[] {
				new DialogButton(ctx, 700, 380, player, "ui/fire_p.png", "ui/fire.png")};
		} else if (level == 30) {
			// Tilt moves the hero; the pad does too, and the button pauses.
			buttons = new DraggableButton[] {
				pad,
				new DialogButton(ctx, 740, 420, player, "ui/pause_p.png", "ui/pause.png")};
		} else {
			buttons = new DraggableButton[] {
				pad,
				new ActionButton(ctx, 720, 400, player, "ui/jump_p.png", "ui/jump.png"),
				new DialogButton(ctx, 610, 420, player, "ui/fire_p.png", "ui/fire.png"),
				new PurchaseButton(ctx, 730, 290, player, "ui/skill1_p.png", "ui/skill1.png"),
				new CheapPurchaseButton(ctx, 620, 320, player, "ui/skill2_p.png", "ui/skill2.png")};
		}
	}

	/** State 26, on the next tick: the level is left; restartPending plays it again, otherwise the main menu. */
	static void leaveLevel() {
		// Releasing every actor and then removing them empties the active list; the hero object
		// itself lives on in player.
		for (int i = activeHead; i != -1; i = nextLinks[i]) {
			actors[i].release();
		}
		Actor.removeReleased();
		FlyerManager.reset();
		ScreenEffects.reset();
		KeyInput.reset();
		buttons = new DraggableButton[0];
		touchArea = null;
		paused = false;
		// Hides the level UI once, only if goToLevel showed it.
		if (messagesSent) {
			sendMessage(0, "false");
			sendMessage(4, "false");
			messagesSent = false;
		}
		SaveManager.writeSave("EVIL_HUNTER2_GAME");
		// A restart reloads the same level with pendingState 1, so the hero keeps its stats and
		// gets HP and MP refilled.
		if (restartPending) {
			pendingState = 1;
			goToLevel(currentLevel);
		} else {
			changeState(2);
		}
	}

	/** State 28: counts the level into the saved counters, unlocks the next level and saves. */
	static void showResult() {
		resultTouched = false;
		// Only a cleared level below 28 unlocks its successor.
		if (levelCleared && currentLevel < 28) {
			MainView_Cowboy.IsUnlockLevel[currentLevel + 1] = 1;
		}
		// Negative differences count as 0: starting with 300 gold and ending with 250 adds
		// nothing.
		goldCount += Math.max(0, player.getGold() - levelGold);
		potionCount += Math.max(0, levelPotions - player.getPotionCount(0) - player.getPotionCount(1) - player.getPotionCount(2));
		comboCount = Math.max(comboCount, EnemyBrain.maxCombo);
		updateAchievements();
		SaveManager.writeSave("EVIL_HUNTER2_GAME");
	}

	/**
	 * Moves the achievement flags from 0 to 1 when earned; 2 (claimed) is kept. Three families of
	 * three tiers (rewards 50, 1000, 10000): gold collected, potions used and best combo; three
	 * specials (500 each), one per little game.
	 */
	public static void updateAchievements() {
		// Recomputed from the running totals on each call: goldCount 12000 earns entries 0 and 1.
		// A flag already 1 or 2 is never changed back.
		boolean[] earned = {
			goldCount >= 1000, goldCount >= 10000, goldCount >= 100000,
			potionCount >= 5, potionCount >= 20, potionCount >= 50,
			comboCount >= 5, comboCount >= 10, comboCount >= 20,
			bestMoney >= 100, streakCount >= 1, stageClearCount >= 1};
		for (int i = 0; i < 12; i++) {
			if (earned[i] && achievementFlags[i] == 0) {
				achievementFlags[i] = 1;
			}
		}
	}

	/** Picks the menu (false) or level (true) track and plays it when music is on. */
	public static void playLevelMusic(boolean inLevel) {
		// Track 1 in a level and 0 in the menu, kept even with music off.
		currentTrack = inLevel ? 1 : 0;
		if (musicEnabled) {
			EngineActivity_Cowboy.gameEngine.playMusic(currentTrack);
		}
	}

	public static void setTrackActive(boolean active) {
		trackActive = active;
	}

	/** Copies the zone rectangle (left, top, right, bottom) of the scene entry with this id. */
	public static void getZone(int id, short[] zone) {
		// Copies sceneData[off+5..off+8]; when no record has the id, zone is left unchanged.
		for (int i = 0; i < GameConfig.sceneEntryCount; i++) {
			int off = GameConfig.sceneOffsets[i];
			if (GameConfig.sceneData[off + 1] == id) {
				System.arraycopy(GameConfig.sceneData, off + 5, zone, 0, 4);
				return;
			}
		}
	}

	/** A virtual key press: held until KeyInput.reset() or the key's release. */
	public static void onKeyPressed(int keyCode) {
		// ORs the key's mask in, so several keys can be held at once.
		KeyInput.queuedState |= KeyInput.keyCodeToMask(keyCode);
	}

	static void update() {
		// State 0 loads the tables and combo digits only on the first pass, then goes to the menu
		// on the same tick.
		if (currentState == 0) {
			// Loaded once; the sound switches come back from the activity's saved settings.
			if (!assetsLoaded) {
				GameConfig.loadConfig();
				GameConfig.loadChoices();
				GameConfig.loadCss();
				// Object 30 holds the digits 0-9 as the frames of animation 0.
				comboDigits = new Actor[3];
				for (int i = 0; i < 3; i++) {
					comboDigits[i] = new Actor();
					comboDigits[i].keys = new AnimationPlayer(GameConfig.objects[30], 0, 0);
				}
				assetsLoaded = true;
			}
			musicEnabled = EngineActivity_Cowboy.musicEnabled;
			soundLoaded = EngineActivity_Cowboy.effectEnabled;
			changeState(2);
		}
		// A level is left on the tick after changeState(26), once the caller's dialog events have run.
		if (currentState == 26) {
			// leaveLevel ends in goToLevel (state 4) or changeState(2), so this tick carries on in
			// the new state.
			leaveLevel();
		}
		KeyInput.update();
		// Every active actor updates before the released ones are unlinked, so one releasing
		// another mid-pass still sees the list intact.
		if (currentState == 4 && !paused) {
			for (int i = activeHead; i != -1; i = nextLinks[i]) {
				actors[i].update();
			}
			Actor.removeReleased();
			// The hero's death posted its dialog this tick: play waits until relive unpauses it.
			if (gameActive) {
				gameActive = false;
				paused = true;
			}
			// An actor's update may have changed the state, e.g. to 23 or 26, and then the rest of
			// play is skipped.
			if (currentState == 4) {
				player.checkTargets();
				FlyerManager.updateAll();
				if (currentLevel == MainView_Cowboy.GAME_LEVEL_SWIM) {
					// The endless background scrolls by the pickups' fall speed, halved while the
					// slow-down pickup (inRange) lasts; the tilt moves the hero.
					backgroundY -= player.inRange ? scrollSpeed / 2 : scrollSpeed;
					if (backgroundY < -tileMap.mapData.pixelHeight + 64) {
						backgroundY += tileMap.mapData.pixelHeight - 64;
					}
					player.posX += player.tiltSpeed;
				}
				if (currentLevel == MainView_Cowboy.GAME_LEVEL_BALLOON) {
					ballsScore = EnemyBrain.killCount;
					// The combo digits stay 12 ticks after a combo, then the count is reset.
					if (EnemyBrain.comboCount != 0 && ++comboTicks > 12) {
						EnemyBrain.comboCount = 0;
						comboTicks = 0;
					}
				}
				Camera2.setFocus(player.posX >> 8, player.posY >> 8);
				Camera2.updateCamera(!scrollLocked);
				ScreenEffects.applyShake();
			}
		}
		// The HUD bars are refreshed while they are shown (from a level's start to its end).
		if (hpDirty && messagesSent) {
			hpDirty = false;
			sendMessage(100, "HP");
		}
		if (mpDirty && messagesSent) {
			mpDirty = false;
			sendMessage(100, "MP");
		}
		if (moneyDirty && messagesSent) {
			moneyDirty = false;
			sendMessage(100, "Money");
		}
	}

	protected void onDraw(Canvas canvas) {
		if (drawSkipped) {
			return;
		}
		canvas.save();
		// Drawing uses the 800x480 design size: a 1600x960 view gives a scale of 2 on both axes.
		canvas.scale(getWidth() / (float) GameConstants.screenWidth, getHeight() / (float) GameConstants.screenHeight);
		painter.setCanvas(canvas, paint);
		painter.clearCanvas();
		// 23: the level stays on screen under an info dialog.
		if (currentState == 4 || currentState == 23 || currentState == 28) {
			// On the swim level backgroundY replaces the camera's vertical scroll for the map
			// only.
			tileMap.drawMap(painter, Camera2.cameraX, currentLevel == MainView_Cowboy.GAME_LEVEL_SWIM ? backgroundY : Camera2.cameraY);
			for (int i = activeHead; i != -1; i = nextLinks[i]) {
				actors[i].draw(painter);
			}
			FlyerManager.drawFlyers(painter);
			if (currentLevel == MainView_Cowboy.GAME_LEVEL_BALLOON) {
				drawComboDigits();
			}
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].draw(canvas);
			}
			painter.setColor(0xffff00);
			painter.drawText("Gold " + player.getGold(), 300, 30);
			if (currentLevel == MainView_Cowboy.GAME_LEVEL_SWIM || currentLevel == MainView_Cowboy.GAME_LEVEL_BALLOON) {
				painter.drawText("Lives " + EnemyBrain.lives, 460, 30);
			}
		}
		ScreenEffects.render(painter);
		if (currentState == 28) {
			drawResult();
		}
		canvas.restore();
	}

	/** Level 32's combo at the screen's centre: "10", or tens and units side by side, or units. */
	private void drawComboDigits() {
		// comboCount chooses the layout, not the digits: each sprite shows the frame its
		// AnimationPlayer holds.
		if (EnemyBrain.comboCount == 3) {
			drawDigit(comboDigits[2].keys, 0);
		} else if (EnemyBrain.comboCount == 2) {
			drawDigit(comboDigits[0].keys, -20);
			drawDigit(comboDigits[1].keys, 20);
		} else if (EnemyBrain.comboCount == 1) {
			drawDigit(comboDigits[1].keys, 0);
		}
	}

	private void drawDigit(AnimationPlayer digit, int dx) {
		digit.draw(painter, digit.animId, digit.frame, digit.x + dx, digit.y, false);
	}

	private void drawResult() {
		int x = GameConstants.screenWidth / 2 - 150;
		painter.setColor(0x202020);
		painter.fillRect(x, 120, 300, 240);
		painter.setColor(0xffffff);
		painter.drawText(levelCleared ? "CLEAR" : "RESULT", x + 20, 140);
		painter.drawText("Gold " + player.getGold(), x + 20, 180);
		painter.drawText("Kills " + defeated, x + 20, 215);
		if (currentLevel == MainView_Cowboy.GAME_LEVEL_SWIM) {
			painter.drawText("Best " + bestMoney, x + 20, 250);
		} else if (currentLevel == MainView_Cowboy.GAME_LEVEL_BALLOON) {
			painter.drawText("Best " + bestBalls, x + 20, 250);
		}
		painter.drawText("Tap to continue", x + 20, 310);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (currentState == 28) {
			// A tap that began on the result closes it, not the lift of a finger already down.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				resultTouched = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP && resultTouched) {
				changeState(26);
			}
			return true;
		}
		if (currentState == 4 && !paused) {
			// The controls work in design coordinates.
			MotionEvent design = MotionEvent.obtain(event);
			// The inverse of onDraw's scale, taking view pixels back to design coordinates.
			toDesign.setScale(GameConstants.screenWidth / (float) getWidth(), GameConstants.screenHeight / (float) getHeight());
			design.transform(toDesign);
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].onTouchEvent(design);
			}
			if (touchArea != null) {
				touchArea.onTouchEvent(design);
				// The lift lets go of the drag's key, as a button's release does, so the next drag presses it anew.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Without this the drag's key would stay held after the finger lifts.
					KeyInput.reset();
				}
			}
			design.recycle();
		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back pauses a level (level 8 has no pause) and leaves the program from the menu.
			if (currentState == 4 && !paused && currentLevel != 8) {
				paused = true;
				sendMessage(6, "true");
			} else if (currentState == 2) {
				((Activity) appContext).finish();
			} else if (currentState == 20) {
				// A menu screen's back button, by the screen exitState names.
				int[] backButtons = {0, R.id.LevelExitbtn, 0, R.id.achievementbackbtn, R.id.opitionback, R.id.teambackbtn};
				// exitState indexes the back buttons of the menu screens; a 0 entry has no button
				// and back does nothing there.
				if (backButtons[exitState] != 0) {
					((Activity) appContext).findViewById(backButtons[exitState]).performClick();
				}
			}
			return true;
		}
		onKeyPressed(keyCode);
		// Only keys with a mask are consumed; others go on to the system.
		return KeyInput.keyCodeToMask(keyCode) != 0;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Clears only this key's bits, so other held keys stay pressed.
		KeyInput.queuedState &= ~KeyInput.keyCodeToMask(keyCode);
		return KeyInput.keyCodeToMask(keyCode) != 0;
	}
}
