/*
 * Reads all DarkwingDuck entries from WorkShiftRepository, keeps those from other drivers whose
 * timerHelp falls within the last three hours, and passes the result to the view. getNavi reads
 * the navi setting from the current driver's stored preferences.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.soslist

import com.dorlato.driver.data.entity.DarkwingDuck
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.settings.PreferencesRepository
import com.dorlato.driver.data.repositories.work.WorkShiftRepository
import com.dorlato.driver.screen.base.BasePresenter
import java.util.Calendar
import javax.inject.Inject

class SosListPresenter @Inject constructor(private val view: SosListContract.IView): BasePresenter(), SosListContract.IPresenter {

    @Inject
    internal lateinit var preferencesRepository: PreferencesRepository

    // repositories
    @Inject
    internal lateinit var currentDriverRepository: CurrentDriverRepository

    @Inject
    internal lateinit var workShiftRepository: WorkShiftRepository

    /**
     * For example, with timerHelp at 10:00, an entry is kept at 12:59. At exactly 13:00 it is
     * dropped, because 10:00 plus 3 hours is not greater than the current time.
     */
    override fun updateList() {
        val resultList = ArrayList<DarkwingDuck>()
        val darkwingDuckList = workShiftRepository.getDarkwingDuckList()

        val currentTime = Calendar.getInstance().time.time
        // This is 10,800,000 ms, which is small enough that the Int multiplication does not
        // overflow before it is widened to Long.
        val filterInterval: Long = 3 * 3600 * 1000// 3 hours in millisecond

        if (darkwingDuckList.size > 0) {

            val iterator = darkwingDuckList.iterator()
            while (iterator.hasNext()) {
                val darkwingDuck = iterator.next()

                // Skips entries whose callsign matches the current driver's sign, so drivers never
                // see their own SOS. The current driver is looked up again for every entry.
                if ((darkwingDuck.driverCallsign != currentDriverRepository.getCurrentDriver().driverSign) &&
                    ((darkwingDuck.timerHelp + filterInterval) > currentTime)) {
                    resultList.add(darkwingDuck)
                }
            }
        }

        // An empty result is still sent, so the view can show its empty-list warning.
        view.showDarkwingDuckList(resultList)
    }

    override fun getNavi(): Int {
        val preferences = preferencesRepository.getPreferences(currentDriverRepository.getCurrentDriver().driverSign)
        // Returns 0 when no preferences are stored for the current driver's sign.
        if (preferences != null) {
            return preferences.navi
        } else {
            return  0
        }
    }
}
