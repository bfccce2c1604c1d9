/*
 * Hands Dagger the view given to its constructor, so every DiagnosticsContract.IView request in
 * this scope gets that object.
 */
package com.dorlato.driver.screen.diagnostics.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.diagnostics.DiagnosticsContract
import dagger.Module
import dagger.Provides

@Module
class DiagnosticsModule constructor(private val view: DiagnosticsContract.IView) {

    @Provides
    @CustomScope
    fun provideView(): DiagnosticsContract.IView = view
}
