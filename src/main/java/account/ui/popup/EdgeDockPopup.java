/*
 * Shows a logo in a PopupWindow against the left or right screen edge: it can be dragged, snaps to
 * the nearer edge on release, opens an AccountPopup menu beside itself on a tap, and after two
 * idle seconds slides half its width toward the edge and fades to half opacity. The touch
 * interceptor drives this. It moves the window through updatePosition, which keeps showX and showY
 * as the shared anchor, and calls scheduleHide when a gesture ends. hideHandler then starts the
 * fade, whose listener classes set faded, hiding and locked for later touches to read.
 */
package account.ui.popup;

import sdk.util.ToastUtils;
import sdk.core.ResourceHelper;
import sdk.core.ScreenUtil;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 边缘附着型悬浮窗口实现，window采用PopupWindow
 * 该窗口不拦截其他控件点击事件，完全悬浮在最上层，像虚拟按键一样
 */
public class EdgeDockPopup extends PopupWindow {

    // SDK单例
    public static EdgeDockPopup instance;
    /**
     * Written by every constructor call and read by getInstance, the inset helpers, showAtEdge and
     * the orientation listener, so it must hold an Activity before getInstance first builds an
     * instance.
     */
    public static Activity activity;
    public final String tag = EdgeDockPopup.class.getSimpleName();

    // logo边长
    public final int logoSize = ToastUtils.dp2px(48);

    // Logo显示样式
    public ImageView logoView;

    // 屏幕的宽高
    public final int screenHeight;
    /**
     * Both are final and read once in the constructor; screenWidth / 2 is the midline that picks
     * the edge on release, and screenHeight bounds vertical drags.
     */
    public final int screenWidth;
    // 自动吸边开关
    public boolean docked;
    // 初始停靠在左边，true为左边，false为右边
    public boolean leftDocked = true;

    public AccountPopup menu;

    // 之前的旋转角度，用于横竖屏旋转时对悬浮窗口位置调整
    public int lastRotation = 0;

    // 刘海屏的安全距离
    public int safeInset = 0;

    /**
     * Set when the fade animation starts and cleared when the restore animation starts;
     * ACTION_DOWN reads it to choose between restoring the logo and closing the menu.
     */
    public boolean faded = false;   // 是否处于半透明状态
    // 是否正处于恢复显示动画中
    public boolean hiding = false;
    // 定义滑动锁定
    public boolean locked = false;

    /**
     * Logo 距边缘位移的锚点坐标
     */
    public int showX;
    /**
     * showX is measured from whichever edge leftDocked names, because the window is shown with
     * LEFT or RIGHT gravity; showY is measured from the top.
     */
    public int showY;

    // 触发移动事件的最小距离
    public final int touchSlop;
    public OrientationEventListener orientationListener;

