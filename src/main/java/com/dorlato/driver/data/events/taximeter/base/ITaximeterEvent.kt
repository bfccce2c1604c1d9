/*
 * Marker interface with no members that gives taximeter events one shared type.
 */
package com.dorlato.driver.data.events.taximeter.base

interface ITaximeterEvent
