/*
 * Carries out the UI changes that game code asks for through EngineActivity_Cowboy.uiHandler, on
 * the thread that created the handler. A message's what picks the action. Some actions show or
 * hide a view of the shared main view by whether obj is "true". Others refresh button images from
 * GameView's music and sound flags, open a titled dialog, or resize the HP and MP bars. Most cases
 * call obj.toString(), so those messages must carry a non-null obj.
 */
package com.belvaren.FighterCowboy.en;

import app.core.GameView;
import app.config.GameConstants;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welravio.changle.systemui.MainView_Cowboy;
import com.welravio.changle.systemui.HpMpView;
import com.welravio.changle.systemui.MyDialog;
import com.caltavia.street.metal.fight.R;

final class UiMessageHandler extends Handler
{

    final EngineActivity_Cowboy activity;

    UiMessageHandler(EngineActivity_Cowboy engineactivity)
    {
        // Handler() binds to the calling thread's looper, so it has to be built on the main
        // thread, as onCreate does.
        super();
        activity = engineactivity;
    }

    public final void handleMessage(Message message)
    {
        int what = message.what;
        Object obj = message.obj;
        switch(what)
        {
        case 0:
            // Only the exact text "true" shows the view; any other text hides it.
            if(obj.toString().equals("true"))
            {
                EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMERUNUI_TOP, true);
            } else
            {
                EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMERUNUI_TOP, false);
            }
            break;

