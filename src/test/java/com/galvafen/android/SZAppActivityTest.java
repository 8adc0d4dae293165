/*
 * Robolectric tests that call Platform.callAndroidPlatform with a function name and an argument,
 * then check its answer, the callbacks logged under "megjb", and what the SDK classes logged. A
 * local HTTP server answers the switch fetch with the current switchAnswer, reached through the
 * JVM proxy properties. Sign-in, payment result, SIM code and SZAppActivity.activity are static,
 * so they are reset before each test.
 */
package com.galvafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import cn.uc.paysdk.SDKCore;
import com.galvafen.android.util.ContextConfigure;
import com.galvafen.android.util.Utils;
import com.ktplay.open.KTAccountManager;
import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;
import com.ktplay.open.KTUser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The engine's part is played by calling Platform; its callbacks reach the log through libmegjb. */
@RunWith(RobolectricTestRunner.class)
public class SZAppActivityTest {
	private static HttpServer server;
	/**
	 * Volatile because the server thread reads it while tests change it; a test that changes it
	 * sets it back to {"ktplay":"0"}.
	 */
	private static volatile String switchAnswer = "{\"ktplay\":\"0\"}";

	/** The game server's switch URL reaches this local server through the HTTP proxy settings. */
	@BeforeClass
	public static void serveSwitch() throws Exception {
		// Port 0 lets the OS pick a free port, read back below for the proxy setting; backlog 0
		// means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Every path gets the same body, so any switch URL is answered; the length sent is the
			// UTF-8 byte count.
			byte[] body = switchAnswer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Plain http requests in this JVM now go to the local server as proxy, whatever host the
		// URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopServer() {
		// Delay 0 stops at once without waiting for open exchanges.
		server.stop(0);
	}

	@Before
	public void reset() {
		// Each test starts signed out, unpaid and with an empty SIM operator.
		KTAccountManager.account = null;
		SDKCore.paid = false;
		setSimOperator("");
	}

	private static SZAppActivity start() {
		// Cleared so that no activity from an earlier test stays in this static field.
		SZAppActivity.activity = null;
		// setup() runs create, start, resume and visible, so resume-time calls are logged when
		// this returns.
		return Robolectric.buildActivity(SZAppActivity.class).setup().get();
	}

	private static void setSimOperator(String operator) {
		// Robolectric's shadow sets what getSimOperator returns.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator(operator);
	}

	private static List<String> logs(String tag) {
		// Only the message text of each entry for the tag, in logged order.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static String call(String name, String para) {
		return Platform.callAndroidPlatform(name, para);
	}

	@Test
	public void start_createsAppFromManifestAndReadsIt() {
		// 46003 is one of the codes Utils.initPayStyle maps to isDianXin.
		setSimOperator("46003");
		start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertEquals("1.0.0", call("getVersion", ""));
		assertEquals("galvafen", call("getChannelID", ""));
		assertTrue(ContextConfigure.isDianXin);
		assertFalse(ContextConfigure.isYidong || ContextConfigure.isLianTong);
		assertEquals(Arrays.asList("init"), logs("EgamePay"));
		assertEquals(Arrays.asList("onResume"), logs("DCAgent"));
	}

