/*
 * Gives the graph the pager screen's view. provide returns the constructor argument, and
 * CustomScope keeps it to one instance per component.
 */
package com.dorlato.driver.screen.income.pagerholder;

import com.dorlato.driver.di.CustomScope;

import dagger.Module;
import dagger.Provides;

@Module
public class IncomePagerModule {
    private final IncomePagerContract.IView view;

    public IncomePagerModule(IncomePagerContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    IncomePagerContract.IView provide(){
        return view;
    }
}
