/*
 * Hosts the game as a fullscreen landscape activity and holds the static state that GameView, the
 * main view and the message handler share. onCreate builds the music player, the main view and
 * uiHandler, records a memory baseline and switches GameView to state 0. A purchase becomes a
 * reward in two steps: a pending product number is mapped by applyPurchase to a command, and
 * handleCommand then adds gold or items, saves, and posts a what-11 message for a dialog. Pause
 * and resume stop and restart the music and the orientation sensor, and onResume also grants any
 * purchase still waiting.
 */
package com.belvaren.FighterCowboy.en;

import app.core.GameView;
import app.core.MathUtil;
import app.save.SaveManager;
import com.welravio.base.audio.MusicPlayer;
import com.welravio.base.billing.BillingService;
import com.welravio.base.tracking.AnalyticsTracker;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welravio.changle.systemui.MainView_Cowboy;
import com.caltavia.street.metal.fight.R;

import java.util.ArrayList;
import java.util.List;

public class EngineActivity_Cowboy extends Activity implements SensorEventListener
{

    /**
     * Created in onCreate on the main thread; game code posts messages here, and UiMessageHandler
     * acts on them.
     */
    public static Handler uiHandler;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Free memory at onCreate, the baseline getUsedMemoryKb subtracts from.
     */
    public static long initialAvailMemory;
    public static MainView_Cowboy mainView;
    public static MusicPlayer gameEngine;
    public static boolean created;
    public static boolean effectEnabled;
    /**
     * musicEnabled and effectEnabled take copies of GameView.musicEnabled and GameView.soundLoaded
     * in onPause.
     */
    public static boolean musicEnabled;
    /**
     * Set false in onPause and true in onResume.
     */
    public static boolean running;
    /**
     * Set by UiMessageHandler whenever the pause view is shown or hidden.
     */
    public static boolean popupVisible;

    /**
     * Set in onCreate; getAvailableMemory needs it, so memory calls before onCreate cannot work.
     */
    private static ActivityManager activityManager = null;
    public SensorManager sensorManager;
    /**
     * True only while the listener is registered, so onPause unregisters it at most once.
     */
    public boolean sensorRegistered;
    public int gameMode;
    public static boolean adsEnabled;
    public static EngineActivity_Cowboy instance;
    /**
     * Slots 0, 1 and 5 are set to 1 by codes 202, 203 and 207.
     */
    public static int purchasedItems[] = new int[6];
    /**
     * Record flags kept in the save. SaveManager writes and reads them, and its reset zeroes them.
     */
    public static byte[] recordFlags = new byte[16];
    /**
     * Product number from 1 to 7 that is waiting for payment, or 0 for none; applyPurchase maps it
     * to a command and then clears it.
     */
    public static int pendingPurchase;
    public PackageInfo packageInfo;
    
    static {
        created = false;
        effectEnabled = true;
        musicEnabled = true;
        running = true;
        adsEnabled = true;
        pendingPurchase = 0;
    }
    ArrayList pendingList;
    public boolean purchaseReady;
    public boolean dialogShown;
    public boolean reliveUsed;

    public EngineActivity_Cowboy()
    {
        pendingList = new ArrayList();
        purchaseReady = false;
        dialogShown = false;
        reliveUsed = false;
    }

    public static long getUsedMemoryKb()
    {
        // Example: 200 MB free at start and 150 MB now gives 52428800 / 1024 = 51200 KB.
        return (initialAvailMemory - getAvailableMemory()) / 1024L;
    }

    public static final boolean isKeyguardLocked(Context context)
    {
        // True while the keyguard restricts input; onResume uses it to hold back music on a locked
        // screen.
        return ((KeyguardManager)context.getSystemService("keyguard")).inKeyguardRestrictedInputMode();
    }

    public static void reportEvent()
    {
        // Writes the save under a fixed key, so that granted gold and items are kept.
        SaveManager.writeSave("EVIL_HUNTER2_GAME");
    }

    public static void reset()
    {
    }

