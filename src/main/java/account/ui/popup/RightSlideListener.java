/*
 * Moves a faded logo back out when it is touched: each frame adds to showX the change in the
 * animated value since the previous frame, so showX grows by logoSize / 2 in total.
 */
package account.ui.popup;

import android.animation.ValueAnimator;

/**
 * 恢复显示时的位移动画（偏移量增大）
 */
public class RightSlideListener implements ValueAnimator.AnimatorUpdateListener{
    public final EdgeDockPopup popup;
    public int lastAnimatedValue;
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedPixels = (Integer) animation.getAnimatedValue();
        int deltaDistance = animatedPixels - lastAnimatedValue;
        lastAnimatedValue = animatedPixels;
        popup.updatePosition(popup.showX + deltaDistance, popup.showY);
    }

    public RightSlideListener(EdgeDockPopup popup) {
        this.popup = popup;
    }
}
