/*
 * Stand-in for the Umeng common SDK's configuration (com.umeng.commonsdk.UMConfigure), which no
 * registry here serves. Only the members org.cocos2dx.cpp.UMUtil calls; it keeps and logs the values.
 */
package com.umeng.commonsdk;

import android.util.Log;

public class UMConfigure {
    public static boolean logEnabled;
    public static boolean encryptEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        Log.i("UMConfigure", "setLogEnabled " + enabled);
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
        Log.i("UMConfigure", "setEncryptEnabled " + enabled);
    }
}
