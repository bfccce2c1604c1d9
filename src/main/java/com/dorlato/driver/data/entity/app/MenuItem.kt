/*
 * Fixed set of menu entries, declared in order from PROFILE to END_WORKSHIFT.
 */
package com.dorlato.driver.data.entity.app

enum class MenuItem {
    PROFILE,
    ORDER_LIST,
    EARNINGS,
    TRIPS,
    INFO,
    SOS,
    SETTINGS,
    END_WORKSHIFT
}
