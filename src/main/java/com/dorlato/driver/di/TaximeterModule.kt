/*
 * Provides a Taximeter built from the context given to the module, scoped by CustomScope.
 */
package com.dorlato.driver.di

import android.content.Context

import com.dorlato.driver.utils.business_utils.Taximeter

import dagger.Module
import dagger.Provides

@Module
class TaximeterModule(private val context: Context) {
    @CustomScope
    @Provides
    fun provideTaximeter(): Taximeter = Taximeter(context)
}
