/*
 * Reads the SIM operator code and sets the three carrier flags in ContextConfigure, which later
 * choose the pay code.
 */
package com.galvafen.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;

public class Utils {
	/** Finds the carrier from the SIM's MCC+MNC; none of the three leaves all flags false. */
	public static void initPayStyle(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// MCC followed by MNC, e.g. "46003", which sets only isDianXin.
		String operator = tm.getSimOperator();
		// Each call assigns all three flags, so a changed SIM clears the old carrier's flag.
		ContextConfigure.isYidong = Arrays.asList("46000", "46002", "46004", "46007", "46008").contains(operator);
		ContextConfigure.isLianTong = Arrays.asList("46001", "46006", "46009").contains(operator);
		ContextConfigure.isDianXin = Arrays.asList("46003", "46005", "46011").contains(operator);
	}
}
