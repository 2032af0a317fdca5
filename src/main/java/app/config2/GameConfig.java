/*
 * Loads the game's binary asset tables into public static fields that the rest of the game reads
 * directly. loadConfig reads the shared config file: the header, map offsets, layer table and
 * trigger table. It must run before loadScene, which uses configOffsets to seek into the scenes
 * file and then fills the current scene, tile and key-array tables. loadChoices and loadCss each
 * read their own file on their own. Each load replaces the previous tables for every reader, and
 * read errors are caught and printed rather than thrown.
 */
package app.config2;

import app.battle.FlyerManager;
import app.core.GameDebug;
import app.core.GameView;
import app.core.MathUtil;

import com.welravio.game.config.ConfigEntry;
import com.welravio.game.config.anim.AnimationLoader;
import com.welravio.map.ConfigHolder;

import java.io.DataInputStream;
import java.io.IOException;

public final class GameConfig extends BaseConfig {
	/** 单例模式 */
	private static GameConfig instance;

	/** config对象引用表 */
	public static AnimationLoader[] objects;
	/** itemObj对象引用表 */
	public static AnimationLoader[] itemObjects = new AnimationLoader[100];
	/** configEntry对象引用表 */
	public static ConfigEntry[] configEntries;
	/** configEntry对象引用表暂存器 */
	public static ConfigEntry[] configCache = new ConfigEntry[100];
	/** tile坐标 */
	public static short[][] tileCoords;
	/** tile图片id(2字节) */
	public static short[] tileIds;
	/** tile行数*/
	public static byte[] tileRowCounts;
	/** tile数据表 */
	public static byte[][][] tileData;
	/** 游戏配置标志 */
	public static boolean configLoaded;
	/** 按键数组表 */
	public static int[][] keyArrays;
	/** 条件文本 */
	public static String[][] choiceTexts;
	/** 选择分支跳转 */
	public static short[][][] choiceTargets;
	/** 选择文本 */
	public static String[] choiceLabels;
	/** 选择文本条件 */
	public static short[][] choiceConditions;
	/** 分支条件数组 */
	public static int[] choiceFlags;
	/** CSS配置(每项3个值) */
	public static short[][] cssValues;

	/** 地图(第几张地图):(从文件偏移) */
	public static int[] configOffsets;
	/** 地图总张数 */
	public static int mapCount;

	/** 实体对象总数 */
	public static short entryCount;
	/** globalObj对象个数 */
	public static int objectCount;
	/** config对象个数 */
	public static short actorCount;
	/** trigger表 */
	public static short[] triggerIds;
	/**
	 * triggerIds, triggerTargets, triggerTypes, triggerParams and triggerFlags are parallel arrays
	 * of length triggerCount, and index i holds one trigger record read in that field order.
	 */
	public static short[] triggerTargets;
	public static byte[] triggerTypes;
	public static byte[] triggerParams;
	public static byte[] triggerFlags;
	/** 触发器数量 */
	public static int triggerCount;

	/** 地图宽度 */
	public static short headerWidth;
	/** 地图高度 */
	public static short headerHeight;
	/** 滚动速度 */
	public static short headerSpeed;
	/** 帧延迟 */
	public static short headerDelay;
	/** 地图图片配置层 */
	public static short[][] mapLayers;

	// ------------当前地图配置信息-----------------
	/** 当前场景宽度 */
	public static int sceneWidth;
	/** 当前场景关联的key array ID */
	public static int keyArrayIndex;
	/** 当前场景时间戳 */
	public static int sceneTimestamp;
	/** 当前场景标志位 */
	public static short sceneFlag;
	/** 当前场景角色数 */
	public static int sceneEntryCount;
	/** 当前场景tile数 */
	public static int sceneCount;
	/** 当前场景表 */
	public static short[] sceneData;
	/** 当前场景角色信息偏移表 */
	public static short[] sceneOffsets;

	private GameConfig() {}

	/**
	 * Creates the instance on the first call; the loading methods are all static and do not use
	 * it.
	 */
	public static GameConfig getInstance() {
		if (instance == null) {
			instance = new GameConfig();
		}
		return instance;
	}

