/*
 * Reads and deletes locally stored Preferences and Sound rows with ActiveAndroid Select queries,
 * keyed by driver sign, sound description or row id. Each method builds and runs its own query and
 * keeps no state between calls, so they can be called in any order.
 */
package com.dorlato.driver.data.repositories.settings

import com.activeandroid.query.Select
import com.dorlato.driver.data.entity.Preferences
import com.dorlato.driver.data.entity.profile.Sound
import com.dorlato.driver.data.repositories.BaseRepository

import javax.inject.Inject

import timber.log.Timber

class PreferencesRepository @Inject constructor() : BaseRepository(), IPreferencesRepository {
    override fun deletePreferences(id: Long) {
        // executeSingle yields the first matching row or null, so an unknown id deletes nothing
        // and does not throw.
        val preferences = Select().from(Preferences::class.java).where("Id = ?", id).executeSingle<Preferences>()
        preferences?.delete()
    }

    override fun getPreferences(driverSign: String): Preferences? {
        return Select().from(Preferences::class.java).where("driverSign = ?", driverSign).executeSingle()
    }

    fun getSound(driverSign: String?, name: String?): Sound? {
        // Both driverSign and desc must match; the row found, or null, is also logged at debug
        // level.
        val sound = Select().from(Sound::class.java).where("driverSign = ? AND desc = ?", driverSign, name).executeSingle<Sound>()
        Timber.d("Sound: $sound")
        return sound
    }

    fun getSound(name: String?): Sound? {
        // Ignores driverSign, so when several drivers have a sound with this desc, whichever row
        // the query returns first is used.
        val sound = Select().from(Sound::class.java).where("desc = ?", name).executeSingle<Sound>()
        Timber.d("Sound: $sound")
        return sound
    }

    fun getSounds(driverSign: String?): List<Sound> {
        return Select().from(Sound::class.java).where("driverSign = ?", driverSign).execute()
    }
}
