/*
 * Turns off the loading state of the given PayActivity when invoked as a function.
 */
package app.pay

import com.xqhy.gamesdk.ui.pay.PayActivity

/**
 * 隐藏支付页面的加载状态
 * @param activity 支付页面
 */
class PayHideLoadingAction(private val activity: PayActivity) : Function0<Unit> {

    override fun invoke() {
        activity.showLoading(false)
    }
}
