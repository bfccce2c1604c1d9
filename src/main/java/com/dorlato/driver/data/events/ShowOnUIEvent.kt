/*
 * Event pairing a title with a payload typed Any, so a receiver has to check its type before use.
 */
package com.dorlato.driver.data.events

class ShowOnUIEvent(var title: String, var `object`: Any)
