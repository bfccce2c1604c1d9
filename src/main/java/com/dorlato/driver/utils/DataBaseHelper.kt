/*
 * Saves a list of ActiveAndroid models in one transaction, skipping nulls; if any save throws, the
 * transaction ends unmarked, so its writes roll back.
 */
package com.dorlato.driver.utils

import com.activeandroid.ActiveAndroid
import com.activeandroid.Model

object DataBaseHelper {
    fun <T : Model> executeTransactionFromList(list: List<T?>) {
        ActiveAndroid.beginTransaction()
        try {
            for (model in list) {
                model?.save()
            }
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
        }
    }
}