    // 定时隐藏Logo的句柄，最简单Runnable也可以
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 判断当前的menu是否显示
            if (!menu.isShowing()) {
                // The animator counts 0 to logoSize / 2 over 200 ms and LeftSlideListener
                // subtracts each step from showX, so a 144-pixel logo ends 72 pixels nearer its
                // edge; ShowAnimatorListener sets faded and locked while it runs.
                final ValueAnimator animator = ValueAnimator.ofInt(0, logoSize / 2);
                animator.setDuration(200);
                animator.addUpdateListener(new LeftSlideListener(EdgeDockPopup.this));
                animator.addListener(new ShowAnimatorListener(EdgeDockPopup.this));
                animator.start();
                // 淡出
                getContentView().animate().alpha(0.5f).setDuration(200).start();
            }
        }
    };

    /**
     * context must be an Activity, because it is cast and kept in the static field; setupListeners
     * runs last because it calls into menu, which must already exist.
     */
    public EdgeDockPopup(Context context) {
        // 屏幕宽高
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = ScreenUtil.getScreenWidth(context);

        activity = (Activity) context;

        // 窗口背景图片设置
        logoView = new ImageView(context);
        logoView.setMinimumWidth(logoSize);
        logoView.setMinimumHeight(logoSize);
        logoView.setImageResource(ResourceHelper.getDrawableId(context, "xqhy_game_sdk_logo"));
        // 基础属性
        setContentView(logoView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 不获取焦点 避免任何非自身屏幕上的触屏输入（back键 音量键）
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 此处关键 使悬浮窗口在出界以及在背景键按下时能够正常处理滑动事件
        setOutsideTouchable(true);
        // 禁止悬浮窗口超出屏幕范围
        setClippingEnabled(false);

        // 悬浮窗初始化默认位置设定
        showY = screenHeight * 3 / 4;

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        menu = new AccountPopup(context);

        setupListeners();
    }

    public static EdgeDockPopup getInstance() {
        if (instance == null) {
            instance = new EdgeDockPopup(activity);
        }
        return instance;
    }

    /**
     * 得到窗口的安全距离(刘海屏幕的安全距离,90度是左边,270度是右边)
     *
     * @return 距离
     */
    public static int getSafeInsetRight(EdgeDockPopup edgeDockPopup) {
        // Returns the cutout's right safe inset from the activity's decor view, or 0 below API 28,
        // when the view has no root insets yet, or when there is no cutout.
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    return displayCutout.getSafeInsetRight();
                }
            }
        }
        return 0;
    }

    public static int getSafeInsetLeft(EdgeDockPopup edgeDockPopup) {
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    return displayCutout.getSafeInsetLeft();
                }
            }
        }
        return 0;
    }

    /**
     * 手动设置自动吸边模式
     *
     * @param docked 是否停靠
     */
    public static boolean setDocked(EdgeDockPopup edgeDockPopup, boolean docked) {
        edgeDockPopup.docked = docked;
        return docked;
    }

    /**
     * 锁定滑动
     */
    public static boolean setLocked(EdgeDockPopup edgeDockPopup, boolean locked) {
        edgeDockPopup.locked = locked;
        return locked;
    }

    public static boolean setHiding(EdgeDockPopup edgeDockPopup, boolean hiding) {
        edgeDockPopup.hiding = hiding;
        return hiding;
    }

    /**
     * 隐藏悬浮窗口及有关的全部资源
     */
    public void hideAll() {
        // Drops the pending fade and stops rotation tracking; the flags are left as they are, and
        // ShowPopupTask resets faded and showX when it shows the logo again.
        dismiss();
        if (menu.isShowing()) {
            menu.dismiss();
        }
        hideHandler.removeMessages(0);
        orientationListener.disable();
    }

    /**
     * 监听事件分发
     */
    public final void setupListeners() {
        // 触摸事件监听
        setTouchInterceptor(new View.OnTouchListener() {
            // 手指按下的静止时Raw坐标
            private float downRawX;
            // The slope test in ACTION_MOVE measures from this down point, so dragging begins only
            // once the finger leaves a touchSlop square around it.
            private float downRawY;
            // 手指滑动一次的始末坐标
            private float lastX;
            private float lastY;
            // 当前事件的坐标
            private float rawX;
            private float rawY;

            // 当手指抬起时悬浮窗口置于屏幕边缘的位置
            private int targetX;
            private int targetY;
            // 判断是否发生点击事件、停靠事件或者不做任何动作
            private boolean moved = false;
            // 判断移动事件是否被拦截
            private boolean blocked = false;

            private boolean dragged = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rawX = event.getRawX();
                rawY = event.getRawY();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e(tag, "action:ACTION_DOWN");
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        // 本次拖动的位移从按下的位置算起
                        lastX = downRawX;
                        lastY = downRawY;
                        moved = false;
                        // Each gesture starts undocked; ACTION_UP sets docked again only for a
                        // tap, and the edge snap runs only while it is false.
                        setDocked(EdgeDockPopup.this, false);
                        dragged = false;
                        blocked = false;
                        if (hideHandler != null) {
                            hideHandler.removeMessages(0);
                        }
                        // 如果已经处于透明状态，那么重置状态
                        if (faded) {

                            // Reverse of the fade: RightSlideListener moves the logo logoSize / 2
                            // back out while HideAnimatorListener holds hiding and locked, so a
                            // drag in these 200 ms is blocked and a tap's menu opens only when the
                            // animation ends.
                            final ValueAnimator animator = ValueAnimator.ofInt(0, logoSize / 2);
                            animator.setDuration(200);
                            animator.addUpdateListener(new RightSlideListener(EdgeDockPopup.this));
                            animator.addListener(new HideAnimatorListener(EdgeDockPopup.this));
                            animator.start();
                            // 重新显示
                            getContentView().animate().alpha(1.0f).setDuration(200).start();

                        } else {
                            // 如果窗口已经显示 dismiss掉菜单并且不发生贴边事件
                            if (menu.isShowing()) {
                                // A touch while the menu is open only closes it: moved makes
                                // ACTION_UP skip showAtEdge and go on to scheduleHide.
                                moved = true;
                                dismissIfShowing(EdgeDockPopup.this);
                            }
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        Log.e(tag, "action:ACTION_MOVE:" + rawX + "," + rawY);
                        // 位移阈值控制 + 移动发生
                        float criticalMovementX = rawX - downRawX;
                        float criticalMovementY = rawY - downRawY;
                        // Below the slope, lastX and lastY keep following the finger, so the first
                        // real drag step is one sample long rather than the whole distance from
                        // the down point.
                        if (Math.abs(criticalMovementX) < touchSlop && Math.abs(criticalMovementY) <
                                touchSlop) {
                            lastX = rawX;
                            lastY = rawY;
                            break;
                        }

                        // 更新物理位移量
                        // 滑动仅改变悬浮窗口的显示位置，不发生自动停靠
                        float deltaX = rawX - lastX;
                        float deltaY = rawY - lastY;
                        lastX = rawX;
                        lastY = rawY;
                        // 发生拖动事件
                        dragged = true;

                        // 未被拦截则窗口始终自由移动
                        if (locked) {
                            // A move during either animation blocks the rest of the gesture:
                            // blocked stays set until the next ACTION_DOWN, so the window stays
                            // put and ACTION_UP skips the edge snap.
                            blocked = true;
                            break;
                        } else {
                            if (blocked) {
                                break;
                            }
                        }
                        // Because showX counts from the docked edge, a right-docked logo moves the
                        // other way: at showX 20, a finger moving 5 pixels right gives 15.
                        if (leftDocked) {
                            targetX = (int) (showX + deltaX);
                        } else {
                            targetX = (int) (showX - deltaX);
                        }

                        // 坐标纵向范围限定
                        float newY = showY + deltaY;
                        // Only y is clamped, to 0 through screenHeight - logoSize, keeping the
                        // whole logo on screen vertically; x is left free.
                        if (newY < 0) { // 不要完全超出显示
                            targetY = 0;
                        } else if (newY > screenHeight - logoSize) {
                            targetY = screenHeight - logoSize;
                        } else {
                            targetY = (int) newY;
                        }

                        updatePosition(targetX, targetY);
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.e(tag, "action:ACTION_UP:" + rawX + "," + rawY);

                        if (!dragged) {
                            setDocked(EdgeDockPopup.this, true);
                        }

                        if (docked) { // 停靠行为的中断
                            // A tap opens the menu unless the restore animation is still running,
                            // in which case HideAnimatorListener opens it when the animation ends.
                            if (!moved) {
                                if (!hiding) {
                                    showAtEdge(EdgeDockPopup.this);
                                }
                            }
                            // A tap that did not close the menu returns here without scheduling
                            // the fade, so the logo stays opaque while its menu may be open.
                            if (!moved) {
                                break;
                            }
                        } else if (!blocked) {
                            // 被前一策略阻断时，接下来将不发生自动停靠
                            boolean dockLeft = false;
                            // 更新自动贴边后的新坐标 以左右中线为标准自动靠边
                            if (rawX < (screenWidth / 2)) {
                                targetX = getSafeInsetLeft(EdgeDockPopup.this);
                                dockLeft = true;
                            } else {
                                targetX = getSafeInsetRight(EdgeDockPopup.this);
                            }

                            // On the same side a plain move is enough; switching sides dismisses
                            // and shows the window again, since update only changes x, y and size
                            // and would still measure x from the old edge.
                            if (dockLeft == leftDocked) {
                                updatePosition(targetX, showY);
                            } else {
                                setLeftDocked(EdgeDockPopup.this, dockLeft);

                                // 更新新锚定坐标
                                showX = targetX;

                                Log.e(tag, "mShowX:" + showX);
                                View parentView = activity.getWindow().getDecorView();

                                // 换边时重新显示窗口
                                dismiss();
                                showAtLocation(parentView, dockLeft ? Gravity.LEFT | Gravity
                                        .TOP : Gravity
                                        .RIGHT | Gravity.TOP, showX, showY);
                            }
                        }
                        // UP事件中的停靠行为延时半透明化

                        // 事件分发以及提前处理结束后，其余时间归菜单自由处理
                        scheduleHide(EdgeDockPopup.this);
                        break;

                    case MotionEvent.ACTION_OUTSIDE:
                        if(menu.isShowing())
                        {
                            dismissIfShowing(EdgeDockPopup.this);
                            scheduleHide(EdgeDockPopup.this);
                        }
                        break;
                }
                // 返回触屏事件为完成状态，外部监听器对Touch的调用已经完成，它不会做更深一步的处理
                // 如return false，此时不会回调OnClickListener
                return true;
            }
        });

        orientationListener = new OrientationEventListener(activity, SensorManager
                .SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Acts only when the display rotation differs from lastRotation and is 90 or 270;
                // a turn to portrait is ignored and leaves lastRotation as it was.
                int newRotation = activity.getWindowManager().getDefaultDisplay().getRotation();

                if (lastRotation != newRotation) {
                    if (newRotation == Surface.ROTATION_90 || newRotation == Surface.ROTATION_270) {
                        lastRotation = newRotation;
                        // 重置隐藏句柄队列
                        if (hideHandler != null) {
                            hideHandler.removeMessages(0);
                        }

                        if (menu.isShowing()) {
                            dismissIfShowing(EdgeDockPopup.this);
                        }
                        // safeInset was measured by ShowPopupTask; at 90 it is added when
                        // left-docked and subtracted when right-docked, at 270 the reverse, so
                        // left-docked showX 0 with safeInset 80 becomes 80 or -80.
                        int showXR = showX;
                        if (newRotation == Surface.ROTATION_90) {
                            Log.e("TOREATION", "safeHeight:" + safeInset);
                            if (leftDocked) {
                                showXR = showX + safeInset;
                            } else {
                                showXR = showX - safeInset;
                            }
                        }
                        if (newRotation == Surface.ROTATION_270) {
                            Log.e("TOREATION", "safeHeight:" + safeInset);
                            if (leftDocked) {
                                showXR = showX - safeInset;
                            } else {
                                showXR = showX + safeInset;
                            }
                        }
                        Log.e("TOREATION", "rotation:" + newRotation + ";" + "showx:" + showXR);
                        updatePosition(showXR, showY);
                        if (!faded) {
                            scheduleHide(EdgeDockPopup.this);
                        }
                    }
                }
            }
        };

        // 菜单状态监听
        menu.setListener(new PopupListener(this));
    }

    /**
     * 菜单点击监听，菜单经它找到所属的悬浮窗口
     */
    public static class PopupListener implements AccountPopup.PopupClickListener {
        public final EdgeDockPopup edgeDockPopup;

        public PopupListener(EdgeDockPopup edgeDockPopup) {
            this.edgeDockPopup = edgeDockPopup;
        }
    }

    /**
     * Menu显示，按窗口自动停靠情况和悬浮窗左右侧决定
     */
    public static void showAtEdge(EdgeDockPopup popup) {
        // Opens the menu at most once, with the logo's gravity and x = showX + logoSize from that
        // edge, so it begins just past the logo's far side, level with its top.
        if (!popup.menu.isShowing()) {
            if (popup.leftDocked) {
                popup.menu.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT,
                        // 注意全屏模式下与非全屏的偏移量变化
                        popup.showX + popup.logoSize, popup.showY);
            } else {
                popup.menu.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT,
                        // 注意全屏模式下与非全屏的偏移量变化
                        popup.showX + popup.logoSize, popup.showY);
            }
        }
    }

    /**
     * 更新PopupWindow的位置
     *
     * @param x 横向偏移
     * @param y 纵向偏移
     */
    public void updatePosition(int x, int y) {
        showX = x;
        showY = y;
        Log.e(tag, "mShowX:" + showX);
        update(x, y, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 菜单消失
     */
    public static void dismissIfShowing(EdgeDockPopup popup) {
        if (popup.menu.isShowing()) {
            popup.menu.dismiss();
        }
    }

    // 延时2秒后半透明化
    public static void scheduleHide(EdgeDockPopup popup) {
        // Removing message 0 first leaves at most one pending fade, so each call restarts the
        // two-second countdown; nothing happens if hideHandler is null.
        if (popup.hideHandler != null) {
            popup.hideHandler.removeMessages(0);
            Message mes = popup.hideHandler.obtainMessage();
            mes.what = 0;
            mes.arg1 = popup.showX;
            mes.arg2 = popup.showY;
            popup.hideHandler.sendMessageDelayed(mes, 2000);
        }
    }

    public static boolean setLeftDocked(EdgeDockPopup edgeDockPopup, boolean leftDocked) {
        edgeDockPopup.leftDocked = leftDocked;
        return leftDocked;
    }

    public static boolean setFaded(EdgeDockPopup edgeDockPopup, boolean faded) {
        edgeDockPopup.faded = faded;
        return faded;
    }
}
