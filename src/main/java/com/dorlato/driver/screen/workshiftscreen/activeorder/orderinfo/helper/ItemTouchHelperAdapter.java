/*
 * Callbacks through which a touch helper reports item moves, drops and dismissals to a list
 * adapter.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper;

public interface ItemTouchHelperAdapter {

  void onItemMove(int fromPosition, int toPosition);

  void onItemDropped();

  void onItemDismiss(int position);
}
