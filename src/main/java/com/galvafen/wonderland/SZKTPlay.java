/*
 * Static entry points onto KTPlay: initSdk starts it and the switch fetch, the open methods show
 * named views, and getLoggedInUser never returns null.
 */
package com.galvafen.wonderland;

import android.app.Activity;

import com.galvafen.android.Platform;
import com.ktplay.open.KTAccountManager;
import com.ktplay.open.KTPlay;
import com.ktplay.open.KTUser;

public class SZKTPlay {
	public static void initSdk(Activity activity) {
		KTPlay.start(activity, "YOUR_APP_KEY", "YOUR_APP_SECRET");
		// The fetched value reaches Platform.isKTPlayEnabled later, on another thread, not by the
		// time initSdk returns.
		Platform.initSwitchStatus();//KTPlay开关
	}

	public static void openKTPlay() {
		KTPlay.show("community");
	}

	public static void openAdvisory() {
		KTPlay.show("advisory");
	}

	public static void openRedemption() {
		KTPlay.show("redemption");
	}

	/** The signed-in user, or a user with no nickname when nobody is signed in. */
	public static KTUser getLoggedInUser() {
		KTUser user = KTAccountManager.currentAccount();
		// Lets callers skip a null check; id and nickname are both null.
		return user != null ? user : new KTUser(null, null);
	}
}
