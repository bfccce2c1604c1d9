/*
 * Dagger module that hands the view passed at construction to the graph as
 * IncomeDetailContract.IView, one instance per CustomScope component.
 */
package com.dorlato.driver.screen.income.pagerholder.detail_data.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailContract

import dagger.Module
import dagger.Provides

@Module
class IncomeDetailModule(private val view: IncomeDetailContract.IView) {

    @Provides
    @CustomScope
    fun provideView(): IncomeDetailContract.IView {
        return view
    }
}
