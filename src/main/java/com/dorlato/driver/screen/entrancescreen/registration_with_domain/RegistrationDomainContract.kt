/*
 * Connects the domain registration screen with its presenter. The view shows progress, errors and
 * the back button, and moves to the list, work or restart screens. The presenter adds a service,
 * lists the stored services and checks whether a driver exists.
 */
package com.dorlato.driver.screen.entrancescreen.registration_with_domain

import android.content.Context

import com.dorlato.driver.data.entity.ServiceInfo

interface RegistrationDomainContract{
	
	interface IView{
		fun showProgressDialog(show: Boolean)
		fun showBackButton(show: Boolean)
		fun startEntranceListActivity()
		fun startWorkActivity()
		fun showDriverExistAlert()
		/**
		 * Takes a string resource id, not text.
		 */
		fun showError(stringRes: Int)
		fun restartActivity()
	}
	
	interface IPresenter{
		fun addService(context: Context, domainInput: String, nickname: String, password: String)
		fun getServiceList(): MutableList<ServiceInfo>
		fun isDriverExist(domainInput: String, nickname: String): Boolean
	}
	
}
