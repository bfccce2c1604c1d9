/*
 * Ties a presenter to its view for the started span of a lifecycle: on start the presenter
 * receives the view and retained state, and on stop it drops both.
 */
package com.dorlato.driver.screen.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dorlato.driver.screen.base.mvp.BaseMvpPresenter
import com.dorlato.driver.screen.base.mvp.BaseView
import com.dorlato.driver.screen.base.mvp.RetainedState

class MVPLifecycleObserver<VIEW : BaseView<PRESENTER>, PRESENTER : BaseMvpPresenter<VIEW>>(
        private val view: VIEW,
        private val presenter: PRESENTER,
        private val retainedState: RetainedState) : LifecycleObserver {


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        presenter.attach(view, retainedState)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Pairs with onStart, so the presenter holds no view between a stop and the next start.
        presenter.detach()
    }


}
