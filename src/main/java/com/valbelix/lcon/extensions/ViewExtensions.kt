package com.valbelix.lcon.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Shows the view when [visible], else removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Context.color(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** Runs [block] on the main thread after [delay] ms. */
fun withDelay(delay: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delay)
}
