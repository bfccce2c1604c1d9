/*
 * Loads the current driver and then that driver's profile from their repositories, and passes both
 * to the view in one synchronous call.
 */
package com.dorlato.driver.screen.communication

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Profile
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.profile.ProfileRepository
import com.dorlato.driver.screen.base.BasePresenter
import javax.inject.Inject

class CommunicationPresenter @Inject constructor(private val view: CommunicationContract.IView?) :
    BasePresenter(), CommunicationContract.IPresenter {

    @Inject
    lateinit var currentDriverRepository: CurrentDriverRepository
    @Inject
    lateinit var profileRepository: ProfileRepository

    private lateinit var profile: Profile
    private lateinit var currentDriver: CurrentDriver

    /**
     * Order matters because the profile lookup uses the driver just read. If the view is null, the
     * data is still loaded and kept in the fields, but nothing is shown.
     */
    override fun initCurrentDriver() {
        currentDriver = currentDriverRepository.getCurrentDriver()
        profile = profileRepository.getProfile(currentDriver)
        view?.showProfile(profile, currentDriver)
    }
}
