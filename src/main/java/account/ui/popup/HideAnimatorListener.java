/*
 * Tracks the 200 ms restore animation started by touching the faded logo: at start it clears faded
 * and sets hiding and locked, holding off drags and the tap-to-open; at end it clears both and, if
 * that touch was a tap, opens the menu itself.
 */
package account.ui.popup;

import android.animation.Animator;

/**
 * 触摸之后，恢复显示动画的监听器
 */
public class HideAnimatorListener implements Animator.AnimatorListener {
    public final EdgeDockPopup popup;

    public HideAnimatorListener(EdgeDockPopup popup) {
        this.popup = popup;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        EdgeDockPopup.setFaded(popup, false);
        EdgeDockPopup.setHiding(popup, true);
        EdgeDockPopup.setLocked(popup, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        EdgeDockPopup.setHiding(popup, false);
        EdgeDockPopup.setLocked(popup, false);
        // upAction中的showAtEdge可能被该处的hideAction阻断
        // 在重置Hide状态之后对结果进行补正
        if (popup.docked) {
            EdgeDockPopup.showAtEdge(popup);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
