/*
 * Declares the withdrawal screen's injector: it combines the view module and API module with the
 * network component's exposed objects under @CustomScope, and its single method fills a
 * WithdrawFragment.
 */
package com.dorlato.driver.screen.income.withdraw.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.income.withdraw.WithdrawFragment;

import dagger.Component;

@CustomScope
@Component(
    modules = {
        WithdrawModule.class,
        GootaxApiModule.class
    },
    dependencies = NetworkComponent.class
)

public interface WithdrawComponent {
    void inject(WithdrawFragment fragment);
}
