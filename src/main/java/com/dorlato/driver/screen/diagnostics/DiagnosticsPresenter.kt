/*
 * Holds the diagnostics screen logic. init caches the current driver, and getChannelSound returns
 * the sound stored in preferences for a given command, or null.
 */
package com.dorlato.driver.screen.diagnostics

import android.content.Context
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Sound
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.profile.ProfileRepository
import com.dorlato.driver.data.repositories.settings.PreferencesRepository
import com.dorlato.driver.screen.base.BasePresenter
import com.dorlato.driver.screen.diagnostics.DiagnosticsContract.IPresenter
import com.dorlato.driver.screen.diagnostics.DiagnosticsContract.IView
import javax.inject.Inject

class DiagnosticsPresenter @Inject constructor(private val view: IView) : BasePresenter(), IPresenter {

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var currentDriver: CurrentDriver

    @Inject
    internal lateinit var currentDriverRepository: CurrentDriverRepository

    @Inject
    internal lateinit var preferencesRepository: PreferencesRepository

    @Inject
    internal lateinit var profileRepository: ProfileRepository

    override fun init(context: Context) {

        currentDriver = currentDriverRepository.currentDriver
    }

    override fun getNotificationSound(command: String) {


    }

    /**
     * Delegates straight to PreferencesRepository, so the result, null included, is whatever that
     * store holds for the command. init need not run first.
     */
    override fun getChannelSound(command: String): Sound? {

        return preferencesRepository.getSound(command)
    }
}
