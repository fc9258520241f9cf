/*
 * Moves the logo toward its docked edge during the fade. The animator reports a running total, so
 * each frame subtracts only the step since the last: values 0, 30, 72 move showX by 30, then 42.
 */
package account.ui.popup;

import android.animation.ValueAnimator;

/**
 * 半透明隐藏时的位移动画（偏移量减小）
 */
public class LeftSlideListener implements ValueAnimator.AnimatorUpdateListener{
    public final EdgeDockPopup popup;
    public int lastAnimatedValue;
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedPixels = (Integer) animation.getAnimatedValue();
        int deltaDistance = animatedPixels - lastAnimatedValue;
        lastAnimatedValue = animatedPixels;
        popup.updatePosition(popup.showX - deltaDistance, popup.showY);
    }

    public LeftSlideListener(EdgeDockPopup popup) {
        this.popup = popup;
    }
}
