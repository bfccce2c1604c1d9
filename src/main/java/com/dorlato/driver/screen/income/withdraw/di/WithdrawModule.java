/*
 * Supplies the withdrawal view, passed in at construction, to the graph; @CustomScope makes the
 * component reuse that one view for every presenter it builds.
 */
package com.dorlato.driver.screen.income.withdraw.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.income.withdraw.WithdrawContract;

import dagger.Provides;

@dagger.Module
public class WithdrawModule {
    private final WithdrawContract.IView view;

    public WithdrawModule(WithdrawContract.IView view) {
        this.view = view;
    }

    @Provides
    @CustomScope
    WithdrawContract.IView provideInfo() {
        return view;
    }
}
