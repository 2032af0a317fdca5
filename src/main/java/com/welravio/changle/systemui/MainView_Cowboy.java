/*
 * Builds the game's root view: a ViewGroup that stacks the game surface and nine full-screen UI
 * layers (in-game HUD, equipment panel, level select, achievements, options, new-level gallery,
 * pause, main menu and team screen) and shows or hides them by index. The constructor adds the
 * layers in a fixed order, so each child index equals one of the GAMEVIEW..GAMEUI_MAINTEAM
 * constants, and the static ViewIsVisible array holds one 0/1 flag per index. A screen changes
 * either through setViewVisible, which applies the change at once, or by writing ViewIsVisible
 * directly, which onLayout applies on the next layout pass. The other methods fill level grids and
 * galleries from IsUnlockLevel, set equipment and achievement button art from unlock and
 * achievement state, and pass clicks to separate listener classes that receive this view.
 */
package com.welravio.changle.systemui;

import app.core.GameView;
import app.config.GameConstants;
import app.save.SaveManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.gamemenu.engine.SDK;
import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Children are stacked, not arranged side by side: each one is laid out over the whole area this
 * group receives, so visibility alone decides which layer the player sees.
 */
public class MainView_Cowboy extends ViewGroup {

	/**
	 * Child indices: each value is the position at which the constructor adds that layer, so these
	 * can be passed to setViewVisible or used to index ViewIsVisible.
	 */
	public static final int GAMEVIEW = 0;
	public static final int GAMERUNUI_TOP = 1;
	public static final int GAMERUNUI_EQUIP = 2;

	public static final int GAMEUI_LEVELSELECT = 3;
	public static final int GAMEUI_ACHIEVEMENT = 4;
	public static final int GAMEUI_OPITIONMENT = 5;
	public static final int GAMEUI_NEWLEVEL = 6;
	public static final int GAMEUI_SHOWPAUSE = 7;
	public static final int GAMEUI_MAINMENU = 8;
	public static final int GAMEUI_MAINTEAM = 9;
	private static final boolean isdugui = true;
	
	public static final int GAME_LEVEL_SWIM = 30;
	public static final int GAME_LEVEL_DUEL = 31;
	public static final int GAME_LEVEL_BALLOON = 32;
	private GameView cGame;
	
	public static boolean isGameViewload = false;

	public static boolean isGameRunTopload = false;
	public static boolean isGameRunEquipload = false;
	public static boolean isGameRunEquipSelectload = false;

	public static boolean isGameLevelload = false;
	public static boolean isGameAchload = false;
	public static boolean isGameOpitionload = false;
	public static boolean isGameNewLevel = false;

	public static boolean isGameShowPause = false;
	/**
	 * One flag per child layer, 1 for visible and 0 for gone, indexed by the
	 * GAMEVIEW..GAMEUI_MAINTEAM constants. It is static, so it can hold values from an earlier
	 * instance until the constructor clears it.
	 */
	public static int[] ViewIsVisible = new int[10];
	/**
	 * Unlock state of the six equipment slots, where 1 means unlocked. Slot 0 is forced to 1 when
	 * the equipment panel is built.
	 */
	public static short[] IsUnlockEquip = new short[6];
	/**
	 * Per-level unlock state read by the level adapters: 0 selects the locked background, and 1 to
	 * 4 all select the same unlocked background. Entry 0 is forced to 1 when the level screens are
	 * built. The level builders read at most the first 29 entries.
	 */
	public static short[] IsUnlockLevel = new short[36];
	// 屏幕应该显示Top和摇杆
	public static boolean IsOnlyTopJoy = true;
	private int SelectEquip;
	public static Gallery newLevelMent;
	public static GridView LevelMent;
	public static Gallery achView1, achView2;
	public static boolean isin_game_evaluate = false;
	static boolean LockKeyInEquip;

	public SlidingDrawer slidingDrawer;
	public ListView equipment;
	View equipview;

	/**
	 * Size of the equipment layer, recorded on every layout pass from the bounds this group
	 * receives, before any sideways shift is applied.
	 */
	public static int EquipLayoutW, EquipLayoutH;

	/**
	 * When true and the equipment layer is visible, onLayout shifts that layer right by 85 design
	 * pixels scaled to the device width.
	 */
	public static boolean EquipIsOut=false;
	/**
	 * Six prices, the same count as the IsUnlockEquip entries and the equip0..equip5 buttons.
	 */
	public static int[] TheEquipPrice = { 1000, 2500, 5000, 8000, 10000, 12000, };
	
	/**
	 * Health and mana bars of the in-game HUD, configured in initGameRunUI and static, so they can
	 * be reached without an instance.
	 */
	public static HpMpView GameUIHp, GameUIMp;

	public static Button equip0, equip1, equip2, equip3, equip4, equip5;
	
	int joymengadsdkindex;
	
	/**
	 * Order matters here: each addView, whether called directly or inside an init method, takes
	 * the next child index. onLayout and setViewVisible rely on those indices matching the
	 * constants, so reordering the init calls would point every index at the wrong screen.
	 */
	public MainView_Cowboy(Context context) {
		super(context);
		// Cleared so that the next onLayout treats its pass as the first one and resets every
		// layer to its start state.
		firstsetvisibility = false;
		GameView.assetsLoaded=false;
		// Resets the static flags, which may still hold the values of a previous instance.
		for (int i = 0; i < ViewIsVisible.length; i++)
			ViewIsVisible[i] = 0;
		LayoutInflater inflater = LayoutInflater.from(context);

		cGame = new GameView(context);
		this.addView(cGame);

		initGameRunUI(context);
		initGameRunEquip(context);
		// Runs after the equipment panel is built and before the level screen. initGameRunEquip
		// therefore reads IsUnlockEquip as it stood before this call, while initLevelMentUi reads
		// IsUnlockLevel after it.
		SaveManager.loadSave("EVIL_HUNTER2_GAME");
		initLevelMentUi(context);
		initAchMentUi(context);
		initOpitionUi(context);
		initNewLevel(context);
		initShowPause(context);
		initMainMenu(context);
		initTeamMentUi(context);
	}
	public Button maineffeic, mainmusic;

