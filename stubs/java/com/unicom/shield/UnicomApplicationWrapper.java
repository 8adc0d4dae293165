// Stand-in for China Unicom's application wrapper: it only logs its start.
package com.unicom.shield;

import android.app.Application;
import android.util.Log;

public class UnicomApplicationWrapper extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("UnicomApplicationWrapper", "onCreate");
	}
}
