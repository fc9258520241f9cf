/*
 * Keeps the logged-in account in the private login preferences file and mirrors the token into the
 * shared HTTP header map, so requests carry X-Token after a save and lose it after a clear. Every
 * read and write goes through getPrefs, which opens the same file that the action classes read
 * directly.
 */
package app.account.store

import android.content.Context
import android.content.SharedPreferences
import app.network.http.RequestManager
import sdk.core.LoginManager

/**
 * 账号数据存储工具
 */
object AccountStore {

    fun saveLogin(
        uid: String?,
        token: String?,
        username: String?,
        phone: String?,
        ageStatus: Int?,
        endTime: Long?
    ) {
        with(getEditor()) {
            putString("xqhy_uid", uid)
            putString("X-Token", token)
            putString("username", username)
            putString("xqhy_phone", phone)
            putInt("xqhy_age_status", ageStatus ?: 0)
            // The end time is stored multiplied by 1000, so 1700 becomes 1700000, and a null end
            // time is stored as 0.
            putLong("xqhy_end_time", (endTime ?: 0L) * 1000)
            commit()
        }
        RequestManager.headerInterceptor.headers["X-Token"] = token

    }

    fun clearLogin() {
        with(getEditor()) {
            // clear removes every key in the file, not just the ones saveLogin writes.
            clear()
            commit()
        }
        RequestManager.headerInterceptor.headers.remove("X-Token")
    }

    fun saveToken(token: String) {
        with(getEditor()) {
            putString("X-Token", token)
            RequestManager.headerInterceptor.headers["X-Token"] = token
            commit()
        }
    }

    fun getUsername(): String {
        return getPrefs().getString("username", "")!!
    }
    fun getPhone(): String {
        return getPrefs().getString("xqhy_phone", "")!!
    }


    fun getEditor(): SharedPreferences.Editor {
        return getPrefs().edit()
    }

    fun getPrefs(): SharedPreferences {
        return LoginManager.getContext().getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE)
    }
}
