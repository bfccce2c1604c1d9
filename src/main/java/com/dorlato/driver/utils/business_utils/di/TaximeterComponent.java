/*
 * A Dagger component in CustomScope whose one method fills the injectable fields of a Taximeter
 * created elsewhere, using TaximeterModule, AppModule, GootaxApiModule and what NetworkComponent
 * exposes.
 */
package com.dorlato.driver.utils.business_utils.di;

import com.dorlato.driver.di.AppModule;
import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.TaximeterModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.utils.business_utils.Taximeter;

import dagger.Component;

/**
 * Sets the repositories of a Taximeter that already exists; Retrofit comes from NetworkComponent.
 */
@CustomScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {
        TaximeterModule.class,
        AppModule.class,
        GootaxApiModule.class,
    }
)
public interface TaximeterComponent {
    // Fields set here are not yet set inside Taximeter's constructor.
    void inject(Taximeter taximeter);
}