	// firstsetvisibility和ViewIsVisible是在第一次设置childview的是否可见性的
	@Override
	protected void onLayout(boolean b, int i, int j, int k, int l) {
		// Every child receives the same rectangle this group was given. On the first pass
		// (firstsetvisibility false), only the game surface is made visible and ViewIsVisible is
		// rewritten to match. On later passes, each child's visibility is copied from its
		// ViewIsVisible entry, which is how direct writes to that array take effect.
		int childCount = getChildCount();

		for (int childIndex = 0; childIndex < childCount; ++childIndex) {
			View v = getChildAt(childIndex);
			// The cases cover child indices 0 to 9. A child added beyond the tenth would get no
			// bounds and no visibility from this method.
			switch (childIndex) {
			// 设置场景，即GameView
			case 0:
				v.layout(i, j, k, l);
				v.measure(k - i, l - j);
				if (!firstsetvisibility) {
					v.setVisibility(View.VISIBLE);
					ViewIsVisible[0] = 1;
				} else {
					if (ViewIsVisible[0] == 1)
						v.setVisibility(View.VISIBLE);
					else
						v.setVisibility(View.GONE);
				}
				break;
			case 1:

				v.layout(i, j, k, l);
				v.measure(k - i, l - j);
				if (!firstsetvisibility) {
					v.setVisibility(View.GONE);
					ViewIsVisible[1] = 0;
				} else {
					if (ViewIsVisible[1] == 1)
						v.setVisibility(View.VISIBLE);
					else
						v.setVisibility(View.GONE);
				}
				break;

			case 2:
				// Taken from the received bounds before any shift, so these hold the unshifted
				// size of the panel.
				EquipLayoutW = k - i;
				EquipLayoutH = l - j;
				v.layout(i, j, k, l);
				v.measure(k - i, l - j);
				if (!firstsetvisibility) {
					v.setVisibility(View.GONE);
					ViewIsVisible[2] = 0;
				} else {
					if (ViewIsVisible[2] == 1) {
						v.setVisibility(View.VISIBLE);
						// The shift starts from getLeft right after the plain layout call above,
						// so it is measured from the received left edge on each pass and does not
						// build up across passes. The 85 design pixels are scaled by multiplying
						// first, then dividing. For example, with an 800-wide device and a 480
						// design width, 85 * 800 / 480 = 141, since 141.67 is truncated.
						if (EquipIsOut) {
							v.layout(v.getLeft() + (85 * EngineActivity_Cowboy.screenWidth)
									/ GameConstants.screenWidth, v.getTop(),
									v.getLeft() + (85 * EngineActivity_Cowboy.screenWidth)
											/ GameConstants.screenWidth
											+ v.getWidth(), v.getTop()
											+ v.getHeight());
						} else {
							// Re-applies the bounds just set, leaving the panel at its unshifted
							// position.
							v.layout(v.getLeft(), v.getTop(), v.getLeft()
									+ v.getWidth(), v.getTop() + v.getHeight());
						}
					} else
						v.setVisibility(View.GONE);
				}
				break;
			case 3:
				v.layout(i, j, k, l);
				v.measure(k - i, l - j);
				if (!firstsetvisibility) {
					v.setVisibility(View.GONE);
					ViewIsVisible[3] = 0;
				} else {
					if (ViewIsVisible[3] == 1)
						v.setVisibility(View.VISIBLE);
					else
						v.setVisibility(View.GONE);
				}
				break;
			case 4:
				v.layout(i, j, k, l);
				v.measure(k - i, l - j);
				if (!firstsetvisibility) {
					v.setVisibility(View.GONE);
					ViewIsVisible[4] = 0;
				} else {
					if (ViewIsVisible[4] == 1)
						v.setVisibility(View.VISIBLE);
					else
						v.setVisibility(View.GONE);
				}
				break;
			case 5:
				v.layout(i, j, k, l);
				v.measure(k - i, l - j);
				if (!firstsetvisibility) {
					v.setVisibility(View.GONE);
					ViewIsVisible[5] = 0;
				} else {
					if (ViewIsVisible[5] == 1)
						v.setVisibility(View.VISIBLE);
					else
						v.setVisibility(View.GONE);
				}
				break;
			case 6:
				v.layout(i, j, k, l);
				v.measure(k - i, l - j);
				if (!firstsetvisibility) {
					v.setVisibility(View.GONE);
					ViewIsVisible[6] = 0;
				} else {
					if (ViewIsVisible[6] == 1)
						v.setVisibility(View.VISIBLE);
					else
						v.setVisibility(View.GONE);
				}
				break;
			case 7:
				v.layout(i, j, k, l);
				v.measure(k - i, l - j);
				if (!firstsetvisibility) {
					v.setVisibility(View.GONE);
					ViewIsVisible[7] = 0;
				} else {
					if (ViewIsVisible[7] == 1)
						v.setVisibility(View.VISIBLE);
					else
						v.setVisibility(View.GONE);
				}
				break;
			case 8:
				v.layout(i, j, k, l);
				v.measure(k - i, l - j);
				if (!firstsetvisibility) {
					v.setVisibility(View.GONE);
					ViewIsVisible[8] = 0;
				} else {
					if (ViewIsVisible[8] == 1)
						v.setVisibility(View.VISIBLE);
					else
						v.setVisibility(View.GONE);
				}
				break;
			case 9:
				v.layout(i, j, k, l);
				v.measure(k - i, l - j);
				if (!firstsetvisibility) {
					v.setVisibility(View.GONE);
					ViewIsVisible[9] = 0;
				} else {
					if (ViewIsVisible[9] == 1)
						v.setVisibility(View.VISIBLE);
					else
						v.setVisibility(View.GONE);
				}
				break;
			}
		}
		// From here on, layer visibility follows ViewIsVisible instead of the start state.
		firstsetvisibility = true;
	}

