/*
 * Tracks the fade animation that hideHandler starts: faded is set as soon as it begins, so the
 * next touch plays the restore, and locked holds off dragging only for the 200 ms it runs.
 */
package account.ui.popup;

import android.animation.Animator;

/**
 * 半透明隐藏动画的监听器
 */
public class ShowAnimatorListener implements Animator.AnimatorListener {
    public final EdgeDockPopup popup;
    public ShowAnimatorListener(EdgeDockPopup popup) {
        this.popup = popup;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        EdgeDockPopup.setFaded(popup, true);

        EdgeDockPopup.setLocked(popup, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        EdgeDockPopup.setLocked(popup, false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
