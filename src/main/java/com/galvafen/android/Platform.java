/*
 * Bridges named requests from the game to Android features and returns each answer as a string.
 * callAndroidPlatform dispatches on the function name: it forwards most requests to the shared
 * SZAppActivity held in context, answers switch queries from ContextConfigure flags, and builds a
 * screenshot folder path. initSwitchStatus fetches a JSON switch list on a background thread and
 * stores its ktplay value in isKTPlayEnabled, which callAndroidPlatform reads later. context must
 * be assigned before any request that forwards to it.
 */
package com.galvafen.android;

import android.os.Environment;
import android.util.Log;

import com.galvafen.android.util.ContextConfigure;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class Platform {
    public static SZAppActivity context;

    /**
     * Volatile because the fetch thread writes it while callers read it; it stays "0" until a
     * fetch succeeds.
     */
    public static volatile String isKTPlayEnabled = "0";

    /**
     * Unrecognised function names return an empty string, and so do branches that only trigger an
     * action. functionName must not be null, and para must not be null for getSwitchValue.
     */
    public static String callAndroidPlatform(final String functionName, final String para) {
        Log.i("callAndroidPlatform", functionName + para);
        String returnValue = "";
        //AppStore支付
        if (functionName.equals("AppstorePay")) {
            context.startPay(para);
        } else if (functionName.equals("getSwitchValue")) {
            // Switch answers are "1" for on and "0" for off; a switch name not listed below gets
            // "0".
            if(para.equals("isAboutEnabled")) {
                if(ContextConfigure.ISABOUT) {
                    returnValue = "1";
                } else {
                    returnValue = "0";
                }
            } else if(para.equals("isMoreEnabled")) {
                if(ContextConfigure.ISMORE) {
                    returnValue = "1";
                } else {
                    returnValue = "0";
                }
            } else if(para.equals("isGiftcodeEnabled")) {
                if(ContextConfigure.ISGIFTCODE) {
                    returnValue = "1";
                } else {
                    returnValue = "0";
                }
            } else if(para.equals("isAdEnabled")) {
                if(ContextConfigure.ISAD) {
                    returnValue = "1";
                } else {
                    returnValue = "0";
                }
            } else if(para.equals("isKTPlayEnabled")) {
                returnValue = isKTPlayEnabled;
            } else {
                returnValue = "0";
            }
        } else if (functionName.equals("moreGame")) {
            context.openMore(); //更多游戏
        } else if (functionName.equals("exitGame")) {
            returnValue = context.exitGame(); //退出游戏
        } else if (functionName.equals("getMaxPrice")) {
            // Fixed limit, independent of para.
            returnValue = "30";   //获取游戏支持的最大单笔价格
        } else if (functionName.equals("getScreenShotPath")) {
            // Example: with package name p, the result is the external storage root plus
            // /p_photo/, with a trailing slash.
            returnValue = android.os.Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" + ContextConfigure.PACKAGE_NAME +"_photo/";
            File file = new File(returnValue);
            // Creates the folder and any missing parents; the path is returned either way.
            if (!file.exists()) {
                file.mkdirs();
            }
        } else if (functionName.equals("gameShare")) {
            context.openShare(para);  //打开分享
        } else if (functionName.equals("openKTPlay")) {
            context.openKTPlay();
        } else if (functionName.equals("openAdvisory")) {
            context.openAdvisory();
        } else if (functionName.equals("reportScore")) {
            context.reportScore(para);
        } else if (functionName.equals("getScoreInfo")) {
            context.getTopScore(para);
        } else if (functionName.equals("openAdvisory")) {
            context.openAdvisory();
        } else if (functionName.equals("openRedemption")) {
            context.openRedemption();
        } else if (functionName.equals("getNickName")) {
            returnValue = context.getNickName();
        } else if (functionName.equals("getUserId")) {
            returnValue = context.getKTUserId();
        } else if (functionName.equals("getChannelID")) {
            returnValue = context.getChannel();
        } else if (functionName.equals("getVersion")) {
            returnValue = context.getVersion();
        }

        return returnValue;
    }

    public static void initSwitchStatus() {
        // Runs off the calling thread so the network request does not block it; the method returns
        // before the fetch finishes.
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = "http://game.example/GameAdmin/public/index.php?api=getSwitch";
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Connecting and reading may each wait at most 3000 ms before throwing.
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    conn.connect();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String temp = reader.readLine();
                    String result = null;
                    // Joins lines with no separator; an empty body leaves result null, and
                    // JSONObject then throws.
                    while (temp != null) {
                        if(result != null) {
                            result += temp;
                        }
                        else {
                            result = temp;
                        }
                        temp = reader.readLine();
                    }
                    reader.close();
                    conn.disconnect();
                    JSONObject json = new JSONObject(result);
                    // A missing key or a non-string value throws here, which leaves the flag
                    // unchanged.
                    isKTPlayEnabled = (String) json.get("ktplay"); //KTPlay开关
                    Log.e("isKTPlayEnabled", isKTPlayEnabled);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t1.start();
    }
}
