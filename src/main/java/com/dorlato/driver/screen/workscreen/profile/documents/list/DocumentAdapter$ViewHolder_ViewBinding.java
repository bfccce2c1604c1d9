/*
 * Connects and disconnects the photo ImageView of a DocumentAdapter.ViewHolder. The constructor
 * finds R.id.photo in the item view and stores it on the holder, and unbind clears that field
 * again.
 */
package com.dorlato.driver.screen.workscreen.profile.documents.list;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class DocumentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DocumentAdapter.ViewHolder target;

  @UiThread
  public DocumentAdapter$ViewHolder_ViewBinding(DocumentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the item layout has no view with this id or if that view is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws because the target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
