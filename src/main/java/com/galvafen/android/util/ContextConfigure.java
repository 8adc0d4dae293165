/*
 * Static, mutable settings shared by the app: feature switches, carrier flags and parallel arrays
 * describing the goods on sale.
 */
package com.galvafen.android.util;

public class ContextConfigure {
	public static boolean ISABOUT = true;
	public static boolean ISMORE = false;//openMore为空
	public static boolean ISGIFTCODE = true;//KTPlay兑换码
	public static boolean ISAD = false;

	/**
	 * Set together by Utils.initPayStyle from the SIM; at most one is true, and all are false when
	 * the SIM code is in no list.
	 */
	public static boolean isYidong = false;
	public static boolean isLianTong = false;
	public static boolean isDianXin = false;

	public static String PACKAGE_NAME = "";
	public static String CLIENT_VERSION = "";
	public static String DC_CHANNEL = " ";

	public static int GOOD_ID = 0;
	/**
	 * Parallel arrays indexed by good id: index 1 is "500金币" at price "8", with pay codes "002",
	 * "102" and "202".
	 */
	public static String[] GOOD_NAME = {"100金币", "500金币", "1200金币", "新手礼包", "复活"};
	public static String[] GOOD_PRICE = {"2", "8", "15", "30", "1"};
	public static String[] MOBILE_PAYCODE = {"001", "002", "003", "004", "005"};
	public static String[] UNIPAY_PAYCODE = {"101", "102", "103", "104", "105"};
	public static String[] EGAME_PAYCODE = {"201", "202", "203", "204", "205"};
}
