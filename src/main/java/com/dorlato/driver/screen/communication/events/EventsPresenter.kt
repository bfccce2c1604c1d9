/*
 * Fetches the current driver, looks up that driver's profile, and passes both to the events view.
 */
package com.dorlato.driver.screen.communication.events

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Profile
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.profile.ProfileRepository
import com.dorlato.driver.screen.base.BasePresenter
import com.dorlato.driver.screen.communication.events.EventsContract.IPresenter
import com.dorlato.driver.screen.communication.events.EventsContract.IView
import javax.inject.Inject

class EventsPresenter @Inject constructor(private val view: IView?) : BasePresenter(), IPresenter {

    /**
     * Set only in initCurrentDriver; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentDriver: CurrentDriver
    private lateinit var profile: Profile

    @Inject
    lateinit var currentDriverRepository: CurrentDriverRepository

    @Inject
    lateinit var profileRepository: ProfileRepository

    override fun initCurrentDriver() {
        currentDriver = currentDriverRepository.currentDriver
        // This needs the driver read on the previous line, so these steps must keep this order.
        profile = profileRepository.getProfile(currentDriver)
        // With a null view the lookups still run but nothing is shown.
        view?.showProfile(profile, currentDriver)
    }
}
