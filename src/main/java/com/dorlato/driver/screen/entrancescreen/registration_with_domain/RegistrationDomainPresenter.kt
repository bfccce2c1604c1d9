/*
 * Registers a driver against a taxi service domain. If a stored driver with the same sign already
 * belongs to that domain, it shows an alert. Otherwise it asks the taxi service repository to add
 * the service. On success it stores the returned service record, links a newly initialised current
 * driver to it and opens the work screen. Progress, errors and navigation all go through the
 * injected view.
 */
package com.dorlato.driver.screen.entrancescreen.registration_with_domain

import android.content.Context

import com.dorlato.driver.data.entity.ServiceInfo
import com.dorlato.driver.data.network.RequestCallbackListener
import com.dorlato.driver.data.network.ResponseError
import com.dorlato.driver.data.network.response.ServiceResponse
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository
import com.dorlato.driver.screen.base.BasePresenter
import com.dorlato.driver.utils.ErrorUtils

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class RegistrationDomainPresenter @Inject constructor(
    private val view:RegistrationDomainContract.IView
)
    : BasePresenter(),
        RegistrationDomainContract.IPresenter {

    @Inject lateinit var currentDriverRepository: CurrentDriverRepository
    @Inject lateinit var taxiServiceRepository: TaxiServiceRepository


    override fun addService(
        context: Context,
        domain: String,
        sign: String,
        password: String
    ) {
        // The check runs locally before any network call, so an existing sign-and-domain pair
        // never reaches the repository.
        if(isDriverExist(domain, sign))
            view.showDriverExistAlert()
        else
            taxiServiceRepository.addTaxiService(context, domain, sign, password, object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                    view.showProgressDialog(true)
                }

                override fun onSuccess(response: ServiceResponse) {
                    // A success response without a result does nothing in this callback, so the
                    // view is not navigated.
                    response.result?.let {
                        it.domen = domain
                        it.driverSign = sign
                        // The service record is saved with its domain and sign before the driver
                        // is built. It is saved again once currentDriver is attached, and the
                        // driver itself is saved last.
                        it.save()
                        val currentDriver = currentDriverRepository.initCurrentDriver(sign, it.workerSecretKey, domain, it.companyLogo, it.companyName, "", password)
                        it.currentDriver = currentDriver
                        it.save()
                        currentDriver.save()
                        view.startWorkActivity()
                    }
                }

                override fun onPostExecute() {
                    view.showProgressDialog(false)
                }

                override fun onError(throwable: Throwable) {
                    view.showError(ErrorUtils.getErrorDescription(throwable))
                    // Every error is shown first, and only this exact info text on a ResponseError
                    // also restarts the activity.
                    if(throwable is ResponseError && throwable.info.equals("EMPTY_VALUE device_token"))
                        view.restartActivity()
                }

            })
    }

    override fun isDriverExist(domain: String, driverSign: String): Boolean {
        val currentDriver = currentDriverRepository.getCurrentDriverBySign(driverSign)
        // A missing driver gives null, which never equals the non-null domain, so the result is
        // false.
        return currentDriver?.tenant == domain
    }

    override fun getServiceList(): MutableList<ServiceInfo> {
        return taxiServiceRepository.listTaxiServices
    }

}
