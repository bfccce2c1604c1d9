/*
 * Holds either text or a resource id; the unused one stays empty or 0.
 */
package com.dorlato.driver.data.events

class ShowSnackbarEvent {
    var text: String
    var stringResId = 0

    constructor(text: String) {
        this.text = text
    }

    constructor(message: Int) {
        text = ""
        stringResId = message
    }
}
