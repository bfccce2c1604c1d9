/*
 * Keeps string key–value pairs in one private SharedPreferences file named after this class. All
 * writes go through a single editor created once, and each write is committed synchronously before
 * the method returns.
 */
package com.dorlato.driver.data

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE)
    private val prefsEditor: SharedPreferences.Editor = sharedPreferences.edit()

    companion object {
        private val APP_SHARED_PREFS = AppPreferences::class.java.simpleName
    }

    fun getText(key: String): String {
        // A key that was never saved gives an empty string, so callers never receive null.
        return sharedPreferences.getString(key, "")?:""
    }

    fun saveText(key: String?, text: String?) {
        prefsEditor.putString(key, text)
        // commit() finishes the write before returning, so a later getText call sees the new
        // value.
        prefsEditor.commit()
    }

    fun clear() {
        // Removes every key in this preferences file, not only the keys that saveText wrote.
        prefsEditor.clear()
        prefsEditor.commit()
    }
}
