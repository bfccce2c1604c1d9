/*
 * Pairs a presenter that loads the current driver with a view that receives that driver and their
 * profile.
 */
package com.dorlato.driver.screen.communication

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Profile

class CommunicationContract {
    interface IPresenter {

        fun initCurrentDriver()
    }

    interface IView {

        fun showProfile(profile: Profile, currentDriver: CurrentDriver)
    }
}
