package com.dorlato.driver.utils.ext

import android.content.Context

/**
 * The plain-call form of Context.isDarkThemeOn(). It lives in its own file because both forms
 * have the JVM signature isDarkThemeOn(Context).
 */
fun isDarkThemeOn(context: Context): Boolean = context.isDarkThemeOn()
