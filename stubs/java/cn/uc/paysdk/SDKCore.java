// Stand-in for UC's billing: every payment answers unpaid unless a test's own call has set paid.
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {
	/** Set by tests alone. */
	public static boolean paid = false;

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
		Log.i("SDKCore", "pay " + intent.getStringExtra("product_name") + " " + intent.getStringExtra("order_amount")
				+ " " + intent.getStringExtra("pay_code"));
		if (paid) {
			listener.onSuccessful(0, new Response(SDKCallbackListener.LISTENER_TYPE_PAY, null));
		} else {
			listener.onErrorResponse(new SDKError("unpaid"));
		}
	}
}
