/*
 * Kotlin View shortcuts for setting a click action and making a view visible.
 */
package unnamed

import android.view.View

/**
 * 点击事件
 */
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}

/**
 * 显示
 */
fun View.show() {
    visibility = View.VISIBLE
}
