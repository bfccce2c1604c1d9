/*
 * Looks up the fragment's list, back button and add button in its inflated view and assigns them
 * to the bound fields, then clears those fields again on unbind.
 */
package com.dorlato.driver.screen.income.cardscreen.cardlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.R;

public class CardListFragment_ViewBinding implements Unbinder {
  private CardListFragment target;

  @UiThread
  public CardListFragment_ViewBinding(CardListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_cards, "field 'listView'", ListView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardListFragment target = this.target;
    // A second unbind is an error, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target and the three fields drops every reference to the fragment and its views
    // once they are unbound.
    this.target = null;

    target.listView = null;
    target.ivBack = null;
    target.fab = null;
  }
}
