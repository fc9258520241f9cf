/*
 * Reports game analytics events to the Umeng MobclickAgent SDK through static helpers, each
 * passing the shared AppActivity.appActivity as context, so that field must already be set.
 * initSDK configures session timing and the game scenario, plus extra logging when bDebug is on.
 * Each event helper reads string fields from a JSONObject, copies them into a map under fixed
 * keys, and sends one named event. A missing field stops the helper before anything is sent.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMUtil {
    /**
     * Starts false, so the log, encryption and device-info block in initSDK runs only if this is
     * set to true before initSDK is called.
     */
    static boolean bDebug = false;

    public static void initSDK() {
        // Passes 30000 milliseconds, that is 30 seconds, as the session continuation interval.
        MobclickAgent.setSessionContinueMillis(30000L);
        MobclickAgent.setScenarioType(AppActivity.appActivity, MobclickAgent.EScenarioType.E_UM_GAME);
        if (bDebug) {
            UMConfigure.setLogEnabled(true);
            // The returned array is discarded; the call is made only for the device id and MAC it
            // writes to the log.
            getTestDeviceInfo();
            UMConfigure.setEncryptEnabled(true);
        }
    }

    /**
     * Returns a two-element array holding the general device id at index 0 and the MAC at index 1.
     * Any exception is swallowed, so entries not yet filled stay null and callers must accept
     * nulls.
     */
    public static String[] getTestDeviceInfo() {
        String[] deviceInfo = new String[2];
        try {
            deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(AppActivity.appActivity);
            deviceInfo[1] = DeviceConfig.getMac(AppActivity.appActivity);
            Log.d("UMENG", "getTestDeviceInfo: deviceInfo[0] = {device_id:\"" +deviceInfo[0]);
            Log.d("UMENG", "getTestDeviceInfo: deviceInfo[1] = " +deviceInfo[1]);
        } catch (Exception e) {
        }
        return deviceInfo;
    }

    //用户充值/消费时调用
    public static void pay(JSONObject obj) {
        Log.d("UMENG", "pay: ");
        try {
            // getString throws JSONException when a key is absent, so one missing field skips the
            // whole event; the catch below only prints the stack trace.
            String productName = obj.getString("productName");
            String productPrice = obj.getString("productPrice");
            String userId = obj.getString("userId");

            //__finish_payment(用户充值)
            Map hashMap = new HashMap();
            hashMap.put("userid", userId);
            // The input JSON supplies no order id here, so the current time in milliseconds,
            // turned into a decimal string, is used instead.
            hashMap.put("orderid", System.currentTimeMillis() + "");
            hashMap.put("item", productName);
            hashMap.put("amount", productPrice);

            // The payload always carries the four keys userid, orderid, item and amount, with the
            // price sent as the string read from the JSON.
            MobclickAgent.onEvent(AppActivity.appActivity, "__finish_payment", hashMap);
            Log.d("UMENG", "__submit_payment compelte " + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //用户充值/消费时调用
    public static void submitPay(JSONObject obj) {
        Log.d("UMENG", "pay: ");
        try {
            // Unlike pay, the caller supplies the order id, so the submit and finish events for
            // one purchase can carry the same id.
            String orderId = obj.getString("orderId");
            String productName = obj.getString("productName");
            String productPrice = obj.getString("productPrice");
            String userId = obj.getString("userId");

            //__submit_payment(用户付费)
            Map hashMap = new HashMap();
            hashMap.put("userid", userId);
            hashMap.put("orderid", orderId);
            hashMap.put("item", productName);
            hashMap.put("amount", productPrice);

            MobclickAgent.onEvent(AppActivity.appActivity, "__submit_payment", hashMap);
            Log.d("UMENG", "__submit_payment compelte " + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //用户充值/消费时调用
    public static void finishPay(JSONObject obj) {
        Log.d("UMENG", "pay: ");
        try {
            String orderId = obj.getString("orderId");
            String productName = obj.getString("productName");
            String productPrice = obj.getString("productPrice");
            String userId = obj.getString("userId");

            //__finish_payment(用户充值)
            Map hashMap = new HashMap();
            hashMap.put("userid", userId);
            hashMap.put("orderid", orderId);
            hashMap.put("item", productName);
            hashMap.put("amount", productPrice);

            // Sends the same payload shape as submitPay and differs only in the event id.
            MobclickAgent.onEvent(AppActivity.appActivity, "__finish_payment", hashMap);
            Log.d("UMENG", "__submit_payment compelte " + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //用户创建角色时调用
    public static void newRole(JSONObject obj) {
        Log.d("UMENG", "newRole: ");
        try {
            String roleName = obj.getString("roleName");
            //__create_role(创建角色)
            Map hashMap = new HashMap();
            hashMap.put("role", roleName);
            MobclickAgent.onEvent(AppActivity.appActivity, "__create_role", hashMap);
            Log.d("UMENG", "__create_role compelte " + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //用户注册时调用
    public static void register(JSONObject obj) {
        Log.d("UMENG", "register: ");
        try {
            String userName = obj.getString("userName");
            //__register(用户注册)
            Map hashMap = new HashMap();
            // The registered user name is sent under the userid key.
            hashMap.put("userid", userName);
            MobclickAgent.onEvent(AppActivity.appActivity, "__register", hashMap);
            Log.d("UMENG", "__register compelte " + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //用户进入游戏时调用
    public static void enterGame(JSONObject obj) {
        Log.d("UMENG", "enterGame");
        try {
            String roleId = obj.getString("roleId");
            //__login(用户登录)
            Map hashMap = new HashMap();
            // The role id, not a user id, is sent under the userid key of the login event.
            hashMap.put("userid", roleId);
            MobclickAgent.onEvent(AppActivity.appActivity, "__login", hashMap);
            Log.d("UMENG", "__login compelte " + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //游戏关闭时调用
    public static void exitGame() {
        // Tells the SDK the process is ending, so any pending session data can be handled before
        // exit.
        MobclickAgent.onKillProcess(AppActivity.appActivity);
    }

    public static void onResume() {
        // Forwards the resume lifecycle call with the shared activity; session timing depends on
        // it being paired with onPause.
        MobclickAgent.onResume(AppActivity.appActivity);
    }

    public static void onPause() {
        MobclickAgent.onPause(AppActivity.appActivity);
    }
}
