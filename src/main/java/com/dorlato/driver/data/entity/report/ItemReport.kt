/*
 * Holds one report row: a mutable text label paired with styled Spanned value text.
 */
package com.dorlato.driver.data.entity.report

import android.text.Spanned

class ItemReport(var label: String, var value: Spanned)
