/*
 * Sets a FinishFragment's presenter and totalCalculation fields from two providers, either through
 * injectMembers or through the static setters, which a component can call directly.
 */
package com.dorlato.driver.screen.workshiftscreen.finishorder;

import com.dorlato.driver.utils.business_utils.TotalCalculation;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FinishFragment_MembersInjector implements MembersInjector<FinishFragment> {
    private final Provider<FinishPresenter> presenterProvider;
    private final Provider<TotalCalculation> totalCalculationProvider;

    public FinishFragment_MembersInjector(Provider<FinishPresenter> presenterProvider, Provider<TotalCalculation> totalCalculationProvider) {
        this.presenterProvider = presenterProvider;
        this.totalCalculationProvider = totalCalculationProvider;
    }

    public static MembersInjector<FinishFragment> create(Provider<FinishPresenter> presenterProvider, Provider<TotalCalculation> totalCalculationProvider) {
        return new FinishFragment_MembersInjector(presenterProvider, totalCalculationProvider);
    }

    /**
     * The presenter is set before totalCalculation; each call asks both providers again, so
     * whether the fragment gets new or shared objects depends on how those providers were built.
     */
    public void injectMembers(FinishFragment instance) {
        injectPresenter(instance, this.presenterProvider.get());
        injectTotalCalculation(instance, this.totalCalculationProvider.get());
    }

    @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.finishorder.FinishFragment.presenter")
    public static void injectPresenter(FinishFragment instance, FinishPresenter presenter) {
        // Writes the field directly, so FinishFragment.presenter must be visible to this package
        // and cannot be private.
        instance.presenter = presenter;
    }

    @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.finishorder.FinishFragment.totalCalculation")
    public static void injectTotalCalculation(FinishFragment instance, TotalCalculation totalCalculation) {
        instance.totalCalculation = totalCalculation;
    }
}
