/*
 * Receives the login broadcast that carries a token, decodes the token extra and stores it in the
 * account store. It then removes the sticky broadcast so receivers registered later do not get it
 * again.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.account.store.AccountStore
import sdk.util.ToastUtils

class LoginBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // equals on a null action gives false, so intents without an action are ignored.
        if (intent != null && intent.action.equals("996_BOX_LOGIN")) {
            Log.i("测试游戏啊","onReceive: ")
            AccountStore.saveToken(ToastUtils.decode(intent.getStringExtra("token")))

            //清除粘性广播
            context?.removeStickyBroadcast(intent)
        }
    }


}
