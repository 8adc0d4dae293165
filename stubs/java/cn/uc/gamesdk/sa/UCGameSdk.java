// Stand-in for the UC game SDK: it logs what it is asked, and exit confirms at once with code 10.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

public class UCGameSdk {
	private static final UCGameSdk SDK = new UCGameSdk();

	public static UCGameSdk defaultSdk() {
		return SDK;
	}

	public void setCallback(int type, Object listener) {
		Log.i("UCGameSdk", "setCallback " + type);
	}

	public void init(Activity activity, Bundle params) {
		Log.i("UCGameSdk", "init " + params.getString("app_id"));
	}

	public void exit(Activity activity, UCCallbackListener<String> listener) {
		Log.i("UCGameSdk", "exit");
		listener.callback(10, "exit");
	}
}
