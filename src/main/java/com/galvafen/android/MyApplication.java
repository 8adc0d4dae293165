/*
 * Runs the parent wrapper's startup first, then loads the native library megjb.
 */
package com.galvafen.android;

import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper {
	@Override
	public void onCreate() {
		super.onCreate();
		System.loadLibrary("megjb");
	}
}
