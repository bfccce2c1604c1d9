/*
 * Presenter lifecycle contract for attaching and detaching a view, with matching hooks.
 */
package com.dorlato.driver.screen.base.mvp

interface PresenterContract<VIEW> {

    fun attach(view: VIEW, retainedState: RetainedState)

    fun detach()

    fun onViewAttached()

    fun onViewDetached()

}