    private static long getAvailableMemory()
    {
        android.app.ActivityManager.MemoryInfo memoryinfo = new android.app.ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryinfo);
        return memoryinfo.availMem;
    }

    // Applies a purchase result: type 1 adds coins, type 3 grants the item with the given code
    public final void handleCommand(int command, String args[])
    {
        switch(command)
        {
        case 1:
            // args[1] is parsed as a number before the type is checked, so it must be numeric for
            // every type; "00203" gives 203. A bad number throws here, outside the try.
            int type = Integer.parseInt(args[0]);
            String value = args[1];
            int code = Integer.parseInt(value);
            switch(type)
            {
            case 1:
                try
                {
                    int amount = Integer.parseInt(value);
                    // Gold is added only in game modes 1 to 3; in any other mode the amount is
                    // dropped and nothing is saved.
                    if(gameMode == 1)
                    {
                        GameView.player.addGold(amount);
                        reportEvent();
                        GameView.moneyDirty = true;
                    } else
                    if(gameMode == 2 || gameMode == 3)
                    {
                        GameView.player.addGold(amount);
                        reportEvent();
                        GameView.moneyDirty = true;
                    }
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                break;

            case 3:
                switch(code)
                {
                case 202:
                {
                    // Sets every entry of IsUnlockLevel to 1.
                    int index = 0;
                    do
                    {
                        if(index >= MainView_Cowboy.IsUnlockLevel.length)
                            break;
                        MainView_Cowboy.IsUnlockLevel[index] = 1;
                        index++;
                    } while(true);
                    purchasedItems[0] = 1;
                    GameView.player.addGold(10000);
                    GameView.paused = true;
                    // Each reward posts what 11 with its text; UiMessageHandler pauses the game
                    // and shows that text as a dialog.
                    Message message = new Message();
                    message.what = 11;
                    String itemText = mainView.getResString(R.string.buy_item1);
                    message.obj = itemText;
                    uiHandler.sendMessage(message);
                    break;
                }

                case 203:
                {
                    purchasedItems[1] = 1;
                    GameView.paused = true;
                    Message message = new Message();
                    message.what = 11;
                    String itemText = mainView.getResString(R.string.buy_item2);
                    message.obj = itemText;
                    uiHandler.sendMessage(message);
                    break;
                }

                case 204:
                {
                    GameView.player.addGold(5000);
                    GameView.paused = true;
                    Message message = new Message();
                    message.what = 11;
                    String itemText = mainView.getResString(R.string.buy_item3);
                    message.obj = itemText;
                    uiHandler.sendMessage(message);
                    break;
                }

                case 205:
                {
                    GameView.player.addGold(50000);
                    GameView.paused = true;
                    Message message = new Message();
                    message.what = 11;
                    String itemText = mainView.getResString(R.string.buy_item4);
                    message.obj = itemText;
                    uiHandler.sendMessage(message);
                    break;
                }

                case 206:
                {
                    // The roll picks the prize: above 95 gives 100000, 81 to 95 gives 10000, 61 to
                    // 80 gives 1000, 41 to 60 gives 100, and 40 or less gives 10; for example, 70
                    // gives 1000.
                    int roll = MathUtil.randomInt(0, 100);
                    GameView.paused = true;
                    Message message = new Message();
                    message.what = 11;
                    if(roll > 95)
                    {
                        GameView.player.addGold(100000);
                        StringBuilder builder = (new StringBuilder(String.valueOf(mainView.getResString(R.string.getcoins)))).append(100000);
                        String coinsText = builder.toString();
                        message.obj = coinsText;
                    } else
                    if(roll > 80 && roll <= 95)
                    {
                        GameView.player.addGold(10000);
                        StringBuilder builder = (new StringBuilder(String.valueOf(mainView.getResString(R.string.getcoins)))).append(10000);
                        String coinsText = builder.toString();
                        message.obj = coinsText;
                    } else
                    if(roll > 60 && roll <= 80)
                    {
                        GameView.player.addGold(1000);
                        StringBuilder builder = (new StringBuilder(String.valueOf(mainView.getResString(R.string.getcoins)))).append(1000);
                        String coinsText = builder.toString();
                        message.obj = coinsText;
                    } else
                    if(roll > 40 && roll <= 60)
                    {
                        GameView.player.addGold(100);
                        StringBuilder builder = (new StringBuilder(String.valueOf(mainView.getResString(R.string.getcoins)))).append(100);
                        String coinsText = builder.toString();
                        message.obj = coinsText;
                    } else
                    if(roll <= 40)
                    {
                        GameView.player.addGold(10);
                        StringBuilder builder = (new StringBuilder(String.valueOf(mainView.getResString(R.string.getcoins)))).append(10);
                        String coinsText = builder.toString();
                        message.obj = coinsText;
                    }
                    uiHandler.sendMessage(message);
                    break;
                }

                case 207:
                {
                    purchasedItems[5] = 1;
                    GameView.paused = true;
                    Message message = new Message();
                    message.what = 11;
                    String itemText = mainView.getResString(R.string.buy_item6);
                    message.obj = itemText;
                    uiHandler.sendMessage(message);
                    break;
                }

                default:
                    break;
                }
                // Saves after every type-3 code, including codes that match no case.
                reportEvent();
                break;

            default:
                break;
            }
            break;

        default:
            break;
        }
    }

    public void onAccuracyChanged(Sensor sensor, int i)
    {
    }

    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        if(getResources().getConfiguration().orientation == 2)
        {
            System.out.print("\uFFFD\uFFFD\uFFFD\uFFFD");
        } else
        if(getResources().getConfiguration().orientation == 1)
        {
            System.out.print("\uFFFD\uFFFD\uFFFD\uFFFD");
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Requests no title bar, landscape orientation and the fullscreen flag;
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(1);
        setRequestedOrientation(0);
        getWindow().setFlags(1024, 1024);
        sensorManager = (SensorManager)getSystemService("sensor");
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Must be set before getAvailableMemory on the next line, which reads it.
        activityManager = (ActivityManager)getSystemService("activity");
        initialAvailMemory = getAvailableMemory();
        instance = this;
        try
        {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            String packageName = packageInfo.packageName;
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception)
        {
            // A missing package is only logged, and packageInfo then stays null.
            namenotfoundexception.printStackTrace();
        }
        gameEngine = new MusicPlayer(this);
        mainView = new MainView_Cowboy(this);
        setContentView(mainView);
        // The handler is built after mainView because its cases use mainView.
        uiHandler = new UiMessageHandler(this);
        getUsedMemoryKb();
        created = true;
        // The loading flags are reset before GameView switches to state 0.
        GameView.assetsLoaded = false;
        GameView.musicEnabled = false;
        GameView.soundLoaded = false;
        GameView.changeState(0);
    }

    public void onDestroy()
    {
        super.onDestroy();
        AnalyticsTracker.getInstance(this).stop();
    }

    public void onPause()
    {
        if(sensorRegistered)
        {
            sensorManager.unregisterListener(this);
            sensorRegistered = false;
        }
        super.onPause();
        running = false;
        GameView.drawSkipped = true;
        // Keeps GameView's music and sound flags so that they outlive the pause.
        musicEnabled = GameView.musicEnabled;
        effectEnabled = GameView.soundLoaded;
        if(GameView.musicEnabled)
        {
            gameEngine.pauseMusic(GameView.currentTrack);
        }
    }

    public void onResume()
    {
        // Registers for the first sensor of type 3 (orientation), if the device has one; the
        // result of registerListener records whether this worked.
        List list = sensorManager.getSensorList(3);
        if(list.size() > 0)
        {
            Sensor sensor = (Sensor)list.get(0);
            sensorRegistered = sensorManager.registerListener(this, sensor, 3);
        }
        super.onResume();
       AnalyticsTracker.getInstance(this).start();
        if(GameView.unusedFlag)
        {
            android.os.Process.killProcess(android.os.Process.myPid());
            GameView.running = false;
        }
        running = true;
        mainView.invalidate();
        // Music restarts only when the screen is not locked.
        if(!isKeyguardLocked(this) && GameView.musicEnabled)
        {
            gameEngine.playMusic(GameView.currentTrack);
        }
        // Grants a purchase that is still pending with purchaseReady set.
        applyPurchase();
    }

    // Asks the store's billing for pendingPurchase. Only a paid answer sets purchaseReady, so only
    // then does applyPurchase grant it, as onResume does.
    public final void requestPurchase()
    {
        purchaseReady = BillingService.pay(pendingPurchase);
        applyPurchase();
    }

    public final void applyPurchase()
    {
        // Numbers outside 1 to 7 are cleared without any grant.
        if(pendingPurchase != 0 && purchaseReady)
        {
            switch(pendingPurchase)
            {
            case 2:
                // Each product becomes a type-3 item code, except 7, which becomes 2000 gold
                // through type 1.
                handleCommand(1, (new String[] {
                    "3", "00203", ""
                }));
                break;

            case 3:
                handleCommand(1, (new String[] {
                    "3", "00204", ""
                }));
                break;

            case 4:
                handleCommand(1, (new String[] {
                    "3", "00205", ""
                }));
                break;

            case 5:
                handleCommand(1, (new String[] {
                    "3", "00206", ""
                }));
                break;

            case 6:
                handleCommand(1, (new String[] {
                    "3", "00207", ""
                }));
                break;

            case 7:
                handleCommand(1, (new String[] {
                    "1", "2000", ""
                }));
                break;

            case 1:
                handleCommand(1, (new String[] {
                    "3", "00202", ""
                }));
                break;
            }
            // Cleared only after a grant, so a later onResume cannot grant the same purchase
            // twice.
            pendingPurchase = 0;
        }
    }

    public void onSensorChanged(SensorEvent sensorevent)
    {
        float values[] = sensorevent.values;
        // For the orientation sensor, values[1] is the pitch in degrees.
        float tilt = sensorevent.values[1];
        float valuesCopy[] = sensorevent.values;
        // Tilt steers the player only in game state 4, with a dead zone from -5 to 5.
        if(GameView.currentState == 4)
        {
            if(tilt < -5F)
            {
                // Example: tilt 9 gives 1152, shifted left by 8 to 294912, then negated and
                // divided by 90 to -3276.
                GameView.player.tiltSpeed = -((int)(tilt * 128F) << 8) / 90;
            } else
            if(tilt > 5F)
            {
                GameView.player.tiltSpeed = -((int)(tilt * 128F) << 8) / 90;
            } else
            {
                GameView.player.tiltSpeed = 0;
            }
        }
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onStop()
    {
        super.onStop();
    }
    
}
