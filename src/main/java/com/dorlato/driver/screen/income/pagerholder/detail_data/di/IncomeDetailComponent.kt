/*
 * Dagger component, scoped with CustomScope, that builds the income detail fragment's graph from
 * the bindings NetworkComponent exposes plus IncomeDetailModule and GootaxApiModule, then fills
 * the fragment's injected fields through inject.
 */
package com.dorlato.driver.screen.income.pagerholder.detail_data.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailFragment

import dagger.Component

@CustomScope
@Component(dependencies = [NetworkComponent::class], modules = [IncomeDetailModule::class,
                                            GootaxApiModule::class])
interface IncomeDetailComponent {

    fun inject(fragment: IncomeDetailFragment)
}
