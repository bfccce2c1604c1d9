/*
 * View side of the MVP pair, which exposes its presenter.
 */
package com.dorlato.driver.screen.base.mvp

interface BaseView<PRESENTER> {
    fun getPresenter(): PRESENTER
}