	/**
	 * 加载配置信息(新)
	 */
	public static void loadConfigForLevel(int level) {
		String configPath = "bin/config_cow.bin";
		try {
			// 根据地图编号 选择地图数据文件
			int chapter = level / 18;
			if (chapter > 0) {
				configPath = "bin" + chapter + "/config_cow.bin";
			}

			// 引用
			DataInputStream dIns = new DataInputStream(GameView.appContext.getAssets().open(configPath));

			// 读取地图数
			mapCount = dIns.readByte();

			// 读取各条地图配置信息的位置
			configOffsets = new int[mapCount + 1];
			// The offset table has mapCount + 1 entries, one per map plus a final end offset.
			for (int i = 0; i < configOffsets.length; i++) {
				configOffsets[i] = dIns.readInt();
			}

			// 丢掉四个short型
			dIns.readShort(); dIns.readShort(); dIns.readShort(); dIns.readShort();
			
			// 读取图片总数
			dIns.readShort();
			// 读实体对象总数
			entryCount = dIns.readShort();
			// 读取角色总数
			dIns.readShort();
			
			// 初始化配置表
			ConfigHolder.entries = new ConfigEntry[entryCount];

			// 读取地图表
			mapLayers = new short[mapCount][];
			// Unlike loadConfig, this variant reads and discards the width, height, speed and
			// delay shorts and the image and actor counts, so headerWidth, objectCount and
			// actorCount keep their earlier values; only mapCount, configOffsets, entryCount,
			// ConfigHolder.entries and mapLayers are refreshed.
			for (int i = 0; i < mapCount; i++) {
				// Each layer row is length-prefixed: a short count followed by that many shorts.
				mapLayers[i] = new short[dIns.readShort()];
				for (int j = 0; j < mapLayers[i].length; j++) {
					mapLayers[i][j] = dIns.readShort();
				}
			}

			// 跳过触发器表
			int triggerCount = dIns.readByte();
			// The trigger records are read only to move the stream forward; the count goes into a
			// local, so the triggerCount field and the trigger arrays stay unchanged.
			for (int i = 0; i < triggerCount; i++) {
				// Each record is two shorts and three bytes, the same layout loadConfig stores.
				dIns.readShort(); dIns.readShort(); dIns.readByte(); dIns.readByte(); dIns.readByte();
			}

			// 关闭输入流
			dIns.close();
			dIns = null;
		} catch (Exception e) {
			// Failures print only when debugging is on, and fields already assigned before the
			// error keep their new values.
			if (GameDebug.enabled) e.printStackTrace();
		}
	}

	/**
	 * 加载配置信息(新)
	 */
	public static void loadConfig() {
		String configPath = "bin/config_cow.bin";
		try {
			// 引用
			DataInputStream dIns = new DataInputStream(GameView.appContext.getAssets().open(configPath));

			// 读取地图数
			mapCount = dIns.readByte();

			// 读取各条地图配置信息的位置
			configOffsets = new int[mapCount + 1];
			for (int i = 0; i < configOffsets.length; i++) {
				configOffsets[i] = dIns.readInt();
			}

			// 读取地图宽、高、速度、延迟
			headerWidth = dIns.readShort();
			headerHeight = dIns.readShort();
			headerSpeed = dIns.readShort();
			headerDelay = dIns.readShort();
			
			// 读取图片总数
			objectCount = dIns.readShort();
			// 读实体对象总数
			entryCount = dIns.readShort();
			// 读取角色总数
			actorCount = dIns.readShort();
			
			// 初始化配置表
			ConfigHolder.entries = new ConfigEntry[entryCount];

			// configEntries and objects are allocated only while still null, so later calls keep
			// the loaded animations even if actorCount or objectCount differs;
			// ConfigHolder.entries, by contrast, is replaced on every call.
			if (configEntries == null) {
				configEntries = new ConfigEntry[actorCount];
			}

			if (objects == null) {
				objects = new AnimationLoader[objectCount];
				for (int i = 0; i < objectCount; i++) {
					// AnimationLoader.load is called once for each image index from 0 to
					// objectCount - 1.
					objects[i] = AnimationLoader.load(i);
				}
			}

			// 读取地图表
			mapLayers = new short[mapCount][];
			for (int i = 0; i < mapCount; i++) {
				mapLayers[i] = new short[dIns.readShort()];
				for (int j = 0; j < mapLayers[i].length; j++) {
					mapLayers[i][j] = dIns.readShort();
				}
			}

			// 读取触发器表
			triggerCount = dIns.readByte();
			// The five parallel trigger arrays are sized by the signed count byte just read.
			triggerIds = new short[triggerCount];
			triggerTargets = new short[triggerCount];
			triggerTypes = new byte[triggerCount];
			triggerParams = new byte[triggerCount];
			triggerFlags = new byte[triggerCount];
			for (int i = 0; i < triggerCount; i++) {
				triggerIds[i] = dIns.readShort();
				triggerTargets[i] = dIns.readShort();
				triggerTypes[i] = dIns.readByte();
				triggerParams[i] = dIns.readByte();
				triggerFlags[i] = dIns.readByte();
			}

			// 关闭输入流
			dIns.close();
			dIns = null;
		} catch (Exception e) {
			if (GameDebug.enabled) {
				System.out.println("bin/config_cow.binis  failing Load");
				e.printStackTrace();
			}
		}

		// This call sits outside the try block, so FlyerManager data loads even when the config
		// file failed to open or parse.
		FlyerManager.loadData();
	}

