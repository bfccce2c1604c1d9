/*
 * Empty marker interface that gives the location event classes one shared type.
 */
package com.dorlato.driver.data.events.location.base

interface ILocationEvent
