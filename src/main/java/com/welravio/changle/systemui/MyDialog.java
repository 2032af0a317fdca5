/*
 * Builds and routes the game's modal dialogs. Five GameShowDialog inner classes are created by
 * reflection in initDialogList and stored by id, and showDialog and closeDialog look them up by
 * that id. Each show builds a new full-screen, untitled Android Dialog and reads a String[] whose
 * entries choose what its buttons do. The static MyDialogIndex carries state between dialogs:
 * button handlers set it, and dismiss listeners read it later to chain the next dialog, respawn,
 * resume or end the session. GameView.paused is set and cleared along these paths.
 */
package com.welravio.changle.systemui;

import app.core.GameView;
import app.core.MathUtil;
import app.battle.HeroPlayer;
import app.input.KeyInput;
import app.save.SaveManager;
import com.welravio.base.tracking.AnalyticsTracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

public class MyDialog 
{
	/**
	 * Maps each Integer dialog id to its GameShowDialog. It is filled by regDialog from
	 * initDialogList.
	 */
	private HashMap DialogList=new HashMap();
	/**
	 * Every Dialog and LayoutInflater here is built from this activity.
	 */
	private Activity mActivity;
	/*上一对话框索引，用于一些对话框确定信息*/
	public static int MyDialogIndex;
	/**
	 * messagetitle and messagesum are read only by getData and must be the same length.
	 */
	String[] messagetitle;
	String[] messagesum;
	/**
	 * Ids passed to showDialog and closeDialog. They are the keys initDialogList registers in
	 * DialogList.
	 */
	public static final int SHOWTITLEDIALOG=0;
	public static final int SHOWPAUSEDIALOG=1;
	public static final int SHOWEQUIPDIALOG=2;
	public static final int SHOWMESSAGEDIALOG=3;
	public static final int SHOWMESSAGEDIALOG1=4;
	/**
	 * dialogid and dialogClass are parallel arrays. Entry i of one is registered with entry i of
	 * the other, so both must keep the same length and order.
	 */
	private int[] dialogid={SHOWTITLEDIALOG,SHOWPAUSEDIALOG,SHOWEQUIPDIALOG,SHOWMESSAGEDIALOG,SHOWMESSAGEDIALOG1};
	private Class[] dialogClass = {
			ShowTitleDialog.class,
			ShowPauseDialog.class,
			ShowEquipDialog.class,
			ShowMessageDialog.class,
			ShowMessageTitleDialog.class
			};
	/**
	 * Written and read only by ShowMessageTitleDialog. Its handlers read it at event time, so a
	 * later show of that dialog changes what an earlier dialog's buttons see.
	 */
	int indexDialog;
	public MyDialog(Context context) 
	{
		messagesum=new String[]{"2","3","4","5","2","3","4","5"};
		messagetitle=new String[]{"\ufffd\ufffd\ufffd\ufffd\ufffd","\u0421\ufffd\ufffd\ufffd",
				"\u0421\ufffd\ufffd\ufffd","\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
				"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd","\u0421\ufffd\ufffd\ufffd\ufffd",
				"\u0421\ufffd\ufffd\ufffd\ufffd","\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"};
		// Throws ClassCastException unless the context is an Activity.
		mActivity=(Activity) context;
	}
	//装备兑换对话框
	public class ShowEquipDialog extends GameShowDialog
	{
		/**
		 * The listeners read this field at event time, so they act on the most recently built
		 * equip dialog.
		 */
		Dialog champtionListDialog=null;
		@Override
		public void showDialog(Object data)
		{
			// params[1] picks the description image (0 to 5; other values leave the layout
			// default). params[2] is the equip slot used for price and unlock. params[3] equal to
			// "1" hides the buy button. Non-numeric values throw NumberFormatException.
			final String[] params = (String[]) data;
			int index=Integer.parseInt(params[1]);
			champtionListDialog=new Dialog(mActivity);
			// The full-screen flag and a ColorDrawable(0) background, which is fully transparent,
			// leave only the inflated layout visible. Every dialog here repeats this window setup.
			champtionListDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			champtionListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// requestFeature must run before setContentView, or Android throws. Keep it ahead of
			// the content call further down.
			champtionListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater=LayoutInflater.from(mActivity);
			View v=inflater.inflate(R.layout.equipdialog_cowboy_ye, null);
			ImageView equipdes=(ImageView) v.findViewById(R.id.equipdes);
			switch(index)
			{
			case 0:
				equipdes.setBackgroundResource(R.drawable.equipdes0_cowboy_ye);
				break;
			case 1:
				equipdes.setBackgroundResource(R.drawable.equipdes1_cowboy_ye);
				break;
			case 2:
				equipdes.setBackgroundResource(R.drawable.equipdes2_cowboy_ye);
				break;
			case 3:
				equipdes.setBackgroundResource(R.drawable.equipdes3_cowboy_ye);
				break;
			case 4:
				equipdes.setBackgroundResource(R.drawable.equipdes4_cowboy_ye);
				break;
			case 5:
				equipdes.setBackgroundResource(R.drawable.equipdes5_cowboy_ye);
				break;
			}
			/*确定*/
			equipdesok=(Button)v.findViewById(R.id.equipdesok);
			if (Integer.parseInt(params[3])==1) {
				equipdesok.setVisibility(View.GONE);
			}else {
				equipdesok.setVisibility(View.VISIBLE);
			}
			equipdesok.setBackgroundResource(R.drawable.equipdesokbtn_cowboy_ye);
			equipdesok.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {		
					// The price is read at click time, so a change to TheEquipPrice after the
					// dialog opens still applies.
					int gold=MainView_Cowboy.TheEquipPrice[Integer.parseInt(params[2])];
					// Example: with 500 gold and a price of 300 the purchase goes through and
					// leaves 200. With 200 gold it takes the no-money branch and the dialog stays
					// open.
					if(GameView.player.getGold()>=gold)
					{
						// The dismiss listener runs after this handler, when MyDialogIndex is
						// already 0, so it clears the pause flag again.
						champtionListDialog.dismiss();
						GameView.player.addGold(-gold);
						GameView.moneyDirty=true;
						MainView_Cowboy.IsUnlockEquip[Integer.parseInt(params[2])]=1;
						EngineActivity_Cowboy.reportEvent();
						// Slot 0 changes no button image. Only slots 1 to 5 switch their equip
						// button to its unlocked image.
						switch (Integer.parseInt(params[2])) {
						case 1:
							MainView_Cowboy.equip1.setBackgroundResource(R.drawable.equipbtn1_cowboy_ye);				
							break;
						case 2:
							MainView_Cowboy.equip2.setBackgroundResource(R.drawable.equipbtn2_cowboy_ye);				
							break;
						case 3:
							MainView_Cowboy.equip3.setBackgroundResource(R.drawable.equipbtn3_cowboy_ye);				
							break;
						case 4:
							MainView_Cowboy.equip4.setBackgroundResource(R.drawable.equipbtn4_cowboy_ye);				
							break;
						case 5:
							MainView_Cowboy.equip5.setBackgroundResource(R.drawable.equipbtn5_cowboy_ye);				
							break;
						}									
						GameView.paused=false;
						// The form change is requested only after the gold is taken and the slot
						// is marked unlocked.
						HeroPlayer.formRequest=(short) Integer.parseInt(params[2]);
						GameView.player.applyFormChange();						
						MyDialogIndex=0;
					}
					else {
						// While MyDialogIndex is 5, the dismiss listener leaves both the pause
						// flag and the index untouched. The equip dialog stays open under the
						// no-money message.
						MyDialogIndex=5;
						if (MainView_Cowboy.IsOnlyTopJoy) {
							// Id 4 is SHOWMESSAGEDIALOG1 and id 3 is SHOWMESSAGEDIALOG. Here "2"
							// is the index read by the dialog that opens.
							String[] params1 = {EngineActivity_Cowboy.mainView.getResString(R.string.no_money),"2"};
							GameView.dialogView.showDialog(SHOWMESSAGEDIALOG1, params1);
						}else {
							String[] params1 = {"2"};
							GameView.dialogView.showDialog(SHOWMESSAGEDIALOG, params1);
						}
					}
				}
			});
			/*取消*/
			Button equipdescancel=(Button)v.findViewById(R.id.equipdescancel);
			equipdescancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancel clears the pause and the index directly. The dismiss listener that
					// follows repeats the same values.
					champtionListDialog.dismiss();		
					MyDialogIndex=0;
					GameView.paused = false;
				}
			});
			champtionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {		
				@Override
				public void onDismiss(DialogInterface arg0) {
					if (MyDialogIndex!=5) {
						GameView.paused = false;
						MyDialogIndex=0;
					}
				}
			});
			champtionListDialog.setContentView(v);
			// A touch outside closes the dialog without any button handler running. Only the
			// dismiss listener sees that path.
			champtionListDialog.setCanceledOnTouchOutside(true);
			champtionListDialog.show();
		}

		@Override
		public void closeDialog() 
		{
			// Dismissing also fires the dismiss listener, with whatever MyDialogIndex holds at
			// that moment.
			if(champtionListDialog!=null && champtionListDialog.isShowing())
			{
				champtionListDialog.dismiss();
			}	
		}
		
	}
	//确认对话框	
	public class ShowMessageDialog extends GameShowDialog
	{
		/**
		 * Listeners and closeDialog read this field, so they act on the most recently shown
		 * message dialog.
		 */
		Dialog champtionListDialog=null;	
		@Override
		public void showDialog(Object data) 
		{
			final String[] params = (String[]) data;
			// params[0] is the mode. Only 1, 2 and 3 react to the button, and each sets
			// pendingPurchase 7 with gameMode equal to that value.
			final int index=Integer.parseInt(params[0]);
			champtionListDialog=new Dialog(mActivity);
			champtionListDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			champtionListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			champtionListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater=LayoutInflater.from(mActivity);
			View v=inflater.inflate(R.layout.message_cowboy_ye, null);
			/*免费游戏*/
			Button messagefree=(Button)v.findViewById(R.id.messagefree);
			messagefree.setBackgroundResource(R.drawable.messagefreebtn_cowboy_ye);
			messagefree.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// The branches differ only in order: index 1 dismisses before the purchase
					// request, and 2 and 3 set MyDialogIndex first. Either way the dismiss
					// listener runs later and sees 3. Any other index leaves the dialog open when
					// the button is tapped.
					if (index==1) {
						champtionListDialog.dismiss();
						EngineActivity_Cowboy.pendingPurchase = 7;
						EngineActivity_Cowboy.instance.gameMode = index;
						EngineActivity_Cowboy.instance.requestPurchase();
						MyDialogIndex=3;
					} else if(index==2||index==3){
						MyDialogIndex=3;
						champtionListDialog.dismiss();
						EngineActivity_Cowboy.pendingPurchase = 7;
						EngineActivity_Cowboy.instance.gameMode = index;
						EngineActivity_Cowboy.instance.requestPurchase();
					}					
				}
			});					
			ListView listView = (ListView)v.findViewById(R.id.messagelist);
			// The list gets a new MyAdapter. Its row buttons request their own purchases and do
			// not close this dialog.
			setListData(listView,mActivity);		
			champtionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {		
				@Override
				public void onDismiss(DialogInterface arg0) {
					// 100 gold is the relive price charged in SHOWTITLEDIALOG case 9. Below it,
					// the relive offer is skipped and the exit messages are sent.
					if (MyDialogIndex==2) {
						if (GameView.player.getGold() >= 100) 
						{
							String[] params1 = {EngineActivity_Cowboy.mainView.getResString(R.string.sure_relive),"9"};
							GameView.dialogView.showDialog(SHOWTITLEDIALOG, params1);
						} else 
						{
							HeroPlayer.endSession();
						}
					}else {
						// Any index other than 2, including 3 after a purchase request, is reset
						// to 0 on close.
						MyDialogIndex=0;
					}
				}
			});			
			champtionListDialog.setContentView(v);
			champtionListDialog.setCanceledOnTouchOutside(true);
			champtionListDialog.show();
		}
		@Override
		public void closeDialog() 
		{
			if(champtionListDialog!=null && champtionListDialog.isShowing())
			{
				champtionListDialog.dismiss();
			}	
		}
		
	}
	/*标题+信息确认对话框*/
	public class ShowMessageTitleDialog extends GameShowDialog
	{
		Dialog champtionListDialog = null;		
		@Override
		public void showDialog(Object data) 
		{
			final String[] params = (String[]) data;
			// Writes the outer indexDialog field, not a field of this class.
			indexDialog=Integer.parseInt(params[1]);		
			champtionListDialog=new Dialog(mActivity);
			champtionListDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			champtionListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			champtionListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater=LayoutInflater.from(mActivity);
			View v=inflater.inflate(R.layout.messagedialog_cowboy_ye, null);
			Button okbtn=(Button)v.findViewById(R.id.messagetitledialogok);
			okbtn.setBackgroundResource(R.drawable.messagetitledialogokbtn_cowboy_ye);
			// The game is paused as soon as this dialog is built, before it is shown.
			GameView.paused = true;
			okbtn.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {		
					// The OK button never dismisses this dialog. Only cancel, an outside touch or
					// closeDialog closes it.
					if (indexDialog==1) {
						EngineActivity_Cowboy.pendingPurchase = 7;
						EngineActivity_Cowboy.instance.gameMode = indexDialog;
						EngineActivity_Cowboy.instance.requestPurchase();
						MyDialogIndex=3;
					} else if(indexDialog==2||indexDialog==3){
						MyDialogIndex=3;
						EngineActivity_Cowboy.pendingPurchase = 7;
						EngineActivity_Cowboy.instance.gameMode = indexDialog;
						EngineActivity_Cowboy.instance.requestPurchase();
					}
				}
			});			
			Button cancelbtn=(Button)v.findViewById(R.id.messagetitledialogcancel);	
			cancelbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel leaves MyDialogIndex unchanged, so the dismiss listener acts on the
					// value set earlier.
					champtionListDialog.dismiss();
				}
			});		
			TextView text=(TextView)v.findViewById(R.id.messagetitlediatext);
			text.setText(params[0]);
			text.setTextColor(Color.BLACK);
			// Index 4 gets size-18, left-aligned bold text. Every other index gets size-24,
			// centred bold text.
			switch (indexDialog) {
			case 4:
				text.setTextSize(18);
				text.getPaint().setFakeBoldText(true);
				text.setGravity(Gravity.LEFT);
				break;

			default:
				text.setTextSize(24);
				text.getPaint().setFakeBoldText(true);
				text.setGravity(Gravity.CENTER);
				break;
			}
			champtionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {		
				@Override
				public void onDismiss(DialogInterface arg0) {
					// Same chain as ShowMessageDialog's listener: 2 leads to the relive offer or
					// endSession, and any other value resets to 0. GameView.paused, set when the
					// dialog was built, is not cleared here.
					if (MyDialogIndex==2) {
						if (GameView.player.getGold() >= 100) 
						{
							String[] params1 = {EngineActivity_Cowboy.mainView.getResString(R.string.sure_relive),"9"};
							GameView.dialogView.showDialog(SHOWTITLEDIALOG, params1);
						} else 
						{
							HeroPlayer.endSession();
						}	
					}else {
						MyDialogIndex=0;
					}
				}
			
			});
			champtionListDialog.setContentView(v);
			champtionListDialog.setCanceledOnTouchOutside(true);
			champtionListDialog.show();
		}
		@Override
		public void closeDialog() 
		{
			if(champtionListDialog!=null && champtionListDialog.isShowing())
			{
				champtionListDialog.dismiss();
			}	
		}
		
	}
	/*标题+信息对话框*/
	public class ShowTitleDialog extends GameShowDialog
	{
		Dialog champtionListDialog = null;
		// Its own index, so a message-title dialog opened on top of it changes nothing here.
		int indexDialog;
		@Override
		public void showDialog(Object data) 
		{
			final String[] params = (String[]) data;
			// Click and dismiss handlers read indexDialog at event time.
			indexDialog=Integer.parseInt(params[1]);		
			champtionListDialog=new Dialog(mActivity);
			champtionListDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			champtionListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			champtionListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater=LayoutInflater.from(mActivity);
			View v=inflater.inflate(R.layout.titledialog_cowboy_ye, null);
			Button okbtn=(Button)v.findViewById(R.id.titledialogok);
			okbtn.setBackgroundResource(R.drawable.titledialogokbtn_cowboy_ye);
			okbtn.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {		
					// Each case is chosen by the index the caller passed in params[1]. The dismiss
					// listener below adds a second step for several of them.
					switch (indexDialog) 
					{
						case 1:
							// Case 1 deletes the save, then sets gold to 0 or 100000 depending on
							// reliveUsed.
							champtionListDialog.dismiss();
							SaveManager.deleteSave("EVIL_HUNTER2_GAME");
							if(!EngineActivity_Cowboy.instance.reliveUsed)
							{
								GameView.player.setGold(0);
							}
							else
							{
								GameView.player.setGold(100000);
							}
							break;
						case 2:
							champtionListDialog.dismiss();
							// Restarting closes the pause dialog that this confirmation was opened
							// from.
							GameView.dialogView.closeDialog(SHOWPAUSEDIALOG);
							GameView.restartPending=true;
							// When messagesSent is set, the in-game top and equip views are hidden
							// and the flag is cleared, so this runs at most once until the flag is
							// set again. Case 5 and the pause menu's main button repeat this
							// block.
							if(GameView.messagesSent)
							{
								EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMERUNUI_TOP, false);
								EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMERUNUI_EQUIP, false);
								GameView.messagesSent = false;
							}
							EngineActivity_Cowboy.reportEvent();
							GameView.changeState(26);
							break;
						case 3:
							// On the IsOnlyTopJoy path this dialog is not dismissed, and the
							// message dialog opens on top of it.
							if (MainView_Cowboy.IsOnlyTopJoy) {
								String[] params1 = {EngineActivity_Cowboy.mainView.getResString(R.string.no_money),"2"};
								GameView.dialogView.showDialog(SHOWMESSAGEDIALOG1, params1);
							}else {
								champtionListDialog.dismiss();
								String[] params1 = {"2"};
								GameView.dialogView.showDialog(SHOWMESSAGEDIALOG, params1);
							}						
							break;
						case 4:
							// Only dismisses. The dismiss listener for index 4 then restores
							// GameView.previousState and unpauses.
							champtionListDialog.dismiss();
							break;
						case 5:
							// Compared with case 2, this also clears popupVisible and hides the
							// pause view. The dismiss listener then sets paused to true for index
							// 5.
							EngineActivity_Cowboy.popupVisible = false;
							champtionListDialog.dismiss();
							GameView.dialogView.closeDialog(SHOWPAUSEDIALOG);
							GameView.restartPending=true;
							EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMEUI_SHOWPAUSE, false);
							if(GameView.messagesSent)
							{
								// Dismissing before changing MyDialogIndex works because the
								// dismiss listener runs only after this click handler finishes.
								EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMERUNUI_TOP, false);
								EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMERUNUI_EQUIP, false);
								GameView.messagesSent = false;
							}
							GameView.changeState(26);
							break;
						case 6:
							champtionListDialog.dismiss();
							break;
						case 7:
							// Case 7 only dismisses here. Its dismiss listener then ends the
							// session, while case 6 has no dismiss action.
							champtionListDialog.dismiss();
							break;
						case 8:
							// Dialog delivers dismiss callbacks through a posted message, so the
							// listener runs after this handler returns. It sees MyDialogIndex as
							// 2, or as 3 on the IsOnlyTopJoy path.
							champtionListDialog.dismiss();
							MyDialogIndex=2;
							String[] params1 = {"1"};
							if (MainView_Cowboy.IsOnlyTopJoy) {
								EngineActivity_Cowboy.pendingPurchase = 7;
								EngineActivity_Cowboy.instance.gameMode = 1;
								EngineActivity_Cowboy.instance.requestPurchase();
								MyDialogIndex=3;
							}else {
								GameView.dialogView.showDialog(SHOWMESSAGEDIALOG, params1);
							}						
							break;
						case 9:
							champtionListDialog.dismiss();
							// Relive costs 100 gold. On failure MyDialogIndex 1 makes the dismiss
							// listener show the no-money prompt with index 8.
							if (GameView.player.getGold() >= 100) 
							{
								// Example: 250 gold becomes 150, the dismiss listener does nothing
								// for MyDialogIndex 4, and play continues after onRespawn.
								GameView.player.addGold(-100);
								GameView.moneyDirty=true;
								MyDialogIndex=4;
								GameView.player.onRespawn();
								GameView.paused = false;
							}else {
								MyDialogIndex=1;
							}
							break;
						case 10:
							champtionListDialog.dismiss();
						case 11:
							champtionListDialog.dismiss();
							break;
					}	
				}
			});			
			Button cancelbtn=(Button)v.findViewById(R.id.titledialogcancel);
			cancelbtn.setBackgroundResource(R.drawable.titledialogcancelbtn_cowboy_ye);
			cancelbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancel leaves MyDialogIndex unchanged. For index 9 the dismiss listener acts
					// on the value from before this dialog opened, so a 3 or 10 ends the session.
					champtionListDialog.dismiss();							
					switch (indexDialog) 
					{
						// Cancelling a restart confirmation keeps the game paused, since the pause
						// dialog is still open beneath it.
						case 2:
							// For indexes 2 and 4, the dismiss listener later sets the same pause
							// value again.
							GameView.paused = true;
							break;
						case 4:
							GameView.paused = false;
							break;
					}					
				}
			});		
			TextView text=(TextView)v.findViewById(R.id.titlediatext);
			text.setText(params[0]);
			text.setTextColor(Color.BLACK);
			switch (indexDialog) {
			case 4:
				text.setTextSize(18);
				text.getPaint().setFakeBoldText(true);
				text.setGravity(Gravity.LEFT);
				break;

			default:
				text.setTextSize(24);
				text.getPaint().setFakeBoldText(true);
				text.setGravity(Gravity.CENTER);
				break;
			}
			champtionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {		
				@Override
				public void onDismiss(DialogInterface arg0) {
					// Runs on every dismissal of this dialog, whichever button or outside touch
					// closed it.
					KeyInput.reset();
					switch(indexDialog)
					{
						// The restart confirmation comes back paused, whether OK or cancel closed
						// it.
						case 2:
							GameView.paused = true;		
							break;
						case 3:
							// Index 3 resets the shared index whenever this dialog closes,
							// including the path where it stayed open under the message dialog.
							MyDialogIndex=0;
							break;
						case 4:
							// previousState is read when the dialog closes, not when it opened.
							GameView.changeState(GameView.previousState);
							GameView.paused = false;
							break;
						case 5:
							GameView.paused = true;
							break;
						case 7:
							HeroPlayer.endSession();
							break;
						case 8:
							// Index 8 follows a failed relive. 1 sends the exit messages, and 3
							// offers the relive (index 9) again.
							if (MyDialogIndex==1) {
								HeroPlayer.endSession();
							}else
							if (MyDialogIndex==3) {
								String[] params1 = {EngineActivity_Cowboy.mainView.getResString(R.string.sure_relive),"9"};
								GameView.dialogView.showDialog(SHOWTITLEDIALOG, params1);
							}							
							break;
						case 9:
							// In case 9, MyDialogIndex 10 or 3 exits and 1 opens the no-money
							// prompt. Other values, such as 4 after a respawn, do nothing.
							if(MyDialogIndex==10 || MyDialogIndex==3)
							{
								HeroPlayer.endSession();
							}else if (MyDialogIndex==1) {
								String[] params1 = {EngineActivity_Cowboy.mainView.getResString(R.string.no_money),"8"};
								GameView.dialogView.showDialog(SHOWTITLEDIALOG, params1);
							}				
							break;
					}					
				}
			});
			champtionListDialog.setContentView(v);
			champtionListDialog.setCanceledOnTouchOutside(true);
			champtionListDialog.show();
		}
		@Override
		public void closeDialog() 
		{
			if(champtionListDialog!=null && champtionListDialog.isShowing())
			{
				champtionListDialog.dismiss();
			}	
		}
		
	}
	/*暂停对话框*/
	public class ShowPauseDialog extends GameShowDialog
	{
		/**
		 * Every show builds a new Dialog here, so closeDialog reaches only the latest one.
		 */
		Dialog champtionListDialog = null;
		
		@Override
		public void showDialog(Object data) 
		{
			champtionListDialog = new Dialog(mActivity);
			champtionListDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			champtionListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			champtionListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			View v = inflater.inflate(R.layout.pausedialog_cowboy_ye, null);
			Button backbtn=(Button)v.findViewById(R.id.pauseback);
			backbtn.setBackgroundResource(R.drawable.pausebackbtn_cowboy_ye);
			backbtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// paused is cleared here and again by the dismiss listener.
					GameView.paused=false;		
					champtionListDialog.dismiss();	
				}
			});						
			Button resumebtn=(Button)v.findViewById(R.id.pauseresume);
			resumebtn.setBackgroundResource(R.drawable.pauseresumebtn_cowboy_ye);
			resumebtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Resume-game opens a confirmation with index 2 over the pause dialog, which
					// stays open.
					String[] params={EngineActivity_Cowboy.mainView.getResString(R.string.sure_resume_game),"2"};
					GameView.dialogView.showDialog(SHOWTITLEDIALOG, params);
				}
			});
			{
				final Button musicbtn=(Button)v.findViewById(R.id.pausemusic);
				// The icon reflects musicEnabled when the dialog is built, and each toggle swaps
				// it in place.
				if (GameView.musicEnabled) 
				{
					musicbtn.setBackgroundResource(R.drawable.pauseplaybtn_cowboy_ye);
				}else{
					musicbtn.setBackgroundResource(R.drawable.pausestopbtn_cowboy_ye);
				}
				musicbtn.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						if (GameView.musicEnabled) 
						{
							GameView.musicEnabled = false;		
							EngineActivity_Cowboy.gameEngine.stopMusic(GameView.currentTrack);	
							musicbtn.setBackgroundResource(R.drawable.pausestopbtn_cowboy_ye);	
						}else
						{
							GameView.musicEnabled=true;		
							GameView.playLevelMusic(true);		
							musicbtn.setBackgroundResource(R.drawable.pauseplaybtn_cowboy_ye);	
						}
					}
				});
			}	
			{
				final Button effectbtn=(Button)v.findViewById(R.id.pauseeffect);	
				// This toggle flips soundLoaded and the icon without calling the sound engine.
				if (GameView.soundLoaded) {
					effectbtn.setBackgroundResource(R.drawable.pauseeffectbtn_cowboy_ye);
				}else {
					effectbtn.setBackgroundResource(R.drawable.pauseeffectclosebtn_cowboy_ye);
				}
				effectbtn.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						if (GameView.soundLoaded) 
						{
							GameView.soundLoaded = false;											
							effectbtn.setBackgroundResource(R.drawable.pauseeffectclosebtn_cowboy_ye);	
						}else
						{
							GameView.soundLoaded=true;											
							effectbtn.setBackgroundResource(R.drawable.pauseeffectbtn_cowboy_ye);	
						}
					}
				});
			}				
			Button mainbtn=(Button)v.findViewById(R.id.pausemain);
			mainbtn.setBackgroundResource(R.drawable.pausemainbtn_cowboy_ye);
			mainbtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					GameView.paused=false;		
					champtionListDialog.dismiss();
					if(GameView.messagesSent)
					{
						EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMERUNUI_TOP, false);
						EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMERUNUI_EQUIP, false);
						GameView.messagesSent = false;
					}
					// Music is changed only when it is enabled, so a muted game leaves the track
					// alone.
					if (GameView.musicEnabled) 
					{
						EngineActivity_Cowboy.gameEngine.stopMusic(GameView.currentTrack);	
						GameView.playLevelMusic(false);
					}					
					GameView.changeState(26);
				}
			});	
			champtionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {		
				@Override
				public void onDismiss(DialogInterface arg0) {
					// Every way out, including an outside touch, clears the pause flag.
					GameView.paused = false;						
				}
			});
			champtionListDialog.setContentView(v);
			champtionListDialog.setCanceledOnTouchOutside(true);
			champtionListDialog.show();
			// The pause event is tracked only when the random value is at most 10 and no dialog
			// was flagged as shown.
			if (MathUtil.randomInt(0,100)<=10 && !EngineActivity_Cowboy.instance.dialogShown) 
			{
				AnalyticsTracker.getInstance(EngineActivity_Cowboy.instance).track("gamepause");
			}
		}

		@Override
		public void closeDialog() 
		{
			// The pause flag is cleared only when a visible pause dialog was dismissed here.
			if(champtionListDialog!=null && champtionListDialog.isShowing())
			{
				champtionListDialog.dismiss();
				GameView.paused=false;		
			}	
		}
		
	}
	/**
	 * Instantiates each dialog class by reflection, gives it the activity through setContent and
	 * registers it under the id at the same index. If getInstanceDialog returns null, setContent
	 * throws NullPointerException.
	 */
	public void initDialogList()
	{
		GameShowDialog dialog;
		for( int i=0; i<dialogid.length; i++ )
		{
			dialog = getInstanceDialog(dialogClass[i]);
			dialog.setContent(mActivity);
			regDialog(dialogid[i], dialog);
		}
	}
	public GameShowDialog getInstanceDialog( Class dialogclass )
	{
		GameShowDialog dialog = null;
		try 
		{
			// Each dialog is a non-static inner class, so its only constructor takes the enclosing
			// MyDialog as a hidden first argument. The instance is bound to
			// GameView.dialogView, not to this object. If any reflective step fails, the trace is
			// printed and null is returned.
			dialog = (GameShowDialog)(dialogclass.getConstructor(new Class[]{MyDialog.class}) .newInstance(
					new Object[]{GameView.dialogView}));
		} 
		catch (SecurityException e) 
		{
			e.printStackTrace();
		} 
		catch (NoSuchMethodException e) 
		{
			e.printStackTrace();
		} 
		catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		} 
		catch (InstantiationException e) 
		{
			e.printStackTrace();
		} 
		catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		} 
		catch (InvocationTargetException e) 
		{
			e.printStackTrace();
		}
		return dialog;
	}		
	
	public void showDialog(int id, Object data )
	{
		// A null result means the id was never registered, so initDialogList must run before any
		// show or close.
		GameShowDialog dialog = (GameShowDialog)DialogList.get( id );
		dialog.showDialog(data);
	}
		
	/**
	 * As in showDialog, an id that is not registered gives null, and the call throws.
	 */
	public void closeDialog(int id)
	{
		GameShowDialog dialog = (GameShowDialog)DialogList.get( id );
		dialog.closeDialog();
	}
	/**
	 * Registering an id again replaces the earlier dialog, as HashMap.put does.
	 */
	public void regDialog( int id, GameShowDialog dialog )
	{
		DialogList.put( id, dialog );
	}
	/**
	 * After removal, showDialog or closeDialog for that id throws.
	 */
	public void realseDialog( int id )
	{
		DialogList.remove( id );
	}
	/**
	 * Rebuilt by setListData each time the message dialog opens.
	 */
	public ArrayList mData;
	public Button equipdesok;
	public void setListData( ListView m, Context activity )
	{
		// mData is replaced on every call, before the adapter is created.
		mData = getData(activity);
		MyAdapter adapter = new MyAdapter(activity);
		m.setAdapter(adapter);
	}
	private ArrayList getData(Context activity)
	{
		String[] levelinfo={"0","127","127","127","127","127"};
		ArrayList data = new ArrayList();
		// messagesum is indexed with messagetitle's length, so both arrays must hold the same
		// count (8 each).
		for( int i=0; i<messagetitle.length; i++ )
		{
			// Each entry is a map whose messagesum and messagetitle values come from the same
			// index.
			HashMap map=new HashMap();
			map.put("messagesum", messagesum[i]);
			map.put("messagetitle", messagetitle[i]);
			data.add(map);
		}
		return data;
	}
}