	/**
	 * 制定加载关卡配置信息
	 * @param currentLevel
	 */
	public static void loadScene(int currentLevel) {
		try {
			String scenePath = "bin/scenes_cow.bin";
			// The directory comes from GameView.currentRow rather than from currentLevel; for
			// example, currentRow 2 reads bin2/scenes_cow.bin.
			if (GameView.currentRow > 0) {
				scenePath = "bin" + GameView.currentRow + "/scenes_cow.bin";
			}
			DataInputStream dIns = new DataInputStream(GameView.appContext.getAssets().open(scenePath));
			// configOffsets must already be filled by loadConfig or loadConfigForLevel, and each
			// offset counts bytes from the start of the scenes file.
			dIns.skipBytes(configOffsets[currentLevel]);

			sceneWidth = dIns.readShort();
			keyArrayIndex = dIns.readShort();
			sceneTimestamp = dIns.readInt();
			sceneFlag = dIns.readShort();
			// 准备当前场景角色信息区
			GameView.actorSlots = new short[sceneEntryCount = dIns.readShort()];
			int[] sceneMeta = new int[sceneEntryCount + 1];
			sceneOffsets = new short[sceneEntryCount + 1];
			GameView.actorMasks = new long[sceneEntryCount];
			// 读取当前场景角色信息区
			for (int i = 0; i < sceneMeta.length; i++) {
				sceneMeta[i] = dIns.readInt();
				// Offsets are stored in bytes and halved to index shorts, so a byte offset of 40
				// becomes sceneData index 20.
				sceneOffsets[i] = (short) (sceneMeta[i] >> 1);
			}

			// 读取当前场景范围表
			sceneData = new short[sceneMeta[sceneEntryCount] >> 1];
			// The table length is the final end offset halved, so an end offset of 120 bytes reads
			// 60 shorts.
			for (int i = 0; i < sceneData.length; i++) {
				sceneData[i] = dIns.readShort();
			}
			
			// Tile data follows the scene table in the same stream, so readTiles must run before
			// the stream is closed.
			readTiles(dIns);

			dIns.close();
			dIns = null;
			
			// A negative index means the scene has no key array, and keyArrays keeps its previous
			// contents.
			if (keyArrayIndex >= 0) {
				loadKeyArrays(keyArrayIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取Tile地图数据
	 * 
	 * @param dIns
	 * @throws IOException
	 */
	private static void readTiles(DataInputStream dIns) throws IOException {
		// sceneCount here counts tile groups and is read from a signed byte.
		tileIds = new short[sceneCount = dIns.readByte()];
		tileRowCounts = new byte[sceneCount];
		tileCoords = new short[sceneCount][];
		tileData = new byte[sceneCount][][];
		
		for (int i = 0; i < sceneCount; i++) {
			tileIds[i] = dIns.readShort();
			final byte size = tileRowCounts[i] = dIns.readByte();			
			tileCoords[i] = new short[size];
			tileData[i] = new byte[size][];			
			
			for (int j = 0; j < size; j++) {
				tileCoords[i][j] = dIns.readShort();
				// Each row stores a count of 9-byte records, so a count of 3 allocates and reads
				// 27 bytes; readFully throws if the file ends early.
				tileData[i][j] = new byte[dIns.readByte() * 9];
				dIns.readFully(tileData[i][j]);
			}
		}
	}

	/**
	 * 读取剧情选择，选择分支。
	 */
	public static void loadChoices() {
		try {
			// 读取"bin/choice_cow.bin"数据
			DataInputStream dIns = new DataInputStream(GameView.appContext.getAssets().open("bin/choice_cow.bin"));

			// 读取总共分支选择数目
			short totalChoice = dIns.readShort();

			// choiceFlags must be allocated before clearChoiceFlags, which sets every entry to -1.
			choiceFlags = new int[totalChoice];
			clearChoiceFlags();
			// The offset table is read only to consume it; the records after it are read one after
			// another rather than by seeking.
			int[] configPos = new int[totalChoice + 1];
			choiceLabels = new String[totalChoice];
			choiceConditions = new short[totalChoice][];
			choiceTexts = new String[totalChoice][];
			choiceTargets = new short[totalChoice][][];
			// 读取偏移索引
			for (int i = 0; i < totalChoice + 1; i++) {
				configPos[i] = dIns.readInt();
			}

			// 读取choice条件和文本
			for (int i = 0; i < totalChoice; i++) {

				// 读取分支条件
				short totalCondition = dIns.readShort();
				// Each choice record holds a short list of conditions, a label string, and then a
				// list of branches, each a short list of targets followed by its text.
				choiceConditions[i] = new short[totalCondition];
				for (int j = 0; j < totalCondition; j++) {
					choiceConditions[i][j] = dIns.readShort();
				}

				// 读取分支文本
				String label = MathUtil.readString(dIns);
				choiceLabels[i] = label;

				// 读取判断分支条件
				short totalBranch = dIns.readShort();
				choiceTexts[i] = new String[totalBranch];
				choiceTargets[i] = new short[totalBranch][];
				// 分别获取每个群组值
				for (int j = 0; j < totalBranch; j++) {
					// 获得每个分支下所含的总选项
					short totalRelBranch = dIns.readShort();
					choiceTargets[i][j] = new short[totalRelBranch];
					for (int k = 0; k < totalRelBranch; k++) {
						choiceTargets[i][j][k] = dIns.readShort();
					}
					String targets = MathUtil.readString(dIns);
					choiceTexts[i][j] = targets;
				}
			}
			dIns.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static void loadKeyArrays(int keyArrayIndex) {
		try {
			DataInputStream dIns = new DataInputStream(GameView.appContext.getAssets().open("bin/keyArray_cow.bin"));
			// The pool size plus one end offset; the offsets count from the position just after
			// this table.
			int[] configPos = new int[dIns.readShort() + 1]; // Key Array pool size
			for (int i = 0; i < configPos.length; i++) {
				configPos[i] = dIns.readInt(); // Get offset table
			}
			
			// skipBytes moves forward from the current position, which is just past the offset
			// table.
			dIns.skipBytes(configPos[keyArrayIndex]); // Skip to key array
			
			final short arrayCount = dIns.readShort(); // Get current key array size
			keyArrays = new int[arrayCount][]; // Allocate required memory
			
			for (int i = 0; i < arrayCount; i++) {
				// Each stored count is in groups of four ints, so a count of 5 reads 20 ints.
				final short itemCount = (short) (dIns.readShort() * 4); // Get one of key array (item count)
				keyArrays[i] = new int[itemCount];
				
				for (int j = 0; j < itemCount; j++) {
					keyArrays[i][j] = dIns.readInt(); // Read key
				}
			}
			
			dIns.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 清空选择
	 */
	private static void clearChoiceFlags() {
		for (int i = 0; i < choiceFlags.length; i++) {
			choiceFlags[i] = -1;
		}
	}

	public static void loadCss() {
		try {
			DataInputStream dIns = new DataInputStream(GameView.appContext.getAssets().open("bin/css_cow.bin"));
			// The entry count is read as a short, and each entry is exactly three shorts.
			cssValues = new short[dIns.readShort()][3];
			for (int i = 0; i < cssValues.length; i++) {
				for (int j = 0; j < 3; j++) {
					cssValues[i][j] = dIns.readShort();
				}
			}
			dIns.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
