// Stand-in for the KTPlay community SDK: it logs what it is asked and keeps the rewards listener
// where a test playing KTPlay can call it.
package com.ktplay.open;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class KTPlay {
	public interface OnDispatchRewardsListener {
		void onDispatchRewards(ArrayList<KTRewardItem> rewards);
	}

	public static OnDispatchRewardsListener rewardsListener;

	public static void start(Context context, String appKey, String appSecret) {
		Log.i("KTPlay", "start " + appKey);
	}

	public static void show(String view) {
		Log.i("KTPlay", "show " + view);
	}

	public static void setOnDispatchRewardsListener(OnDispatchRewardsListener listener) {
		rewardsListener = listener;
	}
}
