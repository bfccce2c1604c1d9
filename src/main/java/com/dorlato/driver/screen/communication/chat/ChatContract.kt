/*
 * Declares the chat screen's contract: the view receives the driver's profile, and the presenter
 * loads the current driver.
 */
package com.dorlato.driver.screen.communication.chat

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Profile

interface ChatContract {

    interface IView{
        fun showProfile(profile: Profile?, currentDriver: CurrentDriver?)
    }

    interface IPresenter{
        fun initCurrentDriver()
    }
}
