/*
 * Pairs the SOS list view and presenter. The presenter pushes a filtered DarkwingDuck list to the
 * view and reports the stored navi value.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.soslist

import com.dorlato.driver.data.entity.DarkwingDuck

interface SosListContract {
    interface IView {
        fun showProgressDialog(enabled: Boolean)
        fun showDarkwingDuckList(list: List<DarkwingDuck>)
    }

    interface IPresenter {
        fun updateList()
        fun getNavi(): Int
    }
}
