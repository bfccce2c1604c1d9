/*
 * Lets a row react when a drag or swipe starts on it and when it ends.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper;

public interface ItemTouchHelperViewHolder {

  void onItemSelected();

  void onItemClear();
}
