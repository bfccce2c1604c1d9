/*
 * Binds the fragment's views in the constructor and releases them in unbind. The constructor fills
 * ivBack and rvDocumentList and attaches a debounced tv_back click that calls onBackPressed.
 * unbind nulls those fields and detaches the listener, and it can succeed only once.
 */
package com.dorlato.driver.screen.workscreen.profile.documents;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class DocumentsFragment_ViewBinding implements Unbinder {
  private DocumentsFragment target;

  /**
   * Keeps the tv_back view so unbind can remove its click listener.
   */
  private View view7f090171;

  @UiThread
  public DocumentsFragment_ViewBinding(final DocumentsFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has the wrong type, and the message names the
    // field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvDocumentList = Utils.findRequiredViewAsType(source, R.id.rv_document_list, "field 'rvDocumentList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackPressed'");
    view7f090171 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so rapid taps do not
    // call onBackPressed repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentsFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvDocumentList = null;

    view7f090171.setOnClickListener(null);
    view7f090171 = null;
  }
}