        case 1:
            // Level data is refreshed before the level select view appears.
            EngineActivity_Cowboy.mainView.updateLevelData(GameView.appContext);
            EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMEUI_LEVELSELECT, true);
            break;

        case 2:
            // Resets the background of buttons 0 to 11 and clears isGameAchload before the
            // achievements view is shown.
            for(int k = 0; k < 12; k++)
            {
                EngineActivity_Cowboy.mainView.setMyButtonBg(k);
            }

            MainView_Cowboy.isGameAchload = false;
            EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMEUI_ACHIEVEMENT, true);
            break;

        case 3:
            // The option buttons show the current music and sound state.
            if(GameView.musicEnabled)
            {
                MainView_Cowboy.opitionmusic.setBackgroundResource(R.drawable.setmusic_cowboy_ye);
            } else
            {
                MainView_Cowboy.opitionmusic.setBackgroundResource(R.drawable.setmusicstop_cowboy_ye);
            }
            if(GameView.soundLoaded)
            {
                MainView_Cowboy.opitioneffect.setBackgroundResource(R.drawable.seteffectopen_cowboy_ye);
            } else
            {
                MainView_Cowboy.opitioneffect.setBackgroundResource(R.drawable.seteffectclose_cowboy_ye);
            }
            EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMEUI_OPITIONMENT, true);
            break;

        case 4:
            if(obj.toString().equals("true"))
            {
                EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMERUNUI_EQUIP, true);
                // Child 2 of the main view. When EquipIsOut, it moves right by 85 design pixels
                // scaled to the screen; for example, a design width of 800 on a 1280 screen gives
                // 136.
                View view = EngineActivity_Cowboy.mainView.getChildAt(2);
                if(MainView_Cowboy.EquipIsOut)
                {
                    int left = view.getLeft() + (EngineActivity_Cowboy.screenWidth * 85) / GameConstants.screenWidth;
                    int top = view.getTop();
                    int width = view.getWidth();
                    int height = view.getHeight();
                    view.layout(left, top, width + left, height + top);
                } else
                {
                    // Otherwise it is laid out again in place.
                    int left = view.getLeft();
                    int top = view.getTop();
                    int width = view.getWidth();
                    int height = view.getHeight();
                    view.layout(left, top, width + left, height + top);
                }
                // Equip buttons 1 to 5 each get their unlocked or locked image from IsUnlockEquip;
                // index 0 is not read.
                if(MainView_Cowboy.IsUnlockEquip[1] == 1)
                {
                    MainView_Cowboy.equip1.setBackgroundResource(R.drawable.equipbtn1_cowboy_ye);
                } else
                {
                    MainView_Cowboy.equip1.setBackgroundResource(R.drawable.unequipbtn1_cowboy_ye);
                }
                if(MainView_Cowboy.IsUnlockEquip[2] == 1)
                {
                    MainView_Cowboy.equip2.setBackgroundResource(R.drawable.equipbtn2_cowboy_ye);
                } else
                {
                    MainView_Cowboy.equip2.setBackgroundResource(R.drawable.unequipbtn2_cowboy_ye);
                }
                if(MainView_Cowboy.IsUnlockEquip[3] == 1)
                {
                    MainView_Cowboy.equip3.setBackgroundResource(R.drawable.equipbtn3_cowboy_ye);
                } else
                {
                    MainView_Cowboy.equip3.setBackgroundResource(R.drawable.unequipbtn3_cowboy_ye);
                }
                if(MainView_Cowboy.IsUnlockEquip[4] == 1)
                {
                    MainView_Cowboy.equip4.setBackgroundResource(R.drawable.equipbtn4_cowboy_ye);
                } else
                {
                    MainView_Cowboy.equip4.setBackgroundResource(R.drawable.unequipbtn4_cowboy_ye);
                }
                if(MainView_Cowboy.IsUnlockEquip[5] == 1)
                {
                    MainView_Cowboy.equip5.setBackgroundResource(R.drawable.equipbtn5_cowboy_ye);
                } else
                {
                    MainView_Cowboy.equip5.setBackgroundResource(R.drawable.unequipbtn5_cowboy_ye);
                }
            } else
            {
                EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMERUNUI_EQUIP, false);
            }
            break;

        case 5:
        {
            String dialogArgs[] = new String[2];
            String text = obj.toString();
            dialogArgs[0] = text;
            // Dialog cases pass the text and their own what number, as a string, as the second
            // argument.
            dialogArgs[1] = "4";
            GameView.dialogView.showDialog(MyDialog.SHOWTITLEDIALOG, dialogArgs);
            break;
        }

        case 6:
            if(obj.toString().equals("true"))
            {
                // popupVisible mirrors whether the pause view is shown.
                EngineActivity_Cowboy.popupVisible = true;
                EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMEUI_SHOWPAUSE, true);
            } else
            {
                EngineActivity_Cowboy.popupVisible = false;
                EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMEUI_SHOWPAUSE, false);
            }
            break;

        case 7:
        {
            String dialogArgs[] = new String[2];
            String text = obj.toString();
            dialogArgs[0] = text;
            dialogArgs[1] = "7";
            GameView.dialogView.showDialog(MyDialog.SHOWTITLEDIALOG, dialogArgs);
            break;
        }

        case 8:
        {
            String dialogArgs[] = new String[2];
            // The text comes from resources, so obj is not read here.
            String text = EngineActivity_Cowboy.mainView.getResString(R.string.no_money);
            dialogArgs[0] = text;
            dialogArgs[1] = "8";
            GameView.dialogView.showDialog(MyDialog.SHOWTITLEDIALOG, dialogArgs);
            break;
        }

        case 9:
        {
            String dialogArgs[] = new String[2];
            String text = EngineActivity_Cowboy.mainView.getResString(R.string.sure_relive);
            dialogArgs[0] = text;
            dialogArgs[1] = "9";
            GameView.dialogView.showDialog(MyDialog.SHOWTITLEDIALOG, dialogArgs);
            break;
        }

        case 10:
            if(obj.toString().equals("true"))
            {
                // The main menu's two buttons follow GameView.musicEnabled and
                // GameView.soundLoaded, as in case 3.
                if(GameView.musicEnabled)
                {
                    EngineActivity_Cowboy.mainView.mainmusic.setBackgroundResource(R.drawable.maineffic_cowboy_ye);
                } else
                {
                    EngineActivity_Cowboy.mainView.mainmusic.setBackgroundResource(R.drawable.unmaineffic_cowboy_ye);
                }
                if(GameView.soundLoaded)
                {
                    EngineActivity_Cowboy.mainView.maineffeic.setBackgroundResource(R.drawable.mainmusic_cowboy_ye);
                } else
                {
                    EngineActivity_Cowboy.mainView.maineffeic.setBackgroundResource(R.drawable.unmainmusic_cowboy_ye);
                }
                EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMEUI_MAINMENU, true);
            } else
            {
                EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMEUI_MAINMENU, false);
            }
            break;

        case 11:
        {
            // Also pauses the game; handleCommand sends this message for every reward.
            GameView.paused = true;
            String dialogArgs[] = new String[2];
            String text = obj.toString();
            dialogArgs[0] = text;
            dialogArgs[1] = "11";
            GameView.dialogView.showDialog(MyDialog.SHOWTITLEDIALOG, dialogArgs);
            break;
        }

        case 100:
            // "Money" needs no action here.
            if(obj.toString().equals("Money"))
            {
                break;
            }
            if(obj.toString().equals("HP"))
            {
                // Bar length is current over maximum, times the full length scaled to the screen.
                // With a full length of 200 at a design height of 480 on a 720 screen, the full
                // bar is 300, so 50 of 100 HP gives 150. stats[1] must not be 0.
                int hpLength = GameView.player.stats[0] * (HpMpView.HPLENG * EngineActivity_Cowboy.screenHeight / GameConstants.screenHeight) / GameView.player.stats[1];
                MainView_Cowboy.GameUIHp.setDrawLeng(hpLength);
                MainView_Cowboy.GameUIHp.invalidate();
                break;
            }
            if(obj.toString().equals("MP"))
            {
                // Same formula, using current and maximum MP in stats[2] and stats[3]. stats[3]
                // must not be 0.
                int mpLength = GameView.player.stats[2] * (HpMpView.HPLENG * EngineActivity_Cowboy.screenHeight / GameConstants.screenHeight) / GameView.player.stats[3];
                MainView_Cowboy.GameUIMp.setDrawLeng(mpLength);
                MainView_Cowboy.GameUIMp.invalidate();
            }
            break;

        default:
            break;
        }
    }


}