	@Test
	public void switchFetch_startsWithActivityAndKeepsValueOnNonStringAnswer() throws Exception {
		// Starts at "0", so the loop below ends early only once the fetch has stored "1".
		Platform.isKTPlayEnabled = "0";
		switchAnswer = "{\"ktplay\":\"1\"}";
		start();
		// Polls up to 50 times, 100 ms apart, about 5 seconds, because the fetch finishes on
		// another thread.
		for (int i = 0; i < 50 && !Platform.isKTPlayEnabled.equals("1"); i++) {
			Thread.sleep(100);
		}
		assertEquals("1", call("getSwitchValue", "isKTPlayEnabled"));

		// A number where a string is expected: the stored value must stay "1".
		switchAnswer = "{\"ktplay\":0}";
		// Threads alive before the call, so only new ones named with Java's default "Thread-"
		// prefix are joined.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		Platform.initSwitchStatus();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				// Waits up to 5 seconds per thread so the assertion sees a finished fetch.
				t.join(5000);
			}
		}
		// Restored before asserting, so a failed assertion cannot leave the answer changed for
		// later tests.
		switchAnswer = "{\"ktplay\":\"0\"}";
		assertEquals("1", call("getSwitchValue", "isKTPlayEnabled"));
	}

	@Test
	public void getSwitchValue_answersConfiguredSwitches() {
		start();
		// Switches answer "1" or "0" from the ContextConfigure flags; an unknown name gives "0".
		assertEquals("1", call("getSwitchValue", "isAboutEnabled"));
		assertEquals("0", call("getSwitchValue", "isMoreEnabled"));
		assertEquals("1", call("getSwitchValue", "isGiftcodeEnabled"));
		assertEquals("0", call("getSwitchValue", "isAdEnabled"));
		assertEquals("0", call("getSwitchValue", "isSomethingElse"));
	}

	@Test
	public void appstorePay_callsEngineBackWhenUnpaidAndPaid() {
		// 46000 sets isYidong, so pay codes come from MOBILE_PAYCODE.
		setSimOperator("46000");
		start();
		// chargeid 1 is index 1: "500金币", "8", "002"; unpaid, so AppStorePayFail is called with an
		// empty argument.
		call("AppstorePay", "{\"chargeid\":\"1\",\"orderinfo\":\"o1\"}");
		SDKCore.paid = true;
		// Paid: chargeid 2 is "1200金币" at "15", and the success JSON echoes chargeid and
		// orderinfo.
		call("AppstorePay", "{\"chargeid\":\"2\",\"orderinfo\":\"o2\"}");
		assertEquals(Arrays.asList("AppStorePayFail ",
				"AppStorePayFinish {\"status\":\"success\",\"chargeid\":\"2\",\"orderinfo\":\"o2\"}"), logs("megjb"));
		assertEquals(Arrays.asList("pay 500金币 8 002", "pay 1200金币 15 003"), logs("SDKCore"));
	}

	@Test
	public void appstorePay_badJsonCallsNothing() {
		start();
		// Unparsable input starts no payment and calls nothing back, unlike gameShare.
		call("AppstorePay", "chargeid=1");
		assertTrue(logs("megjb").isEmpty());
	}

	@Test
	public void getPaycode_followsCarrier() {
		SZAppActivity activity = start();
		// Rows of SIM code and expected pay code for good 1; "31026" is in no carrier list, so all
		// flags are false and the code is empty.
		String[][] cases = {{"46007", "002"}, {"46009", "102"}, {"46011", "202"}, {"31026", ""}};
		for (String[] c : cases) {
			setSimOperator(c[0]);
			Utils.initPayStyle(activity);
			assertEquals(c[0], c[1], activity.getPaycode(1));
		}
	}

	@Test
	public void exitGame_finishesOnUcConfirmation() {
		SZAppActivity activity = start();
		// The exit confirmation comes back within the call, so the activity is already finishing
		// when it returns.
		assertEquals("1", call("exitGame", ""));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void maxPriceAndScreenShotPath() {
		start();
		// The largest GOOD_PRICE by number; comparing the strings would give "8".
		assertEquals("30", call("getMaxPrice", ""));
		String path = call("getScreenShotPath", "");
		// Named after the package under external storage; the call also creates the directory.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.galvafen.wonderland_photo/", path);
		assertTrue(new File(path).isDirectory());
	}

	@Test
	public void gameShare_opensShareSheetAndCallsEngineBack() {
		// Cleared as in start(), because this test builds its activity with recreate().
		SZAppActivity.activity = null;
		// Recreated, as after a rotation: the sheet opens on the activity that is shown.
		SZAppActivity activity = Robolectric.buildActivity(SZAppActivity.class).setup().recreate().get();
		call("gameShare", "{\"type\":2,\"text\":\"hi\",\"image\":\"/sdcard/shot.png\"}");
		// The started intent is the chooser; the send intent travels inside it as EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Bad JSON still calls back with "fail", and the type reported is 2 although this argument
		// carries none.
		call("gameShare", "not json");
		assertEquals(Arrays.asList("shareCallBack {\"type\":2,\"result\":\"success\"}",
				"shareCallBack {\"type\":2,\"result\":\"fail\"}"), logs("megjb"));
	}

	@Test
	public void ktplayViews_open() {
		start();
		call("openKTPlay", "");
		call("openAdvisory", "");
		call("openRedemption", "");
		// Entry 0 is the "start" log from SZKTPlay.initSdk, hence subList(1, 4).
		assertEquals(Arrays.asList("show community", "show advisory", "show redemption"), logs("KTPlay").subList(1, 4));
	}

	@Test
	public void reportScore_toastsWhetherSignedIn() {
		start();
		// Signed out, so the report fails and the failure toast shows.
		call("reportScore", "{\"score\":5,\"subjectid\":1}");
		assertEquals("上传失败！请确认您已登录。", ShadowToast.getTextOfLatestToast());
		KTAccountManager.account = new KTUser("u1", "Ann");
		call("reportScore", "{\"score\":5,\"subjectid\":1}");
		assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getScoreInfo_sendsRankingToEngine() {
		start();
		KTUser ann = new KTUser("u1", "Ann");
		// Bob reports 20 and Ann 10 on leaderboard 7; Ann, signed in at the fetch, ranks 2 with
		// "10".
		KTAccountManager.account = new KTUser("u2", "Bob");
		call("reportScore", "{\"score\":20,\"subjectid\":7}");
		KTAccountManager.account = ann;
		call("reportScore", "{\"score\":10,\"subjectid\":7}");
		// The argument is the leaderboard id as plain text, not JSON.
		call("getScoreInfo", "7");
		assertEquals(Arrays.asList("ScoreInfo {\"scoreData\":[{\"rank\":1,\"name\":\"Bob\",\"score\":\"20\"},"
				+ "{\"rank\":2,\"name\":\"Ann\",\"score\":\"10\"}],\"myJo\":{\"myrank\":2,\"myscore\":\"10\"}}"), logs("megjb"));
	}

	@Test
	public void nickNameAndUserId_ofSignedInUser() {
		start();
		// Signed out, both answer empty strings rather than null.
		assertEquals("", call("getNickName", ""));
		assertEquals("", call("getUserId", ""));
		KTAccountManager.account = new KTUser("u1", "Ann");
		assertEquals("Ann", call("getNickName", ""));
		assertEquals("u1", call("getUserId", ""));
	}

	@Test
	public void grantRewards_sendsEachRewardToEngine() {
		start();
		// Calls the listener the activity registered with KTPlay.
		KTPlay.rewardsListener.onDispatchRewards(new ArrayList<>(Arrays.asList(
				new KTRewardItem("coin", 100), new KTRewardItem("gem", 2))));
		// Each reward becomes one grantRewards call of the form n_value, in list order: 1_100,
		// then 2_2.
		assertEquals(Arrays.asList("grantRewards 1_100", "grantRewards 2_2"), logs("megjb"));
	}

	@Test
	public void moreGameAndUnknownName_answerEmpty() {
		start();
		// moreGame answers empty, as does a name Platform does not know.
		assertEquals("", call("moreGame", ""));
		assertEquals("", call("noSuchFunction", ""));
	}
}
