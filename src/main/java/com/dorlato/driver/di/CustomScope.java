/*
 * Declares a runtime-retained Dagger scope annotation that ties bindings to one shared component
 * lifetime.
 */
package com.dorlato.driver.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface CustomScope {
}
