/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry
 * here serves. Only the members org.cocos2dx.cpp.UMUtil calls. It sends nothing: it keeps what
 * it is given (readable by tests) and logs it.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum EScenarioType { E_UM_NORMAL, E_UM_GAME }

    /** One onEvent call: the event id and a copy of its map. */
    public static class Event {
        public final String id;
        public final Map<String, String> map;

        Event(String id, Map<String, String> map) {
            this.id = id;
            this.map = map;
        }
    }

    /** Every onEvent call, in order. */
    public static final List<Event> events = new ArrayList<>();
    /** Every onResume / onPause / onKillProcess call, by name, in order. */
    public static final List<String> lifecycleCalls = new ArrayList<>();
    public static long sessionContinueMillis;
    public static EScenarioType scenarioType;

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
        Log.i(TAG, "setSessionContinueMillis " + millis);
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
        Log.i(TAG, "setScenarioType " + type);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(new Event(eventId, new HashMap<>(map)));
        Log.i(TAG, "onEvent " + eventId + " " + map);
    }

    public static void onResume(Context context) {
        lifecycleCalls.add("onResume");
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        lifecycleCalls.add("onPause");
        Log.i(TAG, "onPause");
    }

    public static void onKillProcess(Context context) {
        lifecycleCalls.add("onKillProcess");
        Log.i(TAG, "onKillProcess");
    }
}
