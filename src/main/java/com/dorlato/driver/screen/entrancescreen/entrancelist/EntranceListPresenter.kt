/*
 * Runs the entrance list screen. When the view attaches, it reads the stored taxi services and
 * marks every stored current driver inactive, then shows the services or opens registration if
 * there are none. Choosing a driver goes through initDriver, which checks the connection and the
 * profile's password flag, then shows a password dialog or calls startWork. SMS login takes two
 * calls: sendSms asks for a code for the phone's digits, and authBySms activates the driver whose
 * sign the server returns. The currentDriver field, set in initDriver, is shared with sendSms and
 * startWork.
 */
package com.dorlato.driver.screen.entrancescreen.entrancelist

import android.content.Context

import com.dorlato.driver.data.entity.ServiceInfo
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.network.RequestCallbackListener
import com.dorlato.driver.data.network.response.ServiceResponse
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.profile.ProfileRepository
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository
import com.dorlato.driver.data.repositories.work.WorkShiftRepository
import com.dorlato.driver.screen.base.mvp.BaseMvpPresenter
import com.dorlato.driver.utils.ErrorUtils
import com.dorlato.driver.utils.NetworkState

import io.reactivex.disposables.Disposable

class EntranceListPresenter(
		val profileRepository: ProfileRepository,
		val workShiftRepository: WorkShiftRepository,
		val taxiServiceRepository: TaxiServiceRepository,
		val currentDriverRepository: CurrentDriverRepository
) : BaseMvpPresenter<EntranceListContract.IView>(), EntranceListContract.IPresenter{
	
	/**
	 * Set only by initDriver; startWork and the success handler in sendSms act on whichever driver
	 * it last received.
	 */
	private var currentDriver: CurrentDriver? = null

	override fun onViewAttached() {
		super.onViewAttached()
		loadListServices()
	}
	
	override fun loadListServices() {
		val listTaxiServices: List<ServiceInfo> = taxiServiceRepository.getListTaxiServices()
		// Every stored driver is saved as inactive before anything is shown, so none stays active
		// from earlier until startWork or authBySms activates one.
		for (driver in currentDriverRepository.currentDrivers) {
			driver.active = false
			driver.save()
		}
		// An empty list opens the registration screen instead of showing an empty list.
		if (listTaxiServices.size > 0) {
			view?.showListServices(listTaxiServices)
		} else {
			view?.startEntranceRegistrationActivity()
		}
	}
	
	override fun initDriver(currentDriver: CurrentDriver?, context: Context) {
		// Replaced even when offline, although nothing else happens in that case.
		this.currentDriver = currentDriver
		if (NetworkState.isConnectedToInternet(context)) {
			val profile = profileRepository.getProfile(this.currentDriver)
			// Only a value of exactly 1 asks for the password; a null profile or any other value
			// goes straight to startWork. The dialog receives the stored password.
			if (profile != null && profile.requirePasswordEveryTimeLogInApplication == 1) {
				view?.showPasswordDialog(this.currentDriver?.password!!)
			} else {
				startWork()
			}
		} else {
			view?.showNetworkStateDialog()
		}
	}
	
	override fun sendSms(phone: String?, context: Context?) {
		// The regex removes every run of non-digits, e.g. "+1 (555) 010-2030" becomes
		// "15550102030".
		workShiftRepository.sendSms(phone!!.replace("\\D+".toRegex(), ""), context, object : RequestCallbackListener {
			override fun onPreExecute(disposable: Disposable) {
				view?.showProgressDialog(true)
			}
			
			override fun onPostExecute() {
				view?.showProgressDialog(false)
			}
			
			override fun onError(throwable: Throwable) {
				view?.showError(ErrorUtils.getErrorDescription(throwable))
			}
			
			override fun onSuccess(result: Int) {
				// Only a result of 1 opens the dialog, and it shows the workerPhone from
				// currentDriver's profile rather than the number that was typed; other results end
				// silently.
				if (result == 1) {
					view?.showSMSDialog(profileRepository.getProfile(currentDriver).workerPhone)
				}
			}
		})
	}
	
	override fun authBySms(phone: String?, password: String?, context: Context) {
		taxiServiceRepository.authBySms(phone, password, context, object : RequestCallbackListener {
			override fun onPreExecute(disposable: Disposable) {
				view?.showProgressDialog(true)
			}
			
			override fun onPostExecute() {
				view?.showProgressDialog(false)
			}
			
			override fun onError(throwable: Throwable) {
				view?.showError(ErrorUtils.getErrorDescription(throwable))
			}
			
			override fun onSuccess(response: ServiceResponse) {
				// The server's driverSign chooses the driver that is activated, independent of the
				// currentDriver field.
				val currentDriverBySign: CurrentDriver = currentDriverRepository.getCurrentDriverBySign(
						response.result?.driverSign
				)
				currentDriverBySign.active = true
				currentDriverBySign.save()
				view?.startWorkActivity()
			}
		})
	}
	
	override fun startWork() {
		// With currentDriver null nothing is saved, but the work screen still opens.
		currentDriver?.active = true
		currentDriver?.save()
		view?.startWorkActivity()
	}
	
	
}
