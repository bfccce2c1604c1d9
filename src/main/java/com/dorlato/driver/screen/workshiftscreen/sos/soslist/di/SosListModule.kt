/*
 * Dagger module that hands the view given to its constructor to the graph, so CustomScope
 * consumers share that one instance.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.soslist.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListContract

import dagger.Module
import dagger.Provides

@Module
class SosListModule(private val view: SosListContract.IView) {

    @Provides
    @CustomScope
    fun provideView(): SosListContract.IView {
        return view
    }

}
