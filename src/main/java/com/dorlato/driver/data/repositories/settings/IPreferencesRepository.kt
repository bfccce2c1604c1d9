/*
 * Contract for looking up a driver's stored Preferences by driver sign and deleting them by row
 * id.
 */
package com.dorlato.driver.data.repositories.settings

import com.dorlato.driver.data.entity.Preferences

interface IPreferencesRepository {
    fun deletePreferences(id: Long)
    fun getPreferences(driverSign: String): Preferences?
}
