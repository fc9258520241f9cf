package com.xqhy.gamesdk.ui

import android.app.Activity
import android.view.View

/**
 * The view [id] of this screen's layout; the account screens ask only for views their layouts
 * hold, so it is never null.
 */
fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!
