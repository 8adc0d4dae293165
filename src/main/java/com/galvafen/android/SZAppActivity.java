/*
 * Hosts the game's Android activity and connects native game code to billing, social and analytics
 * SDKs. onCreate keeps the first instance in the static activity field, sets up UCGameSdk, the
 * SZKTPlay wrapper, a reward listener and one carrier billing SDK chosen by ContextConfigure
 * flags, then caches the version, package name and DC_CHANNEL metadata in ContextConfigure. Public
 * methods such as startPay, reportScore, getTopScore and openShare take JSON strings from the game
 * and call an SDK. Their results come back later, through androidCallPlatform, as a function name
 * and a string payload passed to the native androidCallbackPlatformFunc. sharetype is kept from
 * openShare until shareCallBack, and a newer openShare replaces it.
 */
package com.galvafen.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.dataeye.DCAgent;
import com.ktplay.open.KTError;
import com.ktplay.open.KTLeaderboard;
import com.ktplay.open.KTLeaderboardPaginator;
import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;
import com.galvafen.android.util.ContextConfigure;
import com.galvafen.android.util.Utils;
import com.galvafen.wonderland.SZKTPlay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SZAppActivity extends Activity implements InterfaceCallBack{
	/**
	 * Holds the first created instance; later instances don't replace it while it is set. SDK
	 * calls in this class go through this field rather than this.
	 */
	public static Activity activity=null;
	private static final String TAG = "SZAppActivity";
	private int sharetype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(activity==null){
			activity=this;
		}
		// Unlike activity, Platform.context is pointed at every newly created instance.
		Platform.context=this;
		// init registers the UC callbacks before it calls UCGameSdk init, so responses to that
		// init reach the listeners.
		init();		
		SZKTPlay.initSdk(activity);
		// Registered straight after the KTPlay setup, so rewards dispatched later are forwarded to
		// native code.
		grantRewards();//发放道具
		Utils.initPayStyle(this);
		// At most one carrier SDK is initialised here. isYidong is checked first, so if both flags
		// are set, only GameInterface runs, and isLianTong has no init step here.
		if(ContextConfigure.isYidong){
			GameInterface.initializeApp(this);
			
		}else if(ContextConfigure.isDianXin){
			EgamePay.init(this);
		}
		// Caches the values returned by getVersion. If the lookup fails, CLIENT_VERSION becomes an
		// empty string and PACKAGE_NAME keeps its previous value.
		try {
			PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			String version = pInfo.versionName;
			String packageName=pInfo.packageName;

			Log.e("JgetVersion", "version :"+version);  
			Log.e("pakageName", "pakageName :"+packageName);  
			ContextConfigure.CLIENT_VERSION = version;
			ContextConfigure.PACKAGE_NAME = packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ContextConfigure.CLIENT_VERSION = "";
		}
		// A missing DC_CHANNEL key or a failed lookup both yield a single space. If metaData
		// itself is null, DC_CHANNEL is left unchanged.
		try {			
			ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);  
			if (applicationInfo != null && applicationInfo.metaData != null) {
				Object obj = applicationInfo.metaData.get("DC_CHANNEL");
				if(obj == null) {
					ContextConfigure.DC_CHANNEL = " ";
				}
				else {
					String channel = obj.toString();
				
					Log.e("DC_CHANNEL", "DC_CHANNEL :"+channel);  
					ContextConfigure.DC_CHANNEL = channel;
				}
			}			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ContextConfigure.DC_CHANNEL = " ";
		}
	}
	
	public void init(){

		// Listener id 1 handles pay responses by setting the message to "00" and reading the order
		// JSON. A missing required key throws JSONException, which is only printed.
		UCGameSdk.defaultSdk().setCallback(1,
				new SDKCallbackListener() {

					@Override
					public void onSuccessful(int sid, Response rep) {

						if (rep.getType() == SDKCallbackListener.LISTENER_TYPE_INIT) {
							// nothing to do on init
						} else if (rep.getType() == SDKCallbackListener.LISTENER_TYPE_PAY) {
							rep.setMessage("00");

							try {

								JSONObject order = new JSONObject(rep.getData());
								String cp_order_id = order
										.getString("CP_ORDER_ID");
								String tradeId = order.getString("TRADE_ID");
								String payMoney = order.getString("PAY_MONEY");
								String payType = order.getString("PAY_TYPE");
								String orderStatus = order
										.getString("ORDER_STATUS");
								String payTime = order
										.getString("ORDER_FINISH_TIME");
								String ucProductName = order
										.getString("PRO_NAME");
								String extInfo = order.optString("EXT_INFO",
										"");
								String attachInfo = order.optString(
										"ATTACH_INFO", "");

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onErrorResponse(SDKError error) {

					}
				});

		// Listener id 0 ignores every status code.
		UCGameSdk.defaultSdk().setCallback(
				0,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int statuscode, String statusmsg) {
						switch (statuscode) {

						default:
							break;
						}
					}
				});

		// Any exception from SDK init is printed, and activity creation still goes on.
		try {
			Bundle params = new Bundle();
			
			params.putString("app_id", "YOUR_APP_ID"); //APP_ID, 游戏的AppId
			
			params.putString("app_key", "YOUR_APP_KEY");  //APP_KEY,游戏的AppKey
			
			UCGameSdk.defaultSdk().init(activity, params);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects JSON like {"chargeid":"3","orderinfo":"abc"}, which sets GOOD_ID to 3 and uses
	 * GOOD_NAME[3] and GOOD_PRICE[3]. chargeid must be a numeric string that is a valid index.
	 * Only JSONException is caught here.
	 */
	public void startPay(String payinfo){
		try {
			JSONObject jo=new JSONObject(payinfo);
			final String chargeid=jo.getString("chargeid");
			ContextConfigure.GOOD_ID=Integer.valueOf(chargeid);
			final String orderinfo=jo.getString("orderinfo");
			Log.e("名称", ContextConfigure.GOOD_NAME[ContextConfigure.GOOD_ID]);
	    	Log.e("价格",ContextConfigure.GOOD_PRICE[ContextConfigure.GOOD_ID]);
			// The SDK pay call runs on the UI thread. chargeid and orderinfo are captured as
			// finals, so the callback can echo them back.
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {

					try {
						String paycode=getPaycode(ContextConfigure.GOOD_ID);
						Log.e("计费点", paycode);
						Intent intent = new Intent();
						intent.putExtra("app_name", "我的奇幻世界");
						intent.putExtra("product_name", ContextConfigure.GOOD_NAME[ContextConfigure.GOOD_ID]);
						intent.putExtra("order_amount", ContextConfigure.GOOD_PRICE[ContextConfigure.GOOD_ID]);		
						intent.putExtra("pay_code", paycode); 
						try {
							SDKCore.pay(SZAppActivity.this, intent, new SDKCallbackListener() {
								@Override
								public void onSuccessful(int code, Response response)
								{     	
							    	// Both response types lead to a success report, for example
							    	// {"status":"success","chargeid":"3","orderinfo":"abc"}, sent
							    	// as AppStorePayFinish.
							    	String content="";
							    	if(response.getType()==SDKCallbackListener.LISTENER_TYPE_INIT){
							    		Log.e(TAG, "response.getType()"+response.getType());
							    		Log.e(TAG, "LISTENER_TYPE_INIT");
							    		
							    	}else if(response.getType()==SDKCallbackListener.LISTENER_TYPE_PAY){
							    		response.setMessage("00");
							    		Log.e(TAG, "response.getType()"+response.getType());
							    		Log.e(TAG, "LISTENER_TYPE_PAY");
							    	}
							    	JSONObject json = new JSONObject();	
						        	String paystatus="success";
									try {
										json.put("status", paystatus);
										json.put("chargeid", chargeid);	
										json.put("orderinfo", orderinfo);	
									} catch (JSONException e) {
										e.printStackTrace();
									}	
						        	content = json.toString();
						        	Log.e("content=", content);
						        	
						        	androidCallPlatform("AppStorePayFinish",content);
								}

								@Override
								public void onErrorResponse(SDKError error)
								{
									//得到错误信息
									String errorMsg = error.getMessage();
									Log.e(TAG, errorMsg);
									// On failure, native code gets AppStorePayFail with an empty
									// payload.
									androidCallPlatform("AppStorePayFail","");
								}
							});
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
	        });
		} catch (JSONException e1) {
			e1.printStackTrace();
		}		
	   }
	
	/**
	 * Picks the paycode table of the first true carrier flag and indexes it with goodid. It
	 * returns an empty string when no flag is set.
	 */
	public String getPaycode(int goodid){
		String paycode="";
		if (ContextConfigure.isYidong)
		{
			paycode=ContextConfigure.MOBILE_PAYCODE[goodid];
		}
		else if (ContextConfigure.isLianTong)
		{
			paycode=ContextConfigure.UNIPAY_PAYCODE[goodid];
		}
		else if (ContextConfigure.isDianXin)
		{
			paycode=ContextConfigure.EGAME_PAYCODE[goodid];
		}
		return paycode;					
	}
	
	
	/**
	 * Returns "1" at once, before the SDK exit dialog resolves. The activity finishes only when
	 * the callback reports status 10.
	 */
	public String exitGame(){
		Log.e("退出", "调用UC退出");
		activity.runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				UCGameSdk.defaultSdk().exit(activity, new UCCallbackListener<String>() {
					  @Override
					  public void callback(int statuscode, String msg) {
					    if (10 == statuscode) {//退出成功回调
					    	finish();
					    }
					  }
					});
				}
			
		});
		
		return "1";	
	}
	public void openMore(){
	}
	/**
	 * Stores type for shareCallBack. If the JSON is invalid, sharetype keeps its previous value
	 * and the share still opens with the raw string.
	 */
	public void openShare(String string){
		try {
			JSONObject jo=new JSONObject(string);
			sharetype = jo.getInt("type");
			Log.e("type",String.valueOf(sharetype));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		SZShareSDK.openShareSDK(activity,string);
	}
	/**
	 * Pairs the SDK result with the stored type, for example {"type":2,"result":"ok"}, and sends
	 * it as shareCallBack.
	 */
	@Override
	public void shareCallBack(String string) {
		JSONObject json = new JSONObject();
		try {
			json.put("type", sharetype);
			json.put("result", string);
			String backstring=json.toString();
			androidCallPlatform("shareCallBack",backstring);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	public void openKTPlay(){
		SZKTPlay.openKTPlay();
	}
	/**
	 * Returns an empty string when the nickname is null. The logged-in user returned by SZKTPlay
	 * is dereferenced without a check.
	 */
	public String getNickName(){
		String nickname="";
		if (SZKTPlay.getLoggedInUser()
				.getNickname() != null) {
			nickname = SZKTPlay.getLoggedInUser()
				.getNickname();
		}
		return nickname;
	}
	/**
	 * Same pattern as getNickName, but for the user id.
	 */
	public String getKTUserId(){
		String userid="";
		if (SZKTPlay.getLoggedInUser()
				.getUserId() != null) {
			userid = SZKTPlay.getLoggedInUser().getUserId();
		}
		return userid;
	}
	
	public void openAdvisory(){
		SZKTPlay.openAdvisory();
	}
	/**
	 * Expects JSON like {"score":1200,"subjectid":5}, which reports 1200 to leaderboard "5" with
	 * tag "super". score is read with getInt and widened to long. A toast shows the outcome.
	 */
	public void reportScore(String scoreInfo){
		
		try {			
			JSONObject infoJo=new JSONObject(scoreInfo);
			long score = infoJo.getInt("score");//游戏分数
			Log.e("myscore=", String.valueOf(score));
			int subjectid=infoJo.getInt("subjectid");
			String themeid=String.valueOf(subjectid);//游戏排行榜ID
			Log.e("shemeid=",themeid );
			KTLeaderboard.OnReportScoreListener onReportScoreListener = new KTLeaderboard.OnReportScoreListener(){
				@Override
				public void onReportScoreResult(boolean result, 
						String leaderboardId, 
						long score, 
						String scoreTag, 
						KTError error) {
					if(result){
						Toast.makeText(SZAppActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();
					}
					else{
						Toast.makeText(SZAppActivity.this, "上传失败！请确认您已登录。", Toast.LENGTH_SHORT).show();
					}
					
				}
			};
			KTLeaderboard.reportScore(score, themeid, "super", onReportScoreListener);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
	}
	
	/**
	 * Requests the first 10 entries, starting at index 0, of the global leaderboard with this id.
	 * On failure, only a toast with the error description is shown and nothing is sent to native
	 * code.
	 */
	public void getTopScore(String themeid){
		Log.e("themeid =", themeid);
	    
	    // Built fresh on each call and filled inside the listener, so results from separate
	    // requests are never mixed.
	    final JSONArray scoreData=new JSONArray();
				KTLeaderboard.OnGetLeaderboardListener onGetLeaderboardListener =
						new KTLeaderboard.OnGetLeaderboardListener() {
							@Override
							public void onGetLeaderboardResult(boolean result,
									String leaderboardId,
									KTLeaderboardPaginator leaderboard, 
									KTError error) {
									if(result){
										for (int i = 0; i < leaderboard.getUsers().size(); i++) {
											JSONObject userJo=new JSONObject();
											String name=leaderboard.getUsers().get(i).getNickname();
											int rank=(int) leaderboard.getUsers().get(i).getRank();
											String score = leaderboard.getUsers().get(i).getScore();
											try {
												userJo.put("rank", rank);
												userJo.put("name", name);
												userJo.put("score",score);
												scoreData.put(userJo);
											} catch (JSONException e) {
												e.printStackTrace();
											}	
										}
									// The payload has the form
									// {"scoreData":[{"rank":1,"name":"a","score":"90"}],"myJo":{"myrank":4,"myscore":"70"}},
									// sent as ScoreInfo.
									int myRank = leaderboard.getMyRank();// 我的排行榜 
									String myScore=leaderboard.getMyScore();
									JSONObject myJo=new JSONObject();
									try {
										myJo.put("myrank", myRank);
										myJo.put("myscore", myScore);
										JSONObject scoreJo=new JSONObject();
										scoreJo.put("scoreData",scoreData);
										scoreJo.put("myJo", myJo);
										Log.e("paihangbang =",scoreJo.toString());
										String scorestring=scoreJo.toString();
										androidCallPlatform("ScoreInfo",scorestring);
									} catch (JSONException e) {
										e.printStackTrace();
									}	
								    
									
								}else{
									Toast.makeText(SZAppActivity.this, error.description, Toast.LENGTH_SHORT).show();
								}
							}
						};
						KTLeaderboard.globalLeaderboard(themeid, 0, 10, onGetLeaderboardListener);	
	}
	
	/**
	 * Each reward becomes "<item>_<value>": typeId "coin" maps to 1 and every other type to 2, so
	 * 50 coins gives "1_50". One grantRewards call is made per item.
	 */
	public void grantRewards(){
		KTPlay.setOnDispatchRewardsListener(new KTPlay.OnDispatchRewardsListener() {
			@Override
			public void onDispatchRewards(ArrayList<KTRewardItem> rewards) {
				for(KTRewardItem reward:rewards){
					String itemid="";
					if(reward.getTypeId().equals("coin")){
						itemid="1";
					}else{
						itemid="2";
					}
					String itemnum=Long.toString(reward.getValue());
					String rewardString=itemid+"_"+itemnum;
					androidCallPlatform("grantRewards",rewardString);
				}
			}
		});
	}
	public void openRedemption(){
		SZKTPlay.openRedemption();
	}
   public String getVersion(){
	   Log.e("版本号 =", ContextConfigure.CLIENT_VERSION);
	   return ContextConfigure.CLIENT_VERSION;
   }
   public String getChannel(){
	   Log.e("渠道号 =", ContextConfigure.DC_CHANNEL);
	   return ContextConfigure.DC_CHANNEL;
   }
	/**
	 * Implemented in native code. androidCallPlatform only forwards to it and returns its string
	 * result.
	 */
	public static native String androidCallbackPlatformFunc(String functionName,String param);
	public String androidCallPlatform(String functionName,String param){
		return androidCallbackPlatformFunc(functionName,param);
	} 
	

	/**
	 * DCAgent pause and resume calls are paired with the activity lifecycle.
	 */
	protected void onPause() {
		super.onPause();
		DCAgent.onPause(this);
	}
	
	protected void onResume() {
		super.onResume();
		DCAgent.onResume(this);
		
	}
	
	/**
	 * Clears the static field only when this instance is the one stored, so destroying a later
	 * instance leaves the first in place.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if(activity==this){
			activity=null;
		}
		DCAgent.onKillProcessOrExit();
	}
	
	protected void onStart() {
		super.onStart();
	}
	
	@Override 
	protected void onStop() { 
		super.onStop(); 
	} 

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 

	} 	


}
