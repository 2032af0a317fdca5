/*
 * Saves, loads and deletes player progress as a binary file named after the task id. Each public
 * method uses external storage when its state is reported and is not "removed", and otherwise uses
 * app-private internal storage through the activity. writeGame and readGame define the record
 * format and must handle the same fields in the same order; only the "EVIL_HUNTER2_GAME" id
 * carries data, so other ids write or read an empty record. Loading copies values straight into
 * static game fields and the player, and deleting resets those fields to a fresh-game state.
 */
package app.save;

import app.battle.EnemyBrain;
import app.battle.HeroPlayer;
import app.core.ActionMessage;
import app.core.GameView;
import app.core.MathUtil;
import app.view.Camera2;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.welravio.changle.systemui.MainView_Cowboy;
import com.welravio.game.item.ItemState;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public final class SaveManager {
	/** 设备ID */
	public static byte[][] deviceIdHash = new byte[2][16];

	/** 是否存在存档 */
	public static boolean[] hasSaveFile = new boolean[2];

	/**
	 * A staging player: readGame fills its item tables and then hands them to GameView.player.
	 */
	public static HeroPlayer gameData = new HeroPlayer();

	/**
	 * 重置各种游戏数据记录，包括角色数据，游戏存档数据，成就数据
	 */
	private static void resetGameState() {
		// Runs only after a save file has been deleted; counters are set to zero and arrays are
		// cleared in place, so their lengths stay as last loaded.
		GameView.bestMoney = 0;// 最高金币
		EnemyBrain.slowCount = 0;// 慢动作次数
		EnemyBrain.goldBonus = 0;// 惩罚小金币
		EnemyBrain.goldSmall = 0;// 小金币
		GameView.bestBalls = 0;// 最高小球数量
		Camera2.clamped = false;
		EnemyBrain.comboCount = 0;// 散弹球最大连击
		GameView.ballsScore = 0;
		// 重置造型购买状态
		for (int i = 0; i < MainView_Cowboy.IsUnlockEquip.length; i++) {
			MainView_Cowboy.IsUnlockEquip[i] = 0;
		}
		for (int i = 0; i < GameView.achievementFlags.length; i++) {
			GameView.achievementFlags[i] = 0;
		}
		for (int k = 0; k < EngineActivity_Cowboy.recordFlags.length; k++) {
			EngineActivity_Cowboy.recordFlags[k] = 0;
		}

		GameView.goldCount = 0;
		GameView.stageClearCount = 0;
		GameView.streakCount = 0;
		GameView.comboCount = 0;
		GameView.potionCount = 0;
		GameView.hitCount = 0;
		// When EngineActivity_Cowboy.instance.reliveUsed is set, the gold balance resets to 100000
		// instead of 0; the activity instance must exist at this point.
		if(EngineActivity_Cowboy.instance.reliveUsed){
			GameView.player.setGold(100000);
		}else{
			GameView.player.setGold(0);
		}
		// 重置关卡解锁
		for (int i = 0; i < MainView_Cowboy.IsUnlockLevel.length; i++) {
			MainView_Cowboy.IsUnlockLevel[i] = 0;
		}

		// 解锁第一关
		MainView_Cowboy.IsUnlockLevel[0] = 1;

		// 重置道具等级
		for (int i = 0; i < ItemState.itemLevels.length; i++) {
			ItemState.itemLevels[i] = 0;
		}
	}

	private static void readGame(String taskId, DataInputStream dIns) throws IOException {

		// The field order here must match writeGame exactly; a field added to one method must go
		// in the same position in the other, or every later read shifts.
		if (taskId.equals("EVIL_HUNTER2_GAME")) {
			System.out.println("-------read DB_NAME_GAME--------");
			// The single saved level restores both unusedLevel and currentLevel.
			GameView.unusedLevel = dIns.readInt();
			GameView.currentLevel = GameView.unusedLevel;

			GameView.bestMoney = dIns.readInt();
			GameView.bestBalls = dIns.readInt();
			// Item and unlock arrays are replaced by the arrays read from the file, so their
			// lengths follow the save rather than the defaults.
			ItemState.itemLevels = MathUtil.readIntArray(dIns);
			ItemState.itemFlags = MathUtil.readIntArray(dIns);
			ItemState.itemStates = MathUtil.readIntArray(dIns);
			GameView.player.savedBalls = MathUtil.readByteArray(dIns);
			GameView.player.totalScore = dIns.readInt();
			GameView.player.totalKills = dIns.readInt();

			GameView.player.setGold(dIns.readInt());
			GameView.goldCount = dIns.readInt();
			GameView.potionCount = dIns.readInt();
			GameView.hitCount = dIns.readInt();
			GameView.comboCount = dIns.readInt();
			GameView.streakCount = dIns.readInt();
			GameView.stageClearCount = dIns.readInt();
			GameView.achievementFlags = MathUtil.readByteArray(dIns);
			MainView_Cowboy.IsUnlockEquip = MathUtil.readIntArray(dIns);
			MainView_Cowboy.IsUnlockLevel = MathUtil.readIntArray(dIns);
			EngineActivity_Cowboy.recordFlags = MathUtil.readByteArray(dIns);

			int count = dIns.readInt();
			// Each equipped item is keyed by the string form of values[3], so values[3] = 7 gives
			// the key "7"; two items with the same values[3] merge into one entry and the later
			// one wins.
			gameData.equippedItems = new Hashtable<String, ActionMessage>();
			for (int i = 0; i < count; i++) {
				ActionMessage item = new ActionMessage();
				item.values = MathUtil.readIntArray(dIns);
				item.valueParts = MathUtil.readIntArray(dIns);
				gameData.equippedItems.put(String.valueOf(item.values[3]), item);
			}

			count = dIns.readInt();
			// Bag items carry only values, with no valueParts, matching what writeGame stores for
			// them.
			gameData.bagItems = new Hashtable<String, ActionMessage>();
			for (int i = 0; i < count; i++) {
				ActionMessage item = new ActionMessage();
				item.values = MathUtil.readIntArray(dIns);
				gameData.bagItems.put(String.valueOf(item.values[3]), item);
			}

			count = dIns.readInt();
			gameData.slotItems = new ActionMessage[count];
			for (int i = 0; i < count; i++) {
				gameData.slotItems[i] = new ActionMessage();
				gameData.slotItems[i].values = MathUtil.readIntArray(dIns);
			}
			
			// gameData has to be fully filled before this call, since it is the source
			// GameView.player copies from.
			GameView.player.copyStateFrom(gameData);
			
			System.out.println("-------read end--------");
		} else if (taskId.equals("EVIL_HUNTER2_CONFIG")) {
		} else if (taskId.equals("EVIL_HUNTER2_CLEAR_GAME")) {
		} else if (taskId.equals("EVIL_HUNTER2_JOIN")) {
		}
	}

	private static void writeGame(String taskId, DataOutputStream dOut) throws IOException {
		if (taskId.equals("EVIL_HUNTER2_GAME")) {
			System.out.println("-------write DB_NAME_GAME--------");
			// Only currentLevel is written; on load it sets both unusedLevel and currentLevel.
			dOut.writeInt(GameView.currentLevel);

			dOut.writeInt(GameView.bestMoney);
			dOut.writeInt(GameView.bestBalls);
			MathUtil.writeIntArray(ItemState.itemLevels, dOut);
			MathUtil.writeIntArray(ItemState.itemFlags, dOut);
			MathUtil.writeIntArray(ItemState.itemStates, dOut);
			MathUtil.writeByteArray(GameView.player.savedBalls, dOut);
			dOut.writeInt(GameView.player.totalScore);
			dOut.writeInt(GameView.player.totalKills);

			dOut.writeInt(GameView.player.getGold());
			dOut.writeInt(GameView.goldCount);
			dOut.writeInt(GameView.potionCount);
			dOut.writeInt(GameView.hitCount);
			dOut.writeInt(GameView.comboCount);
			dOut.writeInt(GameView.streakCount);
			dOut.writeInt(GameView.stageClearCount);
			MathUtil.writeByteArray(GameView.achievementFlags, dOut);
			MathUtil.writeIntArray(MainView_Cowboy.IsUnlockEquip, dOut);
			MathUtil.writeIntArray(MainView_Cowboy.IsUnlockLevel, dOut);
			MathUtil.writeByteArray(EngineActivity_Cowboy.recordFlags, dOut);

			Enumeration e;
			// Hashtable enumeration order is unspecified, but readGame rebuilds each key from
			// values[3], so the write order does not matter.
			e = GameView.player.equippedItems.keys();
			// The size is written before the entries so readGame knows how many records to read.
			dOut.writeInt(GameView.player.equippedItems.size());
			while (e.hasMoreElements()) {
				ActionMessage item = GameView.player.equippedItems.get(e.nextElement());
				MathUtil.writeIntArray(item.values, dOut);
				MathUtil.writeIntArray(item.valueParts, dOut);
			}

			e = GameView.player.bagItems.keys();
			// For bag items only values is written, without valueParts.
			dOut.writeInt(GameView.player.bagItems.size());
			while (e.hasMoreElements()) {
				ActionMessage item = GameView.player.bagItems.get(e.nextElement());
				MathUtil.writeIntArray(item.values, dOut);
			}

			dOut.writeInt(GameView.player.slotItems.length);
			// The quick slots stay empty (null) until a level start runs resetEquipment.
			for (int i = 0; i < GameView.player.slotItems.length; i++) {
				MathUtil.writeIntArray(GameView.player.slotItems[i] == null ? null : GameView.player.slotItems[i].values, dOut);
			}
			
			System.out.println("-------write end--------");
		} else if (taskId.equals("EVIL_HUNTER2_CONFIG")) {
		} else if (taskId.equals("EVIL_HUNTER2_CLEAR_GAME")) {
		} else if (taskId.equals("EVIL_HUNTER2_JOIN")) {
		}
	}

	/**
	 * 判断文件是否存在
	 * */
	private static boolean hasInternalFile(Context c, String filename) {
		try {
			// openFileInput throws when the file is absent, so a missing file returns false
			// through the catch.
			FileInputStream fstream = c.openFileInput(filename);
			if (fstream != null) {
				fstream.close();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断存档是否存在
	 * */
	public static boolean saveExists(String taskId) {
		try {
			// A null or "removed" external state sends the check to internal storage; any other
			// state uses the external storage directory.
			if (Environment.getExternalStorageState() != null
					&& !Environment.getExternalStorageState().equals("removed")) {
				File file = new File(Environment.getExternalStorageDirectory(), taskId);
				if (file.exists()) {
					Log.v("Talo", "\ufffd\u0434\u6d75");
					return true;
				}
			} else {
				EngineActivity_Cowboy.instance.getFileStreamPath(taskId);
				if (hasInternalFile(GameView.appContext, taskId)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除存档
	 * */
	public static boolean deleteSave(String taskId) {
		try {
			boolean flag_File_SD = false;

			if (Environment.getExternalStorageState() != null
					&& !Environment.getExternalStorageState().equals("removed")) {
				flag_File_SD = true;
			} else {
				flag_File_SD = false;
			}

			if (flag_File_SD) {
				File file = new File(Environment.getExternalStorageDirectory(), taskId);
				if (file.exists()) {
					// resetGameState runs only when a file was actually found and deleted; when
					// none exists, false is returned and game state is left alone.
					file.delete();
					resetGameState();
					return true;
				}
			} else {
				EngineActivity_Cowboy.instance.getFileStreamPath(taskId);
				if (hasInternalFile(GameView.appContext, taskId)) {
					GameView.appContext.deleteFile(taskId);
					resetGameState();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 写入存档
	 * */
	public static boolean writeSave(String taskId) {
		try {
			boolean flag_File_SD = false;

			if (Environment.getExternalStorageState() != null
					&& !Environment.getExternalStorageState().equals("removed")) {
				flag_File_SD = true;
			} else {
				flag_File_SD = false;
			}

			if (flag_File_SD) {
				Log.v("Talo", "\u0434\ufffd\ub8ec\ufffd\ufffdSD\ufffd\ufffd");
				File file = new File(Environment.getExternalStorageDirectory(), taskId);
				// FileOutputStream truncates an existing file, so each save fully replaces the
				// previous one.
				if (!file.exists()) {
					file.createNewFile();
				}
				FileOutputStream dbOutputStream = new FileOutputStream(file);
				DataOutputStream dataOut = new DataOutputStream(dbOutputStream);
				writeGame(taskId, dataOut);
				dbOutputStream.close();
				dataOut.close();
			} else {
				FileOutputStream fos = EngineActivity_Cowboy.instance.openFileOutput(taskId, Context.MODE_PRIVATE);
				DataOutputStream dataOut = new DataOutputStream(fos);
				writeGame(taskId, dataOut);
				dataOut.close();
				fos.close();
			}
			// true is returned for any id that writes without an exception, including ids for
			// which writeGame writes nothing.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 读取存档
	 * */
	public static boolean loadSave(String taskId) {
		try {
			boolean flag_File_SD = false;

			if (Environment.getExternalStorageState() != null
					&& !Environment.getExternalStorageState().equals("removed")) {
				Log.v("Talo", "\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffdSD\ufffd\ufffd");
				flag_File_SD = true;
			} else {
				flag_File_SD = false;
			}

			if (flag_File_SD) {
				File file = new File(Environment.getExternalStorageDirectory(), taskId);
				// A missing external file returns false before any game state is touched.
				if (!file.exists()) {
					return false;
				}
				FileInputStream dbInputStream = new FileInputStream(file);
				DataInputStream dataIn = new DataInputStream(dbInputStream);
				Context context = GameView.appContext;
				if (context != null) {
					Settings.Secure.getString(context.getContentResolver(), "android_id");
				} else {
					System.out.println("Failed to get android id , did you forgot to init context?");
				}
				// readGame changes static game state as it reads, so an exception partway through
				// leaves earlier fields loaded, later ones unchanged, and loadSave returning
				// false.
				readGame(taskId, dataIn);
				dbInputStream.close();
				dataIn.close();
			} else {
				// A missing internal file makes openFileInput throw, so that case returns false
				// through the catch rather than the null check.
				FileInputStream fin = EngineActivity_Cowboy.instance.openFileInput(taskId);
				if (fin != null) {
					DataInputStream dataIn = new DataInputStream(fin);
					readGame(taskId, dataIn);
					fin.close();
					dataIn.close();
					return true;
				}
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
