/*
 * Base for dialogs: setContent stores the Activity, then subclasses render any payload in
 * showDialog and dismiss it in closeDialog.
 */
package com.welravio.changle.systemui;

import android.app.Activity;

/**
 * Subclasses use mActivity, which stays null until setContent is called.
 */
public abstract class GameShowDialog {
	protected Activity mActivity;	
	public abstract void showDialog(Object ob);

	public void setContent(Activity activity) {
		this.mActivity = activity;
	}

	public abstract void closeDialog();

}
