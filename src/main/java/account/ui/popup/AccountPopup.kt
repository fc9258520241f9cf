/*
 * Shows a transparent popup with two icons side by side: one closes the edge dock popup and opens
 * AccountActivity, the other only closes the dock popup. The constructor builds the row with the
 * account icon on the left. showAtLocation rewrites the same layout params so the row mirrors when
 * shown at the right edge. Both click handlers do nothing while listener is null.
 */
package account.ui.popup

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import sdk.util.ToastUtils
import com.xqhy.gamesdk.ui.account.AccountActivity
import sdk.core.ResourceHelper

/**
 * 账户中心与退出图标的弹窗菜单
 */
open class AccountPopup(
  context: Context
) : PopupWindow() {
  /**
   * Must be an EdgeDockPopup.PopupListener before any click, because both click handlers cast it
   * to that type and the cast throws for any other implementation.
   */
  var listener: PopupClickListener? = null

  interface PopupClickListener

  private val iconSize = ToastUtils.dp2px(44)
  private val iconMargin = ToastUtils.dp2px(6)

  private lateinit var accountIcon: ImageView
  private lateinit var exitIcon: ImageView

  init {
    // 布局对齐方式：垂直居中，省略左右方向
    val layout = RelativeLayout(context).apply {
      gravity = Gravity.CENTER_VERTICAL
    }
    // 图标：账户中心
    accountIcon = ImageView(context).apply {
      id = View.generateViewId()
      setImageResource(
        ResourceHelper.getDrawableId(
          context,
          "xqhy_icon_gamesdk_account"
        )
      )
      // Starts in the left-edge arrangement: the account icon is anchored to the parent's left
      // edge, with the margin on both of its sides.
      layoutParams = RelativeLayout.LayoutParams(iconSize, iconSize).apply {
        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        setMargins(iconMargin, 0, iconMargin, 0)
      }
    }
    layout.addView(accountIcon)
    // 图标：退出按钮
    exitIcon = ImageView(context).apply {
      id = View.generateViewId()
      setImageResource(
        ResourceHelper.getDrawableId(
          context,
          "xqhy_icon_gamesdk_exit"
        )
      )
      layoutParams = RelativeLayout.LayoutParams(iconSize, iconSize).apply {
        // This icon has no margins, so the row measures margin + icon + margin + icon.
        addRule(RelativeLayout.RIGHT_OF, accountIcon.id)
      }
    }
    layout.addView(exitIcon)
    contentView = layout
    // The width fits exactly the two icons and the two margins: with sizes 44 and 6 passed to
    // dp2px, (44 + 6) * 2 = 100 dp. That matches 6 + 44 + 6 + 44 in either arrangement.
    width = (iconSize + iconMargin) * 2
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    // 透明背景
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // 点击事件
    accountIcon.setOnClickListener {
      // Collapses the dock popup first, then launches AccountActivity from EdgeDockPopup.activity
      // rather than from this popup's context.
      listener?.let {
        //收起侧边栏
        EdgeDockPopup.dismissIfShowing((it as EdgeDockPopup.PopupListener).edgeDockPopup)
        EdgeDockPopup.activity.startActivity(
          Intent(
            EdgeDockPopup.activity, AccountActivity::class.java
          )
        )
      }
    }
    exitIcon.setOnClickListener {
      listener?.let {
        //收起侧边栏
        EdgeDockPopup.dismissIfShowing((it as EdgeDockPopup.PopupListener).edgeDockPopup)
      }
    }
  }

  /**
   * 重写：根据 gravity 定位对齐
   */
  override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
    // 已显示则先关闭
    if (isShowing) {
      // Dismissing first lets the rule changes below apply to a fresh show instead of to a popup
      // that is already attached.
      dismiss()
    }
    // 根据左、右位置调整图标排列
    val accountLayoutParams = accountIcon.layoutParams as RelativeLayout.LayoutParams
    val exitLayoutParams = exitIcon.layoutParams as RelativeLayout.LayoutParams
    // Only the exact LEFT|TOP and RIGHT|TOP values switch the arrangement; any other gravity keeps
    // the rules left by the last show. Each branch removes the opposite rule before adding its
    // own, because the layout params are reused across shows and could otherwise hold both a left
    // and a right anchor.
    if (gravity == Gravity.LEFT or Gravity.TOP) {
      // 设置 账户中心图标
      accountLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
      accountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
      // 设置 退出图标
      exitLayoutParams.removeRule(RelativeLayout.LEFT_OF)
      exitLayoutParams.addRule(RelativeLayout.RIGHT_OF, accountIcon.id)
    } else if (gravity == Gravity.RIGHT or Gravity.TOP) {
      // 设置 账户中心图标
      accountLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
      accountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
      // 设置 退出图标
      exitLayoutParams.removeRule(RelativeLayout.RIGHT_OF)
      // At the right edge the exit icon sits to the left of the account icon, mirroring the
      // left-edge row.
      exitLayoutParams.addRule(RelativeLayout.LEFT_OF, accountIcon.id)
    }
    super.showAtLocation(parent, gravity, x, y)
  }
}
