// Stand-in for the AdFlax ad network client: the real one shows ads; this one shows nothing.
package com.adflax.core;

import android.app.Activity;

public class AdFlax {

	public static void start(Activity activity) {
	}
}
