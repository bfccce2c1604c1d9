/*
 * Dagger component, held in CustomScope, that fills the injected fields of a
 * ProfileResponseToProfileMapper from GootaxApiModule and from what NetworkComponent exposes.
 */
package com.dorlato.driver.data.network.mappers.di

import com.dorlato.driver.data.network.mappers.ProfileResponseToProfileMapper
import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import dagger.Component

@CustomScope
@Component(
    dependencies = [NetworkComponent::class],
    modules = [GootaxApiModule::class]
)
interface ProfileMapperComponent {

    fun inject(mapper: ProfileResponseToProfileMapper)

}
