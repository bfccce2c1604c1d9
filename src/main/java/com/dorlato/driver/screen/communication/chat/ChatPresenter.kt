/*
 * Loads the current driver and that driver's profile from their repositories and hands both to the
 * chat view. The view comes through the constructor, but the repositories are field-injected.
 * initCurrentDriver must therefore run only after injection, or reading a lateinit field throws.
 */
package com.dorlato.driver.screen.communication.chat

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Profile
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.order.OrderRepository
import com.dorlato.driver.data.repositories.profile.ProfileRepository
import com.dorlato.driver.screen.base.BasePresenter

import javax.inject.Inject

class ChatPresenter  @Inject constructor(private val view: ChatContract.IView): BasePresenter(), ChatContract.IPresenter {

    @Inject
    internal lateinit var currentDriverRepository: CurrentDriverRepository
    @Inject
    internal lateinit var profileRepository: ProfileRepository
    @Inject
    internal lateinit var orderRepository: OrderRepository

    /**
     * Both fields are overwritten on each initCurrentDriver call.
     */
    private var currentDriver: CurrentDriver? = null
    private var profile: Profile? = null

    override fun initCurrentDriver() {
        currentDriver = currentDriverRepository.currentDriver
        // The lookup takes the driver just read, which may be null, and the view receives both
        // values as nullable.
        profile = profileRepository.getProfile(currentDriver)
        view.showProfile(profile, currentDriver)
    }
}
