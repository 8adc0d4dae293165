// Stand-in for China Mobile's billing SDK: it only logs.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {
	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp");
	}
}
