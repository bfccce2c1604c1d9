/*
 * Gives the entrance list view passed to its constructor to a Dagger graph under CustomScope.
 */
package com.dorlato.driver.screen.entrancescreen.entrancelist.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.entrancescreen.entrancelist.EntranceListContract

import dagger.Module
import dagger.Provides

@Module
class EntranceListModule(private val view: EntranceListContract.IView){
	
	@CustomScope
	@Provides
	fun provideView() = view
	
}
