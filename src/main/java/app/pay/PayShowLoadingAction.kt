/*
 * Turns on the loading state of the given PayActivity when invoked.
 */
package app.pay

import com.xqhy.gamesdk.ui.pay.PayActivity

/**
 * 显示支付页面的加载状态
 */
class PayShowLoadingAction(private val activity: PayActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.showLoading(true)
    }
}
