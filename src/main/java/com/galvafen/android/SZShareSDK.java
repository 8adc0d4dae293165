/*
 * Sends a share through the system chooser and reports the outcome to the calling activity, which
 * must implement InterfaceCallBack or the final cast throws ClassCastException.
 */
package com.galvafen.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SZShareSDK {
	/** Shares {"text":..,"image":<optional file>} through Android's share sheet, then reports to the activity. */
	public static void openShareSDK(Activity activity, String info) {
		// "success" means only that the chooser was started; the user may still cancel it.
		String result = "success";
		try {
			JSONObject jo = new JSONObject(info);
			Intent send = new Intent(Intent.ACTION_SEND);
			send.putExtra(Intent.EXTRA_TEXT, jo.optString("text"));
			String image = jo.optString("image");
			// optString yields an empty string for a missing image key, so such a request goes out
			// as plain text.
			if (image.length() > 0) {
				send.setType("image/*");
				send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
			} else {
				send.setType("text/plain");
			}
			activity.startActivity(Intent.createChooser(send, "分享"));
		} catch (JSONException e) {
			e.printStackTrace();
			// Only a JSON parse error gives "fail".
			result = "fail";
		}
		((InterfaceCallBack) activity).shareCallBack(result);
	}
}
