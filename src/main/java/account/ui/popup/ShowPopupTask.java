/*
 * Shows the logo window for the first time. It records the current rotation and the cutout inset
 * that later rotations offset by, and places the logo at its docked edge at the stored showY. It
 * resets the logo to opaque, starts the two-second fade countdown and turns on orientation
 * tracking when the sensor supports it. It reads the static activity, so that must already be set.
 */
package account.ui.popup;

import android.view.Gravity;
import android.view.Surface;
import android.view.View;

/**
 * 创建窗体延时任务,设置悬浮窗口在activity的显示位置
 */
public class ShowPopupTask implements Runnable {
    public final EdgeDockPopup popup;
    public final View anchorView;

    public ShowPopupTask(EdgeDockPopup popup, View anchorView) {
        this.popup = popup;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        // 记录当前的旋转方向

        int newRotation = EdgeDockPopup.activity.getWindowManager().getDefaultDisplay().getRotation();
        popup.lastRotation = newRotation;
        //判断是否是刘海屏
        popup.safeInset = newRotation == Surface.ROTATION_90 ? EdgeDockPopup.getSafeInsetLeft(popup) : EdgeDockPopup
                .getSafeInsetRight(popup);
        // The starting x is the safe inset on the docked side, so the logo begins flush against
        // the cutout edge.
        //设置初始值
        popup.showX = popup.leftDocked ? EdgeDockPopup.getSafeInsetLeft(popup) : EdgeDockPopup.getSafeInsetRight
                (popup);

        EdgeDockPopup.setFaded(popup, false);

        // 刷新透明度
        popup.getContentView().setAlpha(1.0f);
        // A failure to show is swallowed, and the fade and orientation setup still run.
        try {
            if (popup.leftDocked) {
                popup.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, popup.showX, popup
                        .showY);
            } else {
                popup.showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP, popup.showX, popup.showY);
            }
        } catch (Exception e) {
        }

        // 2s后自动半透明化
        EdgeDockPopup.scheduleHide(popup);
        // 自动旋转　启用
        if (popup.orientationListener.canDetectOrientation()) {
            popup.orientationListener.enable();
        }
    }
}
