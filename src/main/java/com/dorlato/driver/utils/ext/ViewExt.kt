package com.dorlato.driver.utils.ext

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.EditText

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * VISIBLE when visible is true, otherwise GONE.
 */
fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * True when the field holds no text or only whitespace. The caller sets the field's error.
 */
fun EditText.checkIsEmpty(): Boolean = text.isNullOrBlank()

/**
 * Runs block with the non-null items only when every item of list is non-null, and returns its
 * result; otherwise returns null without running it.
 */
inline fun <T : Any, R> whenAllNotNull(list: List<T?>, block: (List<T>) -> R): R? {
    return if (list.all { it != null }) block(list.filterNotNull()) else null
}

/**
 * True when the night (dark) UI mode is on. Java calls this as ViewExtKt.isDarkThemeOn(context).
 */
fun Context.isDarkThemeOn(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
