/*
 * Checks three rules apart from the screens: how AccountSaver inserts or updates rows in the
 * account database, which item offsets ItemSpacingDecoration returns, and how the get-code
 * countdown drives a TextView. The decoration is probed through a RecyclerView whose
 * getChildAdapterPosition is forced, so no layout pass is needed, and the countdown is advanced by
 * idling Robolectric's main looper for set durations.
 */
package sdktest

import android.graphics.Rect
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.account.entity.AccountEntity
import app.login.AccountSaver
import app.login.ui.AccountAdapter
import app.ui.spacing.ItemSpacingDecoration
import base.utils.ToastUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LoginRulesTest : SdkTest() {

    @Test
    fun accountSaverInsertsOnceThenUpdates() {
        val dao = ToastUtils.getDatabase().accountDao
        AccountSaver.saveAccount("a", "p1")
        AccountSaver.saveAccount("b", "p2")
        // The row for a gets time 1 so the later save can be shown to refresh its timestamp
        // instead of adding a second row.
        dao.update(dao.queryAll().first { it.account == "a" }.apply { time = 1 })
        AccountSaver.saveAccount("a", "p3")
        // An empty account name is expected to be ignored: the final list holds only a and b.
        AccountSaver.saveAccount("", "p4")
        val all = dao.queryAll()
        // Saving a again keeps a single row, replaces its password and leaves a ahead of b.
        assertEquals(listOf("a" to "p3", "b" to "p2"), all.map { it.account to it.password })
        assertTrue(all[0].time > 1)
    }

    @Test
    fun spacingSkipsOnlyTheLastItemPastPositionZero() {
        // Offsets for the item at position in a list of count items with spacing 3; the adapter
        // only supplies the item count.
        fun offsets(orientation: Int, count: Int, position: Int): Rect {
            val list = object : RecyclerView(app) {
                override fun getChildAdapterPosition(child: View) = position
            }
            list.adapter = AccountAdapter(MutableList(count) { AccountEntity() })
            return Rect().also { ItemSpacingDecoration(orientation, 3).getItemOffsets(it, View(app), list, RecyclerView.State()) }
        }
        // A gap of 3 goes below (vertical) or right of (horizontal) each item, except the last one
        // past position 0: count 3 at position 2 gets an empty Rect, but count 1 at position 0
        // keeps its gap.
        assertEquals(Rect(0, 0, 0, 3), offsets(RecyclerView.VERTICAL, 3, 1))
        assertEquals(Rect(), offsets(RecyclerView.VERTICAL, 3, 2))
        assertEquals(Rect(0, 0, 0, 3), offsets(RecyclerView.VERTICAL, 1, 0))
        assertEquals(Rect(0, 0, 3, 0), offsets(RecyclerView.HORIZONTAL, 2, 0))
        assertEquals(Rect(), offsets(RecyclerView.HORIZONTAL, 2, 1))
        assertEquals(Rect(0, 0, 3, 0), offsets(RecyclerView.HORIZONTAL, 1, 0))
    }

    @Test
    fun getCodeCountsDownSixtySecondsAfterSending() {
        val looper = shadowOf(Looper.getMainLooper())
        // A too-short number is rejected before any send, leaving the view enabled.
        val refused = TextView(app).apply { text = "获取验证码" }
        common.util.ToastUtils.sendVerifyCode(refused, "123")
        waitFor { toast() == "手机号格式不正确" }
        assertTrue(refused.isEnabled)
        val view = TextView(app).apply { text = "获取验证码" }
        common.util.ToastUtils.sendVerifyCode(view, "13900000003")
        waitFor { !view.isEnabled }
        assertEquals("验证码已发送", toast())
        assertEquals("60s", view.text.toString())
        // From 60s, 30 idle seconds show 30s; 29 more leave the view disabled near its end, and 2
        // further seconds re-enable it and restore the label.
        looper.idleFor(Duration.ofSeconds(30))
        assertEquals("30s", view.text.toString())
        looper.idleFor(Duration.ofSeconds(29))
        assertFalse(view.isEnabled)
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(view.isEnabled)
        assertEquals("获取验证码", view.text.toString())
    }
}
