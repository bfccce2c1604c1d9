/*
 * Groups the events screen's view and presenter interfaces; showProfile accepts only a non-null
 * profile and driver.
 */
package com.dorlato.driver.screen.communication.events

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Profile

class EventsContract {

    interface IView {
        fun showProfile(profile: Profile, currentDriver: CurrentDriver)
    }

    interface IPresenter {
        fun initCurrentDriver()
    }
}
