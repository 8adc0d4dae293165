// Stand-in for China Telecom's billing SDK: it only logs.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

public class EgamePay {
	public static void init(Activity activity) {
		Log.i("EgamePay", "init");
	}
}
