// Stand-in for the DataEye analytics SDK: it only logs.
package com.dataeye;

import android.app.Activity;
import android.util.Log;

public class DCAgent {
	public static void onResume(Activity activity) {
		Log.i("DCAgent", "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i("DCAgent", "onPause");
	}

	public static void onKillProcessOrExit() {
		Log.i("DCAgent", "onKillProcessOrExit");
	}
}
