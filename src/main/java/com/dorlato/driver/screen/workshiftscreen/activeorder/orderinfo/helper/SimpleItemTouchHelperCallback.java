/*
 * Sets up RecyclerView drag and swipe for a list whose first row can be locked. Long-press drags
 * move rows up or down, and swipes in either direction dismiss them. Moves and dismissals go to
 * the ItemTouchHelperAdapter, and mOrderChanged records that a drag moved something so that
 * onItemDropped fires once when the drag ends. When isFirstEditable is false, position 0 cannot be
 * moved, swapped with or dismissed. View holders must implement ItemTouchHelperViewHolder, because
 * selection and clearing cast to it.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
  private final ItemTouchHelperAdapter mAdapter;
  /**
   * Set by a successful onMove and cleared when the gesture returns to idle.
   */
  private boolean mOrderChanged;
  private final boolean isFirstEditable;

  public SimpleItemTouchHelperCallback(
      ItemTouchHelperAdapter adapter, boolean _isFirstEditable) {
    mAdapter = adapter;
    this.isFirstEditable = _isFirstEditable;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return true;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return true;
  }

  @Override
  public int getMovementFlags(@NonNull RecyclerView recyclerView,
      @NonNull RecyclerView.ViewHolder viewHolder) {
    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
    return makeMovementFlags(dragFlags, swipeFlags);
  }

  @Override
  public boolean onMove(@NonNull RecyclerView recyclerView,
      RecyclerView.ViewHolder source,
      RecyclerView.ViewHolder target) {
    // Rows of different view types never swap.
    if (source.getItemViewType() != target.getItemViewType()) {
      return false;
    }

    // With a locked first row, dragging row 0, or dragging another row onto 0, is refused. Moving
    // row 2 to 0 returns false, while moving row 2 to 1 succeeds.
    if ((source.getAdapterPosition() == 0 || target.getAdapterPosition() == 0) && !isFirstEditable)
      return false;

    mOrderChanged = true;
    mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }


  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    // A swipe on a locked row 0 does not dismiss it, but onItemDropped is still called after every
    // swipe.
    if (viewHolder.getAdapterPosition() != 0 || isFirstEditable) {
      mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    mAdapter.onItemDropped();
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      // This cast throws ClassCastException if the holder does not implement
      // ItemTouchHelperViewHolder.
      ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
      if (viewHolder.getAdapterPosition() != 0 || isFirstEditable) {
        itemViewHolder.onItemSelected();
      }
    }
    // dropped
    if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && mOrderChanged) {
      mOrderChanged = false;
      mAdapter.onItemDropped();
    }

    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(@NonNull RecyclerView recyclerView,
      @NonNull RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
    // Runs after every gesture, including on a locked row 0 that onSelectedChanged never marked as
    // selected.
    itemViewHolder.onItemClear();
  }
}
