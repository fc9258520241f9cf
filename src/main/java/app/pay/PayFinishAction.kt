/*
 * Closes the given PayActivity when invoked as a no-argument function.
 */
package app.pay

import com.xqhy.gamesdk.ui.pay.PayActivity

/**
 * 关闭支付页面
 */
class PayFinishAction(private val activity: PayActivity) :
    Function0<Unit> {

    override fun invoke() {
        activity.finish()
    }
}
