/*
 * Turns a tenant profile response into a stored Profile and writes the records that hang off it.
 * responseToCached copies each result field onto a new Profile with fallbacks, links it to the
 * current driver and saves it. It then saves each worker tariff and car with a reference back to
 * that profile, marking the car whose id matches selectedCar. Afterwards it creates default
 * Preferences for the current driver when none are stored. The repositories come from a Dagger
 * component built in the context constructors, and context feeds the theme and language defaults,
 * so both must be set before mapping.
 */
package com.dorlato.driver.data.network.mappers

import android.app.Activity
import android.content.Context
import com.dorlato.driver.App
import com.dorlato.driver.data.AppParams
import com.dorlato.driver.data.AppPreferences
import com.dorlato.driver.data.entity.Preferences
import com.dorlato.driver.data.entity.profile.Profile
import com.dorlato.driver.data.network.EntityMapper
import com.dorlato.driver.data.network.mappers.di.DaggerProfileMapperComponent
import com.dorlato.driver.data.network.response.tenant.ProfileResponse
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.settings.PreferencesRepository
import com.dorlato.driver.utils.ext.isDarkThemeOn
import org.json.JSONArray
import java.util.Locale
import javax.inject.Inject

/**
 * The input type is Any, so a caller can pass anything, but the override below casts it to
 * ProfileResponse and throws ClassCastException for any other type.
 */
class ProfileResponseToProfileMapper : EntityMapper<Any, Profile> {
    @Inject
    lateinit var preferencesRepository: PreferencesRepository
    @Inject
    lateinit var currentDriverRepository: CurrentDriverRepository

    /**
     * Stays empty unless the two-argument constructor sets it; it is compared with each car's
     * workerCarId to pick the selected car.
     */
    private var selectedCar: String? = ""
    private lateinit var context: Context

    /**
     * Leaves the injected repositories and context unset, yet responseToCached reads all three.
     */
    constructor()

    /**
     * The context must be an Activity whose application is App, or these casts throw
     * ClassCastException. This constructor keeps the context for checkLang and the
     * Preferences defaults.
     */
    constructor(context: Context) {
        // Assigned before injection so the field is ready even if building the component throws.
        this.context = context
        val component =
            DaggerProfileMapperComponent.builder()
                .networkComponent(
                    (context as Activity).application
                        .let {
                            return@let (it as App).networkComponent
                        }
                )
                .build()
        // Fills preferencesRepository and currentDriverRepository from the component.
        component.inject(this)
    }

    /**
     * This constructor also assigns context. The no-argument constructor does not, so do not use
     * that one whenever the current driver may have no stored Preferences.
     */
    constructor(context: Context, selectedCar: String?) {
        this.context = context
        this.selectedCar = selectedCar
        val component =
            DaggerProfileMapperComponent.builder()
                .networkComponent(
                    (context as Activity).application
                        .let {
                            return@let (it as App).networkComponent
                        }
                )
                .build()
        component.inject(this)
    }


    override fun responseToCached(o: Any): Profile {
        return responseToCached(o as ProfileResponse)
    }