	// 设置装备的背景
	public void unLockImage(Context context, int index) {
		// Swaps in the unlocked art for one equipment entry. index must be 0 to 4, the size of
		// equipbg, and must also be a valid position in the equipment list adapter. The image
		// shown is the first child of equipview. The same bitmap is also written into the
		// adapter's item map, so the list picks it up when getView runs again.
		LinearLayout ll = (LinearLayout) equipview;
		ImageView img = (ImageView) ll.getChildAt(0);
		int[] equipbg = { R.drawable.equip1_cowboy_ye,
				R.drawable.equip2_cowboy_ye, R.drawable.equip3_cowboy_ye,
				R.drawable.equip4_cowboy_ye, R.drawable.equip5_cowboy_ye };
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				equipbg[index]);
		img.setImageBitmap(bmp);
		// 为ListView重新赋值
		HashMap map = (HashMap) ((MyBaseAdapter) equipment.getAdapter())
				.getListItem().get(index);
		// The bitmap is stored under the ImageKey key, which is the key the adapters in this
		// class read back in getView. Using any other key would leave the entry without an image.
		map.put(ImageKey, bmp);
	}

	// 选中项编号
	public int AchSelectIndex = 0;
	// FiterString字符串，适配的时候用到。
	String ImageKey = "IMAGE";
	private String Aplha = "ALPHA";

	public TextView achtext1, achtext2;
	// 成就按钮
	MyButton achbtn1, achbtn2, achbtn3, achbtn4, achbtn5, achbtn6,
			achbtn7, achbtn8, achbtn9, achbtn10, achbtn11, achbtn12;

	// 成就奖励的金额
	short[] achgetmoney = { 50, 1000, 10000, 50, 1000, 10000, 50, 1000, 10000,
			500, 500, 500 };

	private ImageView gunimage, gunimage1;

	/**
	 * Static, so it is shared by all instances. The constructor clears it, and onLayout sets it
	 * after the first pass.
	 */
	static boolean firstsetvisibility;

	/**
	 * Starts as achbtn1, the button given setButtonState(true) when the achievement screen is
	 * built, to match AchSelectIndex 0.
	 */
	MyButton preButton;

	/**
	 * Static, so their backgrounds can be changed without an instance. Both are assigned in
	 * initOpitionUi.
	 */
	public static Button opitionmusic, opitioneffect;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child is measured with this group's own specs, so every layer asks for the full
		// area, and this group then reports the spec sizes as its own. The repeated
		// setMeasuredDimension calls store the same value each time. With no children, the size
		// from super.onMeasure is kept.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View v = getChildAt(i);

			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);

			setMeasuredDimension(widthSize, heightSize);

			v.measure(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(widthSize, heightSize);
		}
	}

	// 游戏运行的UI
	public void initGameRunUI(Context context) {
		// Builds child 1, the HUD, with pause and help buttons and the two bars. Bar sizes are
		// written for the design height and scaled by screenHeight / GameConstants.screenHeight,
		// multiplying first so integer division loses less. For example, with a design height of
		// 320 and a device 480 high, 17 becomes 17 * 480 / 320 = 25.
		LayoutInflater inflater = LayoutInflater.from(context);
		View gameuiview = inflater.inflate(R.layout.main_cowboy_ye, null);
		Button pause = (Button) gameuiview.findViewById(R.id.gamepause);
		pause.setOnClickListener(new MainView_Cowboy_PauseListener(this));
		Button help = (Button) gameuiview.findViewById(R.id.gamehelp);
		help.setOnClickListener(new MainView_Cowboy_TopJoyListener(this));
		
		GameUIHp = (HpMpView) gameuiview.findViewById(R.id.gamehp);
		GameUIHp.loadBgImg("hp");
		GameUIHp.setColor(0xFFFF0000);
		GameUIHp.setX(0);
		GameUIHp.setY(1);
		GameUIHp.setDrawLeng((HpMpView.HPLENG*EngineActivity_Cowboy.screenHeight)/GameConstants.screenHeight);
		GameUIHp.setDrawWidth((EngineActivity_Cowboy.screenHeight*17)/GameConstants.screenHeight);

		GameUIMp = (HpMpView) gameuiview.findViewById(R.id.gamemp);
		GameUIMp.loadBgImg("mp");
		GameUIMp.setColor(0xFF049FFF);
	
		// The mana bar differs from the health bar in a -8 rotation, an X of -2, and a Y offset
		// equal to the same scaled 17 used for the health bar's draw width.
		GameUIMp.setRotate(-8);
		GameUIMp.setX(-2);
		GameUIMp.setY((EngineActivity_Cowboy.screenHeight*17)/GameConstants.screenHeight);
		GameUIMp.setDrawLeng((HpMpView.HPLENG*EngineActivity_Cowboy.screenHeight)/GameConstants.screenHeight);
		GameUIMp.setDrawWidth((EngineActivity_Cowboy.screenHeight*29)/GameConstants.screenHeight);
		this.addView(gameuiview);

	}

	/**
	 * index must be 0 to 11. Both arrays are rebuilt from string resources on every call, and only
	 * the chosen entry is shown.
	 */
	void setAchText(int index) {
		String[] AchTitleStrs = { getResString(R.string.ach_name1),
				getResString(R.string.ach_name2),
				getResString(R.string.ach_name3),
				getResString(R.string.ach_name4),
				getResString(R.string.ach_name5),
				getResString(R.string.ach_name6),
				getResString(R.string.ach_name7),
				getResString(R.string.ach_name8),
				getResString(R.string.ach_name9),
				getResString(R.string.ach_name10),
				getResString(R.string.ach_name11),
				getResString(R.string.ach_name12) };
		String[] AchStrings = { getResString(R.string.ach_text1),
				getResString(R.string.ach_text2),
				getResString(R.string.ach_text3),
				getResString(R.string.ach_text4),
				getResString(R.string.ach_text5),
				getResString(R.string.ach_text6),
				getResString(R.string.ach_text7),
				getResString(R.string.ach_text8),
				getResString(R.string.ach_text9),
				getResString(R.string.ach_text10),
				getResString(R.string.ach_text11),
				getResString(R.string.ach_text12) };
		achtext1.setText(AchTitleStrs[index]);
		achtext2.setText(AchStrings[index]);
	}

	// 对成就按钮的设置
	public void setMyButtonBg(int bid) {

		// bid picks one of the twelve achievement buttons, and achievementFlags[bid] picks its
		// art: 0 the un- image, 1 the ach image, 2 the overach image. A flag outside 0 to 2, or a
		// bid outside 0 to 11, leaves every background unchanged.
		switch (bid) {
		case 0:
			switch (GameView.achievementFlags[bid]) {
			case 0:
				achbtn1.setBackgroundResource(R.drawable.unach1_cowboy_ye);
				break;
			case 1:
				achbtn1.setBackgroundResource(R.drawable.ach1_cowboy_ye);
				break;
			case 2:
				achbtn1.setBackgroundResource(R.drawable.overach1_cowboy_ye);
				break;
			}
			break;
		case 1:
			switch (GameView.achievementFlags[bid]) {
			case 0:
				achbtn2.setBackgroundResource(R.drawable.unach2_cowboy_ye);
				break;
			case 1:
				achbtn2.setBackgroundResource(R.drawable.ach2_cowboy_ye);
				break;
			case 2:
				achbtn2.setBackgroundResource(R.drawable.overach2_cowboy_ye);
				break;
			}
			break;
		case 2:
			switch (GameView.achievementFlags[bid]) {
			case 0:
				achbtn3.setBackgroundResource(R.drawable.unach3_cowboy_ye);
				break;
			case 1:
				achbtn3.setBackgroundResource(R.drawable.ach3_cowboy_ye);
				break;
			case 2:
				achbtn3.setBackgroundResource(R.drawable.overach3_cowboy_ye);
				break;
			}
			break;
		case 3:
			switch (GameView.achievementFlags[bid]) {
			case 0:
				achbtn4.setBackgroundResource(R.drawable.unach4_cowboy_ye);
				break;
			case 1:
				achbtn4.setBackgroundResource(R.drawable.ach4_cowboy_ye);
				break;
			case 2:
				achbtn4.setBackgroundResource(R.drawable.overach4_cowboy_ye);
				break;
			}
			break;
		case 4:
			switch (GameView.achievementFlags[bid]) {
			case 0:
				achbtn5.setBackgroundResource(R.drawable.unach5_cowboy_ye);
				break;
			case 1:
				achbtn5.setBackgroundResource(R.drawable.ach5_cowboy_ye);
				break;
			case 2:
				achbtn5.setBackgroundResource(R.drawable.overach5_cowboy_ye);
				break;
			}
			break;
		case 5:
			switch (GameView.achievementFlags[bid]) {
			case 0:
				achbtn6.setBackgroundResource(R.drawable.unach6_cowboy_ye);
				break;
			case 1:
				achbtn6.setBackgroundResource(R.drawable.ach6_cowboy_ye);
				break;
			case 2:
				achbtn6.setBackgroundResource(R.drawable.overach6_cowboy_ye);
				break;
			}
			break;
		case 6:
			switch (GameView.achievementFlags[bid]) {
			case 0:
				achbtn7.setBackgroundResource(R.drawable.unach7_cowboy_ye);
				break;
			case 1:
				achbtn7.setBackgroundResource(R.drawable.ach7_cowboy_ye);
				break;
			case 2:
				achbtn7.setBackgroundResource(R.drawable.overach7_cowboy_ye);
				break;
			}
			break;
		case 7:
			switch (GameView.achievementFlags[bid]) {
			case 0:
				achbtn8.setBackgroundResource(R.drawable.unach8_cowboy_ye);
				break;
			case 1:
				achbtn8.setBackgroundResource(R.drawable.ach8_cowboy_ye);
				break;
			case 2:
				achbtn8.setBackgroundResource(R.drawable.overach8_cowboy_ye);
				break;
			}
			break;
		case 8:
			switch (GameView.achievementFlags[bid]) {
			case 0:
				achbtn9.setBackgroundResource(R.drawable.unach9_cowboy_ye);
				break;
			case 1:
				achbtn9.setBackgroundResource(R.drawable.ach9_cowboy_ye);
				break;
			case 2:
				achbtn9.setBackgroundResource(R.drawable.overach9_cowboy_ye);
				break;
			}
			break;
		case 9:
			switch (GameView.achievementFlags[bid]) {
			case 0:
				achbtn10.setBackgroundResource(R.drawable.unach10_cowboy_ye);
				break;
			case 1:
				achbtn10.setBackgroundResource(R.drawable.ach10_cowboy_ye);
				break;
			case 2:
				achbtn10.setBackgroundResource(R.drawable.overach10_cowboy_ye);
				break;
			}
			break;
		case 10:
			switch (GameView.achievementFlags[bid]) {
			case 0:
				achbtn11.setBackgroundResource(R.drawable.unach11_cowboy_ye);
				break;
			case 1:
				achbtn11.setBackgroundResource(R.drawable.ach11_cowboy_ye);
				break;
			case 2:
				achbtn11.setBackgroundResource(R.drawable.overach11_cowboy_ye);
				break;
			}
			break;
		case 11:
			switch (GameView.achievementFlags[bid]) {
			case 0:
				achbtn12.setBackgroundResource(R.drawable.unach12_cowboy_ye);
				break;
			case 1:
				achbtn12.setBackgroundResource(R.drawable.ach12_cowboy_ye);
				break;
			case 2:
				achbtn12.setBackgroundResource(R.drawable.overach12_cowboy_ye);
				break;
			}
			break;
		}
	}
	
	public void updateLevelData(Context context) {
		// Builds a new adapter on every call, so calling it after IsUnlockLevel changes refreshes
		// the lock art on the grid. Each row map stores the background resource under ItemImage
		// and the level icon under ItemImage1.
		ArrayList mLevelData = new ArrayList();
		int[] icon = { R.drawable.level1_cowboy_ye,
				R.drawable.level2_cowboy_ye, R.drawable.level3_cowboy_ye,
				R.drawable.level4_cowboy_ye, R.drawable.level5_cowboy_ye,
				R.drawable.level6_cowboy_ye, R.drawable.level7_cowboy_ye,
				R.drawable.level8_cowboy_ye, R.drawable.level9_cowboy_ye,
				R.drawable.level10_cowboy_ye, R.drawable.level11_cowboy_ye,
				R.drawable.level12_cowboy_ye, R.drawable.level13_cowboy_ye,
				R.drawable.level14_cowboy_ye, R.drawable.level15_cowboy_ye,
				R.drawable.level16_cowboy_ye, R.drawable.level17_cowboy_ye,
				R.drawable.level18_cowboy_ye, R.drawable.level19_cowboy_ye,
				R.drawable.level20_cowboy_ye, R.drawable.level21_cowboy_ye,
				R.drawable.level22_cowboy_ye, R.drawable.level23_cowboy_ye,
				R.drawable.level24_cowboy_ye, R.drawable.level25_cowboy_ye,
				R.drawable.level26_cowboy_ye, R.drawable.level27_cowboy_ye,
				R.drawable.level28_cowboy_ye, R.drawable.level29_cowboy_ye };

		// Walks the 29 icons and reads IsUnlockLevel[i] for each. Since that array has 36 entries,
		// every index read here is in range.
		for (int i = 0; i < icon.length; ++i) {

			HashMap map = new HashMap();
			// 设置是否解锁
			switch (IsUnlockLevel[i]) {
			// Values 1 to 4 share one unlocked background. A value outside 0 to 4 stores no
			// ItemImage entry, so that cell's background view gets no resource id from its map.
			case 0:
				map.put("ItemImage", R.drawable.unlevelbg_cowboy_ye);
				break;
			case 1:
				map.put("ItemImage", R.drawable.levelbg3_cowboy_ye);
				break;
			case 2:
				map.put("ItemImage", R.drawable.levelbg3_cowboy_ye);
				break;
			case 3:
				map.put("ItemImage", R.drawable.levelbg3_cowboy_ye);
				break;
			case 4:
				map.put("ItemImage", R.drawable.levelbg3_cowboy_ye);
				break;
			}

			map.put("ItemImage1", icon[i]);
			mLevelData.add(map);
		}

		// The from keys pair by position with the view ids: ItemImage binds to R.id.ItemImage and
		// ItemImage1 to R.id.ItemImage1.
		SimpleAdapter Item = new SimpleAdapter(context, mLevelData,
				R.layout.level_item_cowboy_ye, new String[] { "ItemImage",
						"ItemImage1" }, new int[] { R.id.ItemImage,
						R.id.ItemImage1 });
		LevelMent.setAdapter(Item);
	}

	/**
	 * Same as updateLevelData, but covers only the first 16 levels and targets the gallery.
	 */
	public void updateNewLevelData(Context context) {
		// Sets a new SimpleAdapter on newLevelMent, replacing whatever adapter it had, including
		// the GalleryAdapter set in initNewLevel.
		ArrayList mLevelData = new ArrayList();
		int[] icon = { R.drawable.level1_cowboy_ye,
				R.drawable.level2_cowboy_ye, R.drawable.level3_cowboy_ye,
				R.drawable.level4_cowboy_ye, R.drawable.level5_cowboy_ye,
				R.drawable.level6_cowboy_ye, R.drawable.level7_cowboy_ye,
				R.drawable.level8_cowboy_ye, R.drawable.level9_cowboy_ye,
				R.drawable.level10_cowboy_ye, R.drawable.level11_cowboy_ye,
				R.drawable.level12_cowboy_ye, R.drawable.level13_cowboy_ye,
				R.drawable.level14_cowboy_ye, R.drawable.level15_cowboy_ye,
				R.drawable.level16_cowboy_ye };

		// Reads IsUnlockLevel[0] to IsUnlockLevel[15], with the same rule: 0 is locked, 1 to 4 are
		// unlocked.
		for (int i = 0; i < icon.length; ++i) {
			HashMap map = new HashMap();
			// 设置是否解锁
			switch (IsUnlockLevel[i]) {
			case 0:
				map.put("ItemImage", R.drawable.unlevelbg_cowboy_ye);
				break;
			case 1:
				map.put("ItemImage", R.drawable.levelbg3_cowboy_ye);
				break;
			case 2:
				map.put("ItemImage", R.drawable.levelbg3_cowboy_ye);
				break;
			case 3:
				map.put("ItemImage", R.drawable.levelbg3_cowboy_ye);
				break;
			case 4:
				map.put("ItemImage", R.drawable.levelbg3_cowboy_ye);
				break;
			}
			map.put("ItemImage1", icon[i]);
			mLevelData.add(map);
		}
		SimpleAdapter Item = new SimpleAdapter(context, mLevelData,
				R.layout.level_item_cowboy_ye, new String[] { "ItemImage",
						"ItemImage1" }, new int[] { R.id.ItemImage,
						R.id.ItemImage1 });
		newLevelMent.setAdapter(Item);
	}

	public void initEquipMentUi(Context context) {
	}

	public String getResString(int resourceid) {
		// Reads resources from EngineActivity_Cowboy.instance rather than from this view's
		// context. That static must therefore be set before any caller runs, including the init
		// methods the constructor calls.
		return EngineActivity_Cowboy.instance.getResources().getString(resourceid);
	}

	/***********************************************************【TEAM 初始化】*/
	public void initTeamMentUi(Context context) {

		// Builds child 9, the team screen, whose only control is a back button handled by
		// TeamBackClickListener. It is the last init call in the constructor, so it takes the last
		// index.
		LayoutInflater inflater = LayoutInflater.from(context);
		View teamview = inflater.inflate(R.layout.team_cowboy_ye, null);

		Button back = (Button) teamview.findViewById(R.id.teambackbtn);
		back.setBackgroundResource(R.drawable.backbtn_cowboy_ye);
		back.setOnClickListener(new TeamBackClickListener(this));
		addView(teamview);
	}

	/*****************************************************【MainMenu菜单 初始化】 */
	public void initMainMenu(Context context) {

		// Builds child 8, the main menu. The ids and field names are crossed: maineffeic holds the
		// R.id.mainmusic button and its art follows GameView.soundLoaded, while mainmusic holds
		// R.id.maineffeic and its art follows GameView.musicEnabled.
		LayoutInflater inflater = LayoutInflater.from(context);
		View mainview = inflater.inflate(R.layout.mainmenu_cowboy_ye, null);

		maineffeic = (Button) mainview.findViewById(R.id.mainmusic);
		if(GameView.soundLoaded){
			maineffeic.setBackgroundResource(R.drawable.mainmusic_cowboy_ye);
		}else{
			maineffeic.setBackgroundResource(R.drawable.unmainmusic_cowboy_ye);
		}
		
		maineffeic.setOnClickListener(new MainView_Cowboy_MenuEffectToggleListener(this));

		mainmusic = (Button) mainview.findViewById(R.id.maineffeic);
		if (GameView.musicEnabled) {
			mainmusic.setBackgroundResource(R.drawable.maineffic_cowboy_ye);
		} else {
			mainmusic.setBackgroundResource(R.drawable.unmaineffic_cowboy_ye);
		}
		mainmusic.setOnClickListener(new MainView_Cowboy_MenuMusicToggleListener(this));

		Button freephb =(Button) mainview
				.findViewById(R.id.mainfree);
		freephb.setBackgroundResource(R.drawable.mainfreebtn_cowboy_ye);
		freephb.setOnClickListener(new OpenLinkClickListener(this));
		
		Button opition = (Button) mainview.findViewById(R.id.mainopition);
		opition.setBackgroundResource(R.drawable.mainopitionbtn_cowboy_ye);
		opition.setOnClickListener(new MainView_Cowboy_OptionsListener(this));

		Button ach = (Button) mainview.findViewById(R.id.mainach);
		ach.setBackgroundResource(R.drawable.mainachbtn_cowboy_ye);
		ach.setOnClickListener(new MainView_Cowboy_AchievementsListener(this));

		Button start = (Button) mainview.findViewById(R.id.mainstart);
		start.setBackgroundResource(R.drawable.mainstartbtn_cowboy_ye);
		start.setOnClickListener(new StartGameClickListener(this));

		Button more = (Button) mainview.findViewById(R.id.mainmore);
		more.setBackgroundResource(R.drawable.mainmorebtn_cowboy_ye);
		// The more button opens the confirmation dialog built in dialog().
		more.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				dialog();
			}
		});

		addView(mainview);
	}

	public void dialog() {
		// Built on GameView.appContext, with its texts fetched through the activity's static
		// mainView rather than through this instance. OK goes to RateDialogOkListener and cancel
		// to DismissDialogListener, and touches outside the dialog do not dismiss it.
		AlertDialog isExit = new AlertDialog.Builder(GameView.appContext)
		// 设置对话框标题
				.setTitle(EngineActivity_Cowboy.mainView
						.getResString(R.string.title))

				// 设置对话框消息
				.setMessage(
						EngineActivity_Cowboy.mainView
								.getResString(R.string.game_evaluate))
				.setPositiveButton(
						EngineActivity_Cowboy.mainView
								.getResString(R.string.ok),
						new RateDialogOkListener(this))
				.setNegativeButton(
						EngineActivity_Cowboy.mainView
								.getResString(R.string.cancel),
						new DismissDialogListener(this)).create();
		isExit.setCanceledOnTouchOutside(false);
		isExit.show();
	}

	public void start(String APP_ID) {
		// Hands off to SDK.onShowMore.
		SDK.onShowMore();
	}

	/**************************************************************【暂停 初始化】*/
	public void initShowPause(Context context) {
		// Builds child 7, the pause overlay. The music and effect buttons take their first art
		// from GameView.musicEnabled and GameView.soundLoaded, and each toggle listener receives
		// its own button as well as this view.
		LayoutInflater inflater = LayoutInflater.from(context);
		View pauseview = inflater.inflate(R.layout.showpausedialog_cowboy_ye,
				null);

		Button backbtn = (Button) pauseview.findViewById(R.id.showpauseback);
		backbtn.setBackgroundResource(R.drawable.pausebackbtn_cowboy_ye);
		backbtn.setOnClickListener(new MainView_Cowboy_PauseBackListener(this));

		Button resumebtn = (Button) pauseview
				.findViewById(R.id.showpauseresume);
		resumebtn.setBackgroundResource(R.drawable.pauseresumebtn_cowboy_ye);
		resumebtn.setOnClickListener(new MainView_Cowboy_ResumeGameListener(this));

		final Button musicbtn = (Button) pauseview.findViewById(R.id.showpausemusic);
		if (GameView.musicEnabled) {
			musicbtn.setBackgroundResource(R.drawable.pauseplaybtn_cowboy_ye);
		} else {
			musicbtn.setBackgroundResource(R.drawable.pausestopbtn_cowboy_ye);
		}
		musicbtn.setOnClickListener(new MainView_Cowboy_MusicToggleListener(this, musicbtn));

		final Button effeicbtn = (Button) pauseview
				.findViewById(R.id.showpauseeffect);
		if (GameView.soundLoaded) {
			effeicbtn
					.setBackgroundResource(R.drawable.pauseeffectbtn_cowboy_ye);
		} else {
			effeicbtn
					.setBackgroundResource(R.drawable.pauseeffectclosebtn_cowboy_ye);
		}

		effeicbtn.setOnClickListener(new MainView_Cowboy_EffectToggleListener(this, effeicbtn));

		Button mainbtn = (Button) pauseview.findViewById(R.id.showpausemain);
		mainbtn.setBackgroundResource(R.drawable.pausemainbtn_cowboy_ye);
		mainbtn.setOnClickListener(new MainView_Cowboy_LeaveLevelListener(this));
		addView(pauseview);
	}

	/**
	 * index is both a child index and a ViewIsVisible index, so it must be 0 to 9. Showing a child
	 * also measures it and lays it out at this group's current size right away, so it appears
	 * without waiting for the next onLayout. Hiding only records 0 and sets GONE. Either way
	 * ViewIsVisible stays in step, so a later onLayout keeps the same state.
	 */
	public void setViewVisible(int index, boolean b) {
		View getView = getChildAt(index);
		if (b) {
			getView.setVisibility(View.VISIBLE);
			ViewIsVisible[index] = 1;
			getView.measure(getWidth(), getHeight());
			getView.layout(0, 0, getWidth(), getHeight());
		} else {
			ViewIsVisible[index] = 0;
			getView.setVisibility(View.GONE);
		}
	}

	public void initGameRunEquip(Context context) {
		// Builds child 2, the equipment panel. The toggle listener receives the panel and its
		// button. Slots 1 to 5 pick normal or locked art from IsUnlockEquip as it is when this
		// runs, and nothing in this method refreshes that art later. Each slot has both a click
		// and a long-click listener.
		LayoutInflater inflater = LayoutInflater.from(context);
		final View equipview = inflater.inflate(R.layout.equip_cowboy_ye, null);
		final Button button = (Button) equipview.findViewById(R.id.equipout);
		button.setOnClickListener(new EquipToggleClickListener(this, equipview, button));

		equip0 = (Button) equipview.findViewById(R.id.equipbtn0);
		// Set before the art is chosen, so the first slot always counts as unlocked.
		IsUnlockEquip[0] = 1;
		equip0.setBackgroundResource(R.drawable.equipbtn0_cowboy_ye);
		equip0.setOnLongClickListener(new Slot0LongClickListener(this));
		equip0.setOnClickListener(new Slot0ClickListener(this));

		equip1 = (Button) equipview.findViewById(R.id.equipbtn1);
		if (IsUnlockEquip[1] == 1) {
			equip1.setBackgroundResource(R.drawable.equipbtn1_cowboy_ye);
		} else {
			equip1.setBackgroundResource(R.drawable.unequipbtn1_cowboy_ye);
		}
		equip1.setOnLongClickListener(new Slot1LongClickListener(this));
		equip1.setOnClickListener(new Slot1ClickListener(this));

		equip2 = (Button) equipview.findViewById(R.id.equipbtn2);
		if (IsUnlockEquip[2] == 1) {
			equip2.setBackgroundResource(R.drawable.equipbtn2_cowboy_ye);
		} else {
			equip2.setBackgroundResource(R.drawable.unequipbtn2_cowboy_ye);
		}
		equip2.setOnLongClickListener(new Slot2LongClickListener(this));
		equip2.setOnClickListener(new Slot2ClickListener(this));

		equip3 = (Button) equipview.findViewById(R.id.equipbtn3);

		if (IsUnlockEquip[3] == 1) {
			equip3.setBackgroundResource(R.drawable.equipbtn3_cowboy_ye);
		} else {
			equip3.setBackgroundResource(R.drawable.unequipbtn3_cowboy_ye);
		}
		equip3.setOnLongClickListener(new Slot3LongClickListener(this));
		equip3.setOnClickListener(new Slot3ClickListener(this));

		equip4 = (Button) equipview.findViewById(R.id.equipbtn4);

		if (IsUnlockEquip[4] == 1) {
			equip4.setBackgroundResource(R.drawable.equipbtn4_cowboy_ye);
		} else {
			equip4.setBackgroundResource(R.drawable.unequipbtn4_cowboy_ye);
		}
		equip4.setOnLongClickListener(new Slot4LongClickListener(this));
		equip4.setOnClickListener(new Slot4ClickListener(this));

		equip5 = (Button) equipview.findViewById(R.id.equipbtn5);

		if (IsUnlockEquip[5] == 1) {
			equip5.setBackgroundResource(R.drawable.equipbtn5_cowboy_ye);
		} else {
			equip5.setBackgroundResource(R.drawable.unequipbtn5_cowboy_ye);
		}
		equip5.setOnLongClickListener(new Slot5LongClickListener(this));
		equip5.setOnClickListener(new Slot5ClickListener(this));
		addView(equipview);
	}

	public void initLevelMentUi(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// Builds child 3, the level select: a back button, three buttons wired to the swim, duel
		// and balloon listeners, and the level grid.
		View levelview = inflater.inflate(R.layout.level_cowboy_ye, null);
		Button back = (Button) levelview.findViewById(R.id.LevelExitbtn);
		back.setBackgroundResource(R.drawable.backbtn_cowboy_ye);
		back
				.setOnClickListener(new MainView_Cowboy_LevelBackListener(this));
		Button revive1 = ((Button) levelview
				.findViewById(R.id.LevelLittleGame1));
		revive1
				.setOnClickListener(new MainView_Cowboy_SwimGameListener(this));

		Button revive2 = ((Button) levelview
				.findViewById(R.id.LevelLittleGame2));
		revive2
				.setOnClickListener(new MainView_Cowboy_DuelGameListener(this));
		Button reback = ((Button) levelview
				.findViewById(R.id.LevelLittleGame3));
		reback
				.setOnClickListener(new MainView_Cowboy_BalloonGameListener(this));

		LevelMent = (GridView) levelview.findViewById(R.id.LevelGridView);
		// Forced before updateLevelData, so the first level is always drawn with the unlocked
		// background.
		IsUnlockLevel[0] = 1;
		updateLevelData(context);

		// The grid position indexes IsUnlockLevel directly. A tap on a locked level is ignored.
		LevelMent.setOnItemSelectedListener(new MainView_Cowboy_LevelSelectedListener(this));
		LevelMent.setOnItemClickListener(new MainView_Cowboy_LevelClickListener(this));
		addView(levelview);
	}

	public void initNewLevel(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Builds child 6, a gallery form of the level select, which reuses the same three swim,
		// duel and balloon listeners.
		View newlevelview = inflater
				.inflate(R.layout.newlevel_cowboy_ye, null);
		Button back = ((Button) newlevelview
				.findViewById(R.id.newLevelExitbtn));
		back
				.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View v) {
						// Only the flags change here, with no setViewVisible call. The switch from
						// this screen to the main menu therefore shows on the next layout pass,
						// when onLayout copies ViewIsVisible to the children.
						isGameNewLevel = false;
						ViewIsVisible[GAMEUI_NEWLEVEL] = 0;
						ViewIsVisible[GAMEUI_MAINMENU] = 1;
						IsOnlyTopJoy = false;
					}
				});
		Button revive3 = ((Button) newlevelview
				.findViewById(R.id.newLevelLittleGame1));
		revive3
				.setOnClickListener(new MainView_Cowboy_SwimGameListener(this));
		Button revive4 = ((Button) newlevelview
				.findViewById(R.id.newLevelLittleGame2));
		revive4
				.setOnClickListener(new MainView_Cowboy_DuelGameListener(this));
		Button revive5 = ((Button) newlevelview
				.findViewById(R.id.newLevelLittleGame3));
		revive5
				.setOnClickListener(new MainView_Cowboy_BalloonGameListener(this));

		newLevelMent = ((Gallery) newlevelview
				.findViewById(R.id.newLevelGallery));
		IsUnlockLevel[0] = 1;
		// The gallery is filled by GalleryAdapter here, not by updateNewLevelData.
		newLevelMent.setAdapter(new GalleryAdapter());
		newLevelMent.setOnItemSelectedListener(new MainView_Cowboy_NewLevelSelectedListener(this));
		addView(newlevelview);
	}

	public void initAchMentUi(Context context) {

		// Builds child 4, the achievement screen: a back button, a claim button, two text views
		// for the chosen achievement's name and description, and twelve MyButtons, each with its
		// own listener.
		LayoutInflater inflater = LayoutInflater.from(context);
		View achview = inflater.inflate(R.layout.achievement_cowboy_ye, null);

		Button back = ((Button) achview.findViewById(R.id.achievementbackbtn));
		
		back.setBackgroundResource(R.drawable.backbtn_cowboy_ye);
		back
				.setOnClickListener(new MainView_Cowboy_AchievementBackListener(this));

		Button buybtn = ((Button) achview.findViewById(R.id.achbuy));
		buybtn.setBackgroundResource(R.drawable.achgetbtn_cowboy_ye);
		buybtn
				.setOnClickListener(new MainView_Cowboy_AchievementClaimListener(this));

		// 成就名称
		String[] AchTitleStrs = { getResString(R.string.ach_name1),
				getResString(R.string.ach_name2),
				getResString(R.string.ach_name3),
				getResString(R.string.ach_name4),
				getResString(R.string.ach_name5),
				getResString(R.string.ach_name6),
				getResString(R.string.ach_name7),
				getResString(R.string.ach_name8),
				getResString(R.string.ach_name9),
				getResString(R.string.ach_name10),
				getResString(R.string.ach_name11),
				getResString(R.string.ach_name12) };
		// 成就说明内容
		String[] AchStrings = { getResString(R.string.ach_text1),
				getResString(R.string.ach_text2),
				getResString(R.string.ach_text3),
				getResString(R.string.ach_text4),
				getResString(R.string.ach_text5),
				getResString(R.string.ach_text6),
				getResString(R.string.ach_text7),
				getResString(R.string.ach_text8),
				getResString(R.string.ach_text9),
				getResString(R.string.ach_text10),
				getResString(R.string.ach_text11),
				getResString(R.string.ach_text12)};

		// Both texts start at AchSelectIndex, which is 0 at construction, so the first achievement
		// is shown. setAchText changes them later.
		achtext1 = (TextView) achview.findViewById(R.id.achtext1);
		achtext1.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		achtext1.setTextColor(Color.BLACK);
		achtext1.setText(AchTitleStrs[AchSelectIndex]);
		achtext2 = (TextView) achview.findViewById(R.id.achtext2);
		achtext2.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		achtext2.setTextColor(Color.BLACK);
		achtext2.setText(AchStrings[AchSelectIndex]);

		// achbtn1 starts with setButtonState(true) and is stored in preButton, to match
		// AchSelectIndex 0.
		achbtn1 = (MyButton) achview.findViewById(R.id.achbtn1);
		achbtn1.setButtonState(true);
		preButton = achbtn1;
		achbtn1
				.setOnClickListener(new MainView_Cowboy_AchButton1Listener(this));
		achbtn2 = (MyButton) achview.findViewById(R.id.achbtn2);
		achbtn2
				.setOnClickListener(new MainView_Cowboy_AchButton2Listener(this));
		achbtn3 = (MyButton) achview.findViewById(R.id.achbtn3);
		achbtn3
				.setOnClickListener(new MainView_Cowboy_AchButton3Listener(this));
		achbtn4 = (MyButton) achview.findViewById(R.id.achbtn4);
		achbtn4
				.setOnClickListener(new MainView_Cowboy_AchButton4Listener(this));
		achbtn5 = (MyButton) achview.findViewById(R.id.achbtn5);
		achbtn5
				.setOnClickListener(new MainView_Cowboy_AchButton5Listener(this));

		achbtn6 = (MyButton) achview.findViewById(R.id.achbtn6);
		achbtn6
				.setOnClickListener(new MainView_Cowboy_AchButton6Listener(this));

		achbtn7 = (MyButton) achview.findViewById(R.id.achbtn7);
		achbtn7
				.setOnClickListener(new MainView_Cowboy_AchButton7Listener(this));
		achbtn8 = (MyButton) achview.findViewById(R.id.achbtn8);
		achbtn8
				.setOnClickListener(new MainView_Cowboy_AchButton8Listener(this));
		achbtn9 = (MyButton) achview.findViewById(R.id.achbtn9);
		achbtn9
				.setOnClickListener(new MainView_Cowboy_AchButton9Listener(this));
		achbtn10 = (MyButton) achview.findViewById(R.id.achbtn10);
		achbtn10
				.setOnClickListener(new MainView_Cowboy_AchButton10Listener(this));
		achbtn11 = (MyButton) achview.findViewById(R.id.achbtn11);
		achbtn11
				.setOnClickListener(new MainView_Cowboy_AchButton11Listener(this));
		achbtn12 = (MyButton) achview.findViewById(R.id.achbtn12);
		achbtn12
				.setOnClickListener(new MainView_Cowboy_AchButton12Listener(this));
		addView(achview);
	}

	public void initOpitionUi(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// Builds child 5, the options screen. The music and effect buttons are stored in static
		// fields and take their first art from GameView.musicEnabled and GameView.soundLoaded.
		// Resume goes to MainView_Cowboy_ResetGameListener and team goes to
		// MainView_Cowboy_TeamListener.
		View opitionview = inflater
				.inflate(R.layout.opitionment_cowboy_ye, null);

		Button back = ((Button) opitionview.findViewById(R.id.opitionback));
		back.setBackgroundResource(R.drawable.backbtn_cowboy_ye);
		back.setOnClickListener(new MainView_Cowboy_OptionsBackListener(this));

		opitionmusic = ((Button) opitionview
				.findViewById(R.id.opitionmusic));
		if(GameView.musicEnabled){
			opitionmusic.setBackgroundResource(R.drawable.setmusicbtn_cowboy_ye);
		}else{
			opitionmusic.setBackgroundResource(R.drawable.setmusicstopbtn_cowboy_ye);
		}
		opitionmusic.setOnClickListener(new MainView_Cowboy_OptionMusicToggleListener(this));

		opitioneffect = ((Button) opitionview
				.findViewById(R.id.opitioneffect));
		if(GameView.soundLoaded){
			opitioneffect.setBackgroundResource(R.drawable.seteffectbtn_cowboy_ye);
		}else{
			opitioneffect.setBackgroundResource(R.drawable.seteffectstopbtn_cowboy_ye);
		}
		opitioneffect.setOnClickListener(new MainView_Cowboy_OptionEffectToggleListener(this));

		Button resume = ((Button) opitionview.findViewById(R.id.opitionresume));
		resume.setBackgroundResource(R.drawable.opitionresumebtn_cowboy_ye);
		resume
				.setOnClickListener(new MainView_Cowboy_ResetGameListener(this));

		Button team = ((Button) opitionview.findViewById(R.id.opitionteam));
		team.setBackgroundResource(R.drawable.opitionteambtn_cowboy_ye);
		team
				.setOnClickListener(new MainView_Cowboy_TeamListener(this));

		addView(opitionview);
	}

	/**
	 * Returns 14 entries, each a map with a decoded bitmap under ImageKey, which is the shape
	 * the adapters below expect.
	 */
	private ArrayList getLevelData(Context context) {
		// Each entry gets its own decoded Bitmap, even though every icon is the same resource, so
		// the list costs 14 separate decodes.
		ArrayList mLevelData = new ArrayList();
		int[] icon = { R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye, R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye, R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye, R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye, R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye, R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye, R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye };
		int[] icon2 = { R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye, R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye, R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye, R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye, R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye, R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye, R.drawable.level1_cowboy_ye,
				R.drawable.level1_cowboy_ye };
		Bitmap[] bitmaps = new Bitmap[icon.length];
		Bitmap[] bitmaps2 = new Bitmap[icon2.length];
		for (int i = 0; i < icon.length; ++i) {
			bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), icon[i]);
			bitmaps2[i] = BitmapFactory.decodeResource(context.getResources(), icon2[i]);
			HashMap map = new HashMap();
			map.put(ImageKey, bitmaps[i]);
			mLevelData.add(map);
		}
		return mLevelData;
	}

	/**
	 * Every item in the list must be a HashMap holding a Bitmap under ImageKey. A new ImageView
	 * is created for each position.
	 */
	public MyBaseAdapter getAch1Adapter(final Context context, ArrayList list) {
		return new Ach1ImageAdapter(this, context, list);
	}

	public MyBaseAdapter getAch2Adapter(final Context context, ArrayList list) {
		// Same item contract as getAch1Adapter, built as an Ach2ImageAdapter.
		return new Ach2ImageAdapter(this, context, list);
	}

	public MyBaseAdapter getLevelAdapter(final Context context, ArrayList list) {
		// The title background is decoded once per call and the one Bitmap is passed to
		// BackgroundItemAdapter along with the list.
		final Bitmap titleBg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.titledialog_cowboy_ye);
		return new BackgroundItemAdapter(this, context, list, titleBg);
	}

	/**
	 * Fills the given scroll view with the first 12 levels, using the same unlocked and locked
	 * backgrounds as the other level screens. Taps on its cells do nothing.
	 */
	public void updateNewLevelData(Context context, GridViewUnScroll scroll, int index) {
		ArrayList mLevelData = new ArrayList();
		int[] icon = { R.drawable.level1_cowboy_ye,
				R.drawable.level2_cowboy_ye, R.drawable.level3_cowboy_ye,
				R.drawable.level4_cowboy_ye, R.drawable.level5_cowboy_ye,
				R.drawable.level6_cowboy_ye, R.drawable.level7_cowboy_ye,
				R.drawable.level8_cowboy_ye, R.drawable.level9_cowboy_ye,
				R.drawable.level10_cowboy_ye, R.drawable.level11_cowboy_ye,
				R.drawable.level12_cowboy_ye };

		// Same lock rule as the other level builders: 0 selects the locked background and 1 to 4
		// the unlocked one, for IsUnlockLevel[0] to IsUnlockLevel[11].
		for (int i = 0; i < icon.length; ++i) {
			HashMap map = new HashMap();
			// 设置是否解锁
			switch (IsUnlockLevel[i]) {
			case 0:
				map.put("ItemImage", R.drawable.unlevelbg_cowboy_ye);
				break;
			case 1:
				map.put("ItemImage", R.drawable.levelbg3_cowboy_ye);
				break;
			case 2:
				map.put("ItemImage", R.drawable.levelbg3_cowboy_ye);
				break;
			case 3:
				map.put("ItemImage", R.drawable.levelbg3_cowboy_ye);
				break;
			case 4:
				map.put("ItemImage", R.drawable.levelbg3_cowboy_ye);
				break;
			}
			map.put("ItemImage1", icon[i]);
			mLevelData.add(map);
		}
		scroll.setAdapter(new SimpleAdapter(context, mLevelData,
				R.layout.level_item_cowboy_ye, new String[] { "ItemImage",
						"ItemImage1" }, new int[] { R.id.ItemImage,
						R.id.ItemImage1 }));
		// Replaces any item click listener the scroll view had before.
		scroll.setOnItemClickListener(new NoopItemClickListener(this));
	}
}
