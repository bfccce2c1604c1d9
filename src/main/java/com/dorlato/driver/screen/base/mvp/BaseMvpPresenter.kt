/*
 * Base presenter that holds the view and retained state only between attach and detach. Each of
 * these calls sets or clears both fields and then fires the matching hook, which subclasses
 * override while calling super.
 */
package com.dorlato.driver.screen.base.mvp

import androidx.annotation.CallSuper

abstract class BaseMvpPresenter<VIEW> : PresenterContract<VIEW> {
    protected var view: VIEW? = null
    protected var retainedState: RetainedState? = null

    override fun attach(view: VIEW, retainedState: RetainedState) {
        this.view = view
        this.retainedState = retainedState
        // The hook runs after the fields are set, so overrides can use view and retainedState.
        onViewAttached()
    }

    override fun detach() {
        this.view = null
        this.retainedState = null
        onViewDetached()
    }

    @CallSuper
    override fun onViewAttached() {

    }

    @CallSuper
    override fun onViewDetached() {

    }


}
