/*
 * Connects and disconnects the title TextView and the nested photo RecyclerView of a
 * DocumentListAdapter.ViewHolder. The constructor looks up both views by id in the item view, and
 * unbind sets both fields back to null.
 */
package com.dorlato.driver.screen.workscreen.profile.documents.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class DocumentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DocumentListAdapter.ViewHolder target;

  @UiThread
  public DocumentListAdapter$ViewHolder_ViewBinding(DocumentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each lookup throws if its id is missing from the item layout or the view there has a
    // different type.
    target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.rv_documents, "field 'rvDocuments'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentListAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvDocuments = null;
  }
}
