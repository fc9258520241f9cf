package sdk.core

import android.os.CountDownTimer

/**
 * Keeps the get-code view of [callback] disabled while it shows the seconds left, then gives it
 * back its text and enables it.
 */
class SendCodeTimer(private val callback: CodeSendCallback, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * The text before the countdown, captured at construction and put back by onFinish.
     */
    private val text = callback.textView?.text

    override fun onTick(millisUntilFinished: Long) {
        callback.textView?.isEnabled = false
        // Rounds up: 59001 ms left shows 60s and 1 ms shows 1s.
        callback.textView?.text = "${(millisUntilFinished + 999) / 1000}s"
    }

    override fun onFinish() {
        callback.textView?.text = text
        callback.textView?.isEnabled = true
    }
}