    /**
     * Saves the profile, tariffs and cars only when result is present, but the Preferences step
     * and the return run in every case, so a null result yields an empty, unsaved Profile.
     */
    fun responseToCached(response: ProfileResponse): Profile {
        val profile = Profile()

        if (response.result != null) {
            // String flags fall back to "0" and integer flags to 0 when the field is absent; the
            // toInt calls apply only to present values.
            profile.addStopPointInOrder = response.result?.addIntermediatePointInOrderForStop ?: "0"
            profile.allowEditCostOrder = response.result?.allowEditCostOrder ?: "0"
            profile.allowEditOrder = response.result?.allowEditOrder?.toInt() ?: 0
            profile.allowRefillBalanceByBankCard =
                response.result?.allowRefillBalanceByBankCard?.toInt() ?: 0
            profile.allowReserveUrgentOrders = response.result?.allowReserveUrgentOrders ?: "0"
            profile.autoStartTaximeterOnPaidWaiting =
                response.result?.automaticallyStartTaximeterAfterTheFreeTimeout ?: "0"
            profile.allowChoosePaymentTypes =
                response.result?.allowWorkerChooseOrderTypesToReceive ?: "0"
            profile.allowWorkerToCreateOrder =
                response.result?.allowWorkerToCreateOrder?.toInt() ?: 0
            profile.controlOwnCarMileage =
                response.result?.controlOwnCarMileage?.toInt() ?: 0
            profile.communicationType =
                response.result?.communicationType ?: "FORBIDDEN"
            profile.denyFakegps = response.result?.denyFakegps?.toInt() ?: 0
            profile.denySettingArrivalStatusEarly =
                response.result?.denyNameArrivalStatusEarly?.toInt() ?: 0
            profile.minDistSetArrivalStatus =
                response.result?.minDistanceToSetArrivalStatus ?: ""
            profile.requirePasswordEveryTimeLogInApplication =
                response.result?.requirePasswordEveryTimeLogInApplication?.toInt()
                    ?: 0
            profile.hidePriceBeforeArrived = response.result?.hidePriceAndRoutePoints ?: "0"
            profile.notShowPriceBeforeExecuting =
                response.result?.doNotShowThePriceBeforeExecuting ?: "0"
            // toIntOrNull leaves these cancellation options null when the value is missing or not
            // a number, instead of falling back to 0.
            profile.rejectGoingToClient =
                response.result?.orderCancellationOptions?.rejectGoingClient?.toIntOrNull()
            profile.rejectOnFreeWaiting =
                response.result?.orderCancellationOptions?.rejectBeforePaidWaiting?.toIntOrNull()
            profile.rejectOnPayWaiting =
                response.result?.orderCancellationOptions?.rejectAfterPaidWaiting?.toIntOrNull()
            // Unlike the other integer flags, a missing value here falls back to 1.
            profile.showSosButton = response.result?.showSosButton?.toInt() ?: 1
            profile.showTrip = response.result?.showTrips ?: 0
            profile.showWorkerAddress = response.result?.showWorkerAddress?.toInt() ?: 0
            profile.showPrivacyPolicy = response.result?.showDriverPrivacyPolicy ?: "0"
            profile.isViewQueue = response.result!!.isViewQueue.toString()
            profile.showDidNotPayButton = response.result?.showDidNotPayButton ?: "0"
            profile.showChatWithDispatcherBeforeStartShift =
                response.result?.showChatWithDispatcherBeforeStartShift?.toInt() ?: 0
            profile.showChatWithDispatcherOnShift =
                response.result?.showChatWithDispatcherOnShift?.toInt() ?: 0
            profile.startTimeByOrder =
                response.result?.startTimeByOrder?.toInt() ?: 0
            profile.showEstimation =
                response.result?.showEstimation?.toInt() ?: 0
            profile.showUrgentOrderTime =
                response.result?.showUrgentOrderTime?.toInt() ?: 0
            profile.speakAfterTurningTaximeter =
                response.result?.speakAfterTurningTaximeter ?: ""
            profile.speakAfterTheTrip = response.result?.speakAfterTheTrip ?: ""
            profile.workerCityId = response.result?.workerCityId ?: 0
            profile.workerCityName = response.result?.workerCityName ?: ""
            profile.workerFio = response.result?.workerFio ?: ""
            profile.workerExperience = response.result?.workerExperience ?: ""
            profile.workerCurrency = response.result?.workerCurrency ?: ""
            profile.workerPhone = response.result?.workerPhone ?: ""
            profile.workerPhoto = response.result?.workerPhoto ?: ""
            profile.workerEmail = response.result?.workerEmail ?: ""
            val arrivalTimeJsonArray = JSONArray()

            // The !! makes a missing arrival-time list throw NullPointerException; entries 5 and
            // 10 end up as the JSON text [5,10].
            response.result?.workerArrivalTime!!.forEach { time ->
                arrivalTimeJsonArray.put(time.toInt())
            }
            profile.workerArrivalTime = response.result!!.workerArrivalTime
            profile.workerArrivalTimeJson = arrivalTimeJsonArray.toString()
            profile.promoCode = response.result?.promoCode ?: ""
            profile.orderOfferSec = response.result?.orderOfferSec ?: ""
            profile.orderPaymentType = response.result?.workerOrderPaymentType ?: ""
            profile.workerRatingAverage = response.result?.workerRatingAverage?.toInt() ?: 0
            profile.workerRatingCarOptions =
                response.result?.workerRatingCarOptions?.toInt() ?: 0

            // Links the profile to the driver the repository reports as current, before the
            // profile is saved.
            profile.currentDriver = currentDriverRepository.getCurrentDriver()
            val arrivalTimeJsonArray1 = JSONArray()
            // Rebuilds the JSON from the list now stored on the profile, overwriting the value set
            // above with the same contents.
            profile.workerArrivalTime.forEach {
                arrivalTimeJsonArray1.put(it.toInt())
            }
            profile.workerArrivalTimeJson = arrivalTimeJsonArray1.toString()

            // The profile is saved before its tariffs and cars, each of which holds a reference to
            // it.
            profile.save()

            // Tariffs are optional; each active and to-buy entry gets its own tag string, the
            // profile reference and a save.
            if (response.result?.workerTariffs != null) {
                for (w in response.result?.workerTariffs!!.active) {
                    w.tariff = "active"
                    w.profile = profile
                    w.save()
                }
                for (w in response.result?.workerTariffs!!.toBuy) {
                    w.tariff = "tobye"
                    w.profile = profile
                    w.save()
                }
            }

            // Unlike tariffs, a missing car list throws NullPointerException here.
            for (car in response.result?.workerCars!!) {
                car.profile = profile

                // Each car's linked tariff ids are stored as a JSON array string, so ids 3 and 7
                // become a two-element array.
                val linkedTariffIdsJsonArray = JSONArray()
                car.linkedTariffIds.forEach { t ->
                    linkedTariffIdsJsonArray.put(t)
                }
                car.linkedTariffIdsJson = linkedTariffIdsJsonArray.toString()
                // Only a car whose id equals selectedCar is set to 1; other cars keep the
                // isSelected value they arrived with.
                if (car.workerCarId == selectedCar) {
                    car.isSelected = 1
                }
                car.save()
            }
        }


        // Read again from the repository because this step also runs when result was null and no
        // profile was filled.
        val profileDB = currentDriverRepository.getCurrentDriver()

        val preferences = preferencesRepository.getPreferences(profileDB.driverSign)

        // Defaults are written only when this driverSign has no stored Preferences, so existing
        // settings are never overwritten.
        if (preferences == null) {
            var defIndex = 0
            // Keeps the last index whose entry is 6, so MAPS of [2, 6, 6] gives 2; with no match
            // it stays 0.
            for (i in AppParams.MAPS.indices) {
                if (6 == AppParams.MAPS[i]) {
                    defIndex = i
                }
            }
            // The last argument compares two constant strings, so it has the same value on every
            // call.
            Preferences(
                profileDB.driverSign,
                if (context.isDarkThemeOn()) 1 else 0,
                checkLang(),
                defIndex,
                "dorlato" == "work" || "dorlato" == "okay"
            ).save()
        }
        return profile
    }

    /**
     * Looks up the device locale language in LANGUAGES only when favorite_lang is stored as
     * non-empty, returning its first matching index; with locale "de" at index 3 the result is 3,
     * and an empty setting or an unlisted language gives 0.
     */
    private fun checkLang(): Int {
        if (AppPreferences(context).getText("favorite_lang") != "") {
            val lang = Locale.getDefault().language
            for (i in AppParams.LANGUAGES.indices) {
                if (AppParams.LANGUAGES[i] == lang) {
                    return i
                }
            }
        }
        return 0
    }

    /**
     * Returns an empty list whatever it is given and maps nothing, so no profile is saved through
     * this path.
     */
    override fun responseToCachedList(list: List<Any>): List<Profile> {
        return emptyList<Profile>()
    }
}
