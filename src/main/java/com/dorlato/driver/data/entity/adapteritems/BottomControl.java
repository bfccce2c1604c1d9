/*
 * Declares two private int constants, both zero, and no methods.
 */
package com.dorlato.driver.data.entity.adapteritems;

public class BottomControl {
    private final int ENABLE_BACK = 0x0;
    private final int ENABLE_FORWARD = 0x0;
}
